/*
 * Three-level address tree: provinces hold cities and cities hold districts, and each level pairs
 * an int code with a name string. CitysBean and DistrictBean implement Serializable, so a city and
 * its districts can be serialized on their own, while ProvincesBean and Provinces do not implement
 * it.
 */
package com.obvetor.zhongfu.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Provinces {
    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public static class ProvincesBean {
        private int code;
        private String province;
        /**
         * Typed as ArrayList rather than List, so callers get ArrayList directly from getCitys.
         */
        private ArrayList<CitysBean> citys;

        public int getCode() {
            return code;
        }

        public String getProvince() {
            return province;
        }

        public ArrayList<CitysBean> getCitys() {
            return citys;
        }

        /**
         * A static nested class, so it holds no reference to an enclosing ProvincesBean and
         * serializes independently of it; its district list is serializable because DistrictBean
         * is.
         */
        public static class CitysBean implements Serializable {
            private int code;
            private String city;
            private ArrayList<DistrictBean> district;

            public int getCode() {
                return code;
            }

            public String getCity() {
                return city;
            }

            public ArrayList<DistrictBean> getDistrict() {
                return district;
            }

            public static class DistrictBean implements Serializable {
                private int code;
                private String district;

                public int getCode() {
                    return code;
                }

                public String getDistrict() {
                    return district;
                }
            }
        }
    }
}
