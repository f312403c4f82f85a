/*
 * Keeps a fixed list of image URLs, filled once in the static initializer, and returns one of them
 * at random.
 */
package com.obvetor.zhongfu.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 图片测试
 */

public class PictrueTest {

    private static List<String> pictrueList = new ArrayList<>();

    static {
        pictrueList.add("http://img3.imgtn.bdimg.com/it/u=1078463589,1021767438&fm=27&gp=0.jpg");
        pictrueList.add("http://www.5djpg.com/uploads/allimg/140608/1-14060Q33600.jpg");
        pictrueList.add("http://www.5djpg.com/uploads/allimg/141022/1-141022231157.jpg");
        pictrueList.add("http://www.5djpg.com/uploads/allimg/150916/1-150916234608.jpg");
    }

    public static String getRandomPictrue(){
        Random random = new Random();
        // nextInt(size) gives 0 to size-1, so with four entries the index is 0 to 3; a new Random
        // is created on each call.
        int index = random.nextInt(pictrueList.size());
        return pictrueList.get(index);
    }
}
