/*
 * Callbacks for a dialog's two photo choices, camera or album.
 */
package com.obvetor.zhongfu.common.widget.dialog;

/**
 * 功能描述：看个照片的弹窗点击事件
 **/
public interface TwoOnClickInterface {
     void photoGraph();//点击拍照
     void album();//点击从相册中选择
}
