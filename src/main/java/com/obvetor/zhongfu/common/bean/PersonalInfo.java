/*
 * Stores one partner's profile and login data: nickname, id, a token string, an old card account
 * and password, a recommend code, a platform level and a real name. The class only keeps these
 * values and checks nothing, so any format rules for the token or the level belong to the code
 * that sets them.
 */
package com.obvetor.zhongfu.common.bean;

public class PersonalInfo {

        private String copartnerNickname;      // 合伙人昵称
        private String copartnerId;            // 合伙人ID
        private String jwtToken;               // 合伙人TOKEN
        private String incomeAccount;          //旧的卡片进件账号
        private String incomePassword;         //旧的卡片进件密码
        private String recommendCode;          //推荐码
        private int platformLevel;             //合伙人等级
    /**
     * Kept separately from copartnerNickname, so the two can hold different values.
     */
    private String copartnerRealName;


        public String getIncomeAccount() {
            return incomeAccount;
        }

        public void setIncomeAccount(String incomeAccount) {
            this.incomeAccount = incomeAccount;
        }

        public String getIncomePassword() {
            return incomePassword;
        }

        public void setIncomePassword(String incomePassword) {
            this.incomePassword = incomePassword;
        }

        public String getCopartnerNickname() {
            return copartnerNickname;
        }

        public void setCopartnerNickname(String copartnerNickname) {
            this.copartnerNickname = copartnerNickname;
        }

        public String getCopartnerId() {
            return copartnerId;
        }

        public void setCopartnerId(String copartnerId) {
            this.copartnerId = copartnerId;
        }

        /**
         * Returns the token string exactly as it was stored; the class neither parses nor checks
         * it.
         */
        public String getJwtToken() {
            return jwtToken;
        }

        public void setJwtToken(String jwtToken) {
            this.jwtToken = jwtToken;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

    /**
     * Returns 0 when no level has been set, since platformLevel is an int.
     */
    public int getPlatformLevel() {
        return platformLevel;
    }

    public void setPlatformLevel(int platformLevel) {
        this.platformLevel = platformLevel;
    }

    public String getCopartnerRealName() {
        return copartnerRealName;
    }

    public void setCopartnerRealName(String copartnerRealName) {
        this.copartnerRealName = copartnerRealName;
    }
}
