/*
 * Keeps state between screens in public static fields: observer registration flags, new-merchant
 * form values, the current step, authentication flags and image paths. Any class can read or
 * overwrite these fields at any time. They last as long as the process, so one merchant's values
 * stay until they are reset. DataSourceHelper.getUploadImages fills the image path fields from
 * server data.
 */
package com.melneria.agentlibrary.config;

public class SharedInfo {

    /*==========================跨页面共享数据==============================*/
    public static boolean haveRegisterBusinesssObserver = false;
    public static boolean haveRegisterAddObserver = false;
    public static boolean haveRegisterModifyObserver = false;

    public static String machineJsonList = "";

    /*=========================添加新商户页面提交数据=================================*/
    public static String settleBankName = "";
    public static String settleBankAccount = "";
    public static String settleBankPhoneNumber = "";//银行卡预留手机号
    public static String settleCreditBankAccount = "";//信用卡

    public static String settleName = "";//结算姓名   （对私）
    public static String settleIdNumber = "";//   结算身份证ID  （对私）
    public static String idcardExpiryDate = "";  // 身份证失效日期
    public static String idcardEffectiveDate = "";// 身份证生效日期
    public static String merchantCode = "";
    public static String merchantName = "";

    public static String receivedFlag = "";

    /*=========================页面数据缓存=================================*/
    public static int merchanStep = 0;

    public static boolean repeatRegistered = false;


    /*=========================账户认证=================================*/
    public static boolean isAuthBankCard = false;
    public static boolean isAuthCreditBankCard = false;

    public static boolean authIdCardFront = false;
    public static boolean authIdCardBack = false;
    public static boolean authHandCard = false;


    /*=========================图片地址路径=================================*/
    public static String settleIdCardFrontPic = "";//身份证正面地址
    public static String settleIdCardBackPic = "";//身份证背面地址
    public static String settleHandCardPic = ""; // 手持身份证地址
    public static String settleBankCardPic = "";//银行卡地址
    public static String settleCreditBankCardPic = "";//信用卡地址
    public static String settleElecSignPic = "";//电子签名地址
    /**
     * getUploadImages in DataSourceHelper fills businessPlacePicPath1 from image type "12" and
     * businessPlacePicPath2 from image type "13".
     */
    public static String businessPlacePicPath1 = "";
    public static String businessPlacePicPath2 = "";

}
