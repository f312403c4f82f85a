/*
 * One page of a paged list as read-only data: the page number, the total page count and items each
 * holding an image URL, a jump URL and a name.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class ActionBean {
    private int pageNo;
    private int totalPages;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imageUrl;
        private String jumpUrl;
        private String name;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }
    }
}
