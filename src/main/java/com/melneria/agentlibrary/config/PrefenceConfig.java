/*
 * Defines the string keys for preference entries that hold merchant account details, rates, agent
 * data and cached JSON lists. A reader and a writer reach the same entry only by using the same
 * constant.
 */
package com.melneria.agentlibrary.config;

public class PrefenceConfig {
    /*账户信息*/
    public static final String PREFES_MERCHANT_ID = "prefes_merchant_id"; //商户id
    public static final String PREFES_MERCHANT_NAME = "prefes_merchant_name"; //商户名称
    public static final String PREFES_MERCHANT_CODE = "prefes_merchant_code"; //商户号
    public static final String PREFES_MERCHANT_REGISTER_INFO = "prefes_merchant_register_info";
    public static final String PREFES_MERCHANT_REGISTER_CERTIFICATEID = "prefes_merchant_register_certificateId";


    public static final String PREFES_SUB_AGENT_MCC = "prefes_sub_agent_mcc"; //代理商MCC
    public static final String PREFES_CREDIT_RATE = "prefes_credit_rate"; //贷记卡费率
    public static final String PREFES_DEBIT_RATE = "prefes_debit_rate"; //借记卡费率
    public static final String PREFES_SUB_AGENT_ACCOUNT = "prefes_sub_agent_account"; //下级代理商账号
    public static final String PREFES_TOP_RATE = "prefes_top_rate";
    /**
     * The whole JSON text sits under one key as a single string, so readers must parse it
     * themselves before use.
     */
    public static final String PREFES_PROVICENS_JSON_DATA = "prefes_provicens_json_data";                             // 省市区JSON
    public static final String PREFES_MERTYPE_JSON_DATA = "prefes_mer_type_json_data";                             //MCC列表信息JSON

    public static final String PREFES_AVAILABLE_MSG = "prefes_available_msg";
    public static final String PREFES_AVAILABLE_FACEAUTH = "prefes_available_face_auth";
}
