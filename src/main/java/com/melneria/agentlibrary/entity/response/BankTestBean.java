package com.melneria.agentlibrary.entity.response;

/**
 * One row of the searchable pickers: a bank (from assets BankNameData.json), a branch or a
 * customer manager.
 */
public class BankTestBean {
    public String bankName;
    public String id;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
