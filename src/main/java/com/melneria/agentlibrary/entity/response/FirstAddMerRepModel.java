package com.melneria.agentlibrary.entity.response;

/**
 * Reply of the image save/delete and merchant add calls: the transport result of BaseRespModel
 * and, in data, the business result (bizCode "00" is success).
 */
public class FirstAddMerRepModel extends BaseRespModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bizCode;
        private String bizMsg;

        public String getBizCode() {
            return bizCode;
        }

        public String getBizMsg() {
            return bizMsg;
        }
    }
}
