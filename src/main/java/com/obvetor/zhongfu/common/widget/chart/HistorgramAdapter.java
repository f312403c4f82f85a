package com.obvetor.zhongfu.common.widget.chart;

/**
 * 历史图表Adapter
 */

public interface HistorgramAdapter {
    //一共显示几个柱子
    int getCount();

    //显示线上的文字
    String getTopText(int position);

    //显示线下的文字
    String getBottomText(int position);

    //根据比例设置柱子高度
    float getPillarRatio(int position);

}
