/*
 * Read-only beans filled by deserialization: every field has a getter and no setter. All codes and
 * flags are kept as strings, so an absent field reads as null.
 */
package com.melneria.agentlibrary.entity.response;

import java.io.Serializable;

/**
 * Reply of agent/verifyAccount for an existing merchant: the account checks of IsOpenSdkRepModel
 * plus the approval status and the merchant's details.
 */
public class QueryDetailsRepModel extends BaseRespModel {
    /**
     * Null when the reply carries no data, so check it before reading any status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String approveStatus;
        private String exist;
        private String subAgentAccountStatus;
        private String useSDK;
        /**
         * Null when the reply has no merchant details.
         */
        private MerchantDetailBean merchantDetail;

        public String getApproveStatus() {
            return approveStatus;
        }

        public String getExist() {
            return exist;
        }

        public String getSubAgentAccountStatus() {
            return subAgentAccountStatus;
        }

        public String getUseSDK() {
            return useSDK;
        }

        public MerchantDetailBean getMerchantDetail() {
            return merchantDetail;
        }

        /**
         * Serializable because it travels in the "MerchantDetailBean" extra.
         */
        public static class MerchantDetailBean implements Serializable {
            /**
             * Every field is a String, so the whole bean serializes; any field added here must
             * itself be Serializable or serialization fails.
             */
            private String merchantId;
            private String merchantName;
            private String merchantCode;
            private String mcc;
            /**
             * Kept as the server's text rather than a boolean, so callers compare strings.
             */
            private String shouldRequireBusinessPremisesPhotoUpload;

            public String getMerchantId() {
                return merchantId;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantCode() {
                return merchantCode;
            }

            public String getMcc() {
                return mcc;
            }

            public String getShouldRequireBusinessPremisesPhotoUpload() {
                return shouldRequireBusinessPremisesPhotoUpload;
            }
        }
    }
}
