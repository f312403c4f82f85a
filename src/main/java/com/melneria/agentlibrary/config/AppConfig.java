/*
 * Holds fixed constants shared across the library: keys under which values are stored or passed, a
 * few SDK identifiers and settings, and one mutable flag. Nothing here is computed. Callers find
 * values by these exact strings, so changing a key's text changes where values are put and looked
 * up. stepBack is the only non-final field.
 */
package com.melneria.agentlibrary.config;

public class AppConfig {

    public static final String LIB_BASE_URL = "";

    /**
     * SDK_VERSION and SDK_NAME are compile-time constants, so classes that use them copy the value
     * when compiled and must be rebuilt to see a change.
     */
    public static final String SDK_VERSION = "3.0.0";

    public static final String SDK_NAME = "other";

    public static final String DEFAULT_REQUEST = "defaultRequest";
    public static final String MERCHANTCODE = "merchantCode";
    public static final String MERCHANTNAME = "agent_merchantName";
    public static final String MERCHANTID = "merchantId";
    /**
     * The key text reads is_dCreate_separate, which differs from the constant's name, so code must
     * use the constant rather than retype the name.
     */
    public static final String IS_DCREDIT_SEPARATE = "is_dCreate_separate";
    public static final String ONE_QRCODE = "one_qrcode";


    public static final String AGENT_NAME = "agent_name";                                      //登录信息
    public static final String AGENT_MERCHANT_BASE_GRADE = "agent_merchant_base_grade";        //商户基础等级
    public static final String AGENT_MERCHANT_SETTLE_ACCOUNTTYPE = "agent_merchant_settle_accounttype";    //结算类型
    public static final String AGENT_MERCHANT_UPINTOTYPE = "agent_merchant_upintotype";                    //升降类型
    public static final String AGENT_MERCHANT_ISZYAGENT = "agent_merchant_isZyAgent";
    public static final String AGENT_UNIONPAY_BELOW_THOUSAND = "agent_unionpay_below_thousand";
    public static final String AGENT_UNIONPAY_ABOVE_THOUSAND = "agent_unionpay_above_thousand";
    public static final String MERCHANTDETAIL = "agent_merchantdetail";
    public static final String SAVEADDMERCHANTONE = "agent_save_merchant_ont";                     //保存添加商户数据
    public static final String SAVEADDMERCHANTTWO = "agent_save_merchant_two";                     //保存添加商户数据
    public static final String FROMINTOADDMERCHANT = "agent_fromintoaddmerchant";
    public static final String REGIST_SUCCESS = "agent_regist_success";
    /**
     * The key text is MerchantDetailBean, without the agent_ prefix, and it is a different key
     * from MERCHANTDETAIL's agent_merchantdetail.
     */
    public static final String MERCHANT_DETAILS_BEAN = "MerchantDetailBean";
    /**
     * These keys follow the prefes_ style of the PrefenceConfig keys, but no value there has the
     * same text, so the two sets do not collide.
     */
    public static final String PREFES_BUINESS_PLACE_PIC_PATH_ONE = "prefes_place_pic_path_one";
    public static final String PREFES_BUINESS_PLACE_PIC_PATH_TWO = "prefes_place_pic_path_two";
    public static final String IS_MODIFY = "is_modify";
    public static final String AGENT_FEE_CONTENT_MSG = "agent_fee_content_msg";
    public static final String AGENT_COLLECT_FEE_MSG = "agent_collect_fee_msg";
    public static final String AGENT_TERMINAL_FROZEN_MSG = "agent_terminal_frozen_msg";
    /**
     * Holds the text "http", which as a leading prefix is shared by both http: and https:
     * addresses.
     */
    public static final String AGENT_HTTP_SUB_PREFIX = "http";
    /**
     * Short keys without a prefix, one for each level of the address hierarchy.
     */
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";

    public static final int AGENT_IMAGE_SIZE = 100;

    /**
     * A string, not an int, so it is compared as text: "100" and "0100" are different values.
     */
    public static final String REQUEST_PROVINCEDATA_VERSION = "100";
    /**
     * A relative path with no leading slash, so a base address it is appended to needs a trailing
     * slash.
     */
    public static final String URL_UPLOAD_BUSINESSPREMISES = "merchant/upload/businessPremises";

    public static final String PACKAGE_NAME = "melneriaAgentLib";

    public static final String ACCOUNT = "account";
    public static final String AGENT_WECHAT_FEE = "agent_wechat_Fee";        //微信费率
    public static final String AGENT_ALIAPY_FEE = "agent_aliapy_Fee";         //支付宝扫码费率
    public static final String AGENT_DEBIT_CARD_TOPFEE = "agent_debitCard_TopFee";        //借记卡手续费
    public static final String AGENT_DEBIT_CARD_FEERATE = "agent_debitCard_FeeRate";        //借记卡费率
    public static final String AGENT_CREDIT_CARD_FEERATE = "agent_creditCard_FeeRate";        //贷记卡费率
    public static final String TEXT_MERTYPE = "text_mertype";
    public static final String BUNDLE_AGENT_PASSWORD = "bundle_agent_password";

    // SDK相关参数
    public static final String AGENT_AFFILIATION_ID = "agent_affiliation_id";
    public static final String AGENT_AFFILIATION_NAME = "agent_affiliation_name";
    /**
     * These two keys use camelCase key text, unlike the snake_case keys around them.
     */
    public static final String REQUEST_NOTICE_TITLE = "requestNoticeTitle";
    public static final String REQUEST_NOTICE_COONTENT = "requestNoticeContent";

    /*====================绑定终端信息======================*/
    public static final String AGENT_BIND_TERMINAL_INFO = "agent_bind_terminal_info";

    /*===================图片规范=================*/
    public static final String IMG_SIGN_STR = "agent_img_sign_str";

    /*========================选择本地界面========================*/
    public static final String SELLECT_INFO = "agent_sellect_info";//省市区信息
    public static final String CLICK_WHICH = "click_which";

    /*======================读取银行反查短信电话=======================*/
    public static final String AGENT_BANK_REVERSE_PHONENUMBER = "agent_bank_reverse_phonenumber";

    /**
     * A static field shared by all code in the process. A value set on one screen stays until some
     * code resets it, and it returns to false only when the process starts again.
     */
    public static boolean stepBack = false;
    public static final String AGENT_MERCHANT_RECORDINGMSG = "agent_merchant_recordingMsg";

    public static final String SAVE_SELLECT_NUMBER = "agent_save_sellect_number";

    /*======================证书号KEY=======================*/

    public static final String AGENTSDK_CLIENT_ID = "agent_sdk";
    public static final String AGENTSDK_ENCRY_KEY = "REPLACE_WITH_ENCRYPTION_KEY";

    public static final String SIM_CARD_NAME = "sim_card_name";
}
