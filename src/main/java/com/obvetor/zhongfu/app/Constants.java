/*
 * Shared constant values for the app. MyApplication passes APP_ID to the WeChat API factory and to
 * registration; the other groups are plain ints and strings for callers elsewhere.
 */
package com.obvetor.zhongfu.app;

public interface Constants {

    String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信APP_ID

    int TYPE_0 = 0;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;

    int ALLOT_TYPE1 = 1;
    int ALLOT_TYPE2 = 2;
    int ALLOT_TYPE3 = 3;

    String EVENT_UPDATING = "event_updating";
    String EVENT_UPDATED = "event_updated";

    int PICTURE_TYPE_0 = 0;
    int PICTURE_TYPE_1 = 1;
    int PICTURE_TYPE_2 = 2;
    int PICTURE_TYPE_3 = 3;

    String IDCARD_FRONT = "idCard_front";
    String IDCARD_BACK = "idCard_back";
    String IDCARD_INHAND = "idCard_inHand";

    String BORROW_FRONT = "borrow_front";
    String BORROW_BACK = "borrow_back";
    String BORROW_HAND = "borrow_hand";

    //设备类型
    int machineType_1 = 1;
    String machineTypeName_1 = "蓝牙机";

    int machineType_2 = 2;
    String machineTypeName_2 = "传统机";

    int machineType_3 = 3;
    String machineTypeName_3 = "流量卡";

    /**
     * These two names have no int machine type beside them, unlike types 1 to 3, so they cannot be
     * looked up by number from this interface.
     */
    String machineTypeName_4 = "电签机";
    String machineTypeName_5 = "电签流量卡";

    int UPLOAD_TYPE_1 = 1;
    int UPLOAD_TYPE_2 = 2;
}
