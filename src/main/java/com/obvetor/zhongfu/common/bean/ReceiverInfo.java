/*
 * Mutable receiver address record: each field has a getter and a setter, so a caller can build or
 * edit one in place. The region is held as province, city and district id strings plus free detail
 * text. It implements Serializable, so a whole record can pass through Java serialization.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String detailAddress;
    /**
     * A primitive boolean, so it starts false; its accessors are isIsDefault and setIsDefault.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
