/*
 * Bundles a copartner id, an SN code type, a template id and an SN code as Strings, each with a
 * plain getter and setter and no checks.
 */
package com.obvetor.zhongfu.common.dto;

public class ReadySnCodeDTO {
    private String copartnerId;
    /**
     * Type and template id are free text here; no allowed values are enforced, and unset fields
     * read as null.
     */
    private String snCodeType;//押金类型
    private String templateId;//模板id
    //机具Id
    private String snCode;

    public String getCopartnerId() {
        return copartnerId;
    }

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public String getSnCodeType() {
        return snCodeType;
    }

    public void setSnCodeType(String snCodeType) {
        this.snCodeType = snCodeType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
