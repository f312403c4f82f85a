/*
 * Receiver address form: partner id, receiver name and mobile, province, city and district ids, a
 * detail line and a default flag.
 */
package com.obvetor.zhongfu.common.dto;

public class ReceiverInfoFormDTO {
    private String copartnerId;
    private String name;
    private String mobile;
    private String provinceId;
    private String cityId;
    /**
     * Region ids are Strings, stored as given.
     */
    private String distinctId;
    private String detailAddress;
    /**
     * false unless setIsDefault(true) is called; with Gson its JSON key is isDefault.
     */
    private boolean isDefault;

    public void setCopartnerId(String copartnerId) {
        this.copartnerId = copartnerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
