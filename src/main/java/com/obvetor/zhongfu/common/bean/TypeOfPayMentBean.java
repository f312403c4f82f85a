/*
 * Read-only list of repay accounts, each an account string with an account name string.
 */
package com.obvetor.zhongfu.common.bean;

import java.util.List;

public class TypeOfPayMentBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String repayAccount;
        private String repayAccountName;

        public String getRepayAccount() {
            return repayAccount;
        }

        public String getRepayAccountName() {
            return repayAccountName;
        }
    }
}
