/*
 * A chosen province, city and district, each a name plus an int code, mutable through setters and
 * Serializable so a whole selection can be passed on at once.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;

public class AddressSelectedBean implements Serializable {
    /**
     * Each name reads null and each code reads 0 until its setter is called.
     */
    private String province;
    private int provinceCode;
    private String city;
    private int cityCode;
    private String district;
    private int districtCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }
}
