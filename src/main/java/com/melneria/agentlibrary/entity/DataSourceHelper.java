/*
 * Supplies the fixed option lists for merchant grade, settlement account type, debit/credit type
 * and occupation, and maps a stored code or name back to one option. Each list method builds a new
 * ArrayList of fresh TypeBean objects on every call, so callers may change them freely. The lookup
 * methods never return null: an empty, null or unmatched input falls back to the first option of
 * the matching list. getUploadImages is separate: it copies image URLs from a server list into
 * SharedInfo's static path fields.
 */
package com.melneria.agentlibrary.entity;

import android.text.TextUtils;

import com.melneria.agentlibrary.config.SharedInfo;
import com.melneria.agentlibrary.entity.response.ImageInfoModel;

import java.util.ArrayList;
import java.util.List;

public class DataSourceHelper {


    /**
     * The ids are "0" and "2"; no entry has id "1", and getMerGradeInfo maps an input of "1" to id
     * "0".
     */
    public static ArrayList<TypeBean> getMerGradeList() {
        ArrayList<TypeBean> data = new ArrayList<>();

        TypeBean typeBean0 = new TypeBean();
        typeBean0.setId("0");
        typeBean0.setName("小微商户");
        data.add(typeBean0);

        TypeBean typeBean1 = new TypeBean();
        typeBean1.setId("2");
        typeBean1.setName("普通商户");
        data.add(typeBean1);

        return data;
    }


    /**
     * The ids "0" and "1" match the values that getSettleTypeInfo recognises.
     */
    public static ArrayList<TypeBean> getSettleAccountList() {
        ArrayList<TypeBean> data = new ArrayList<>();

        TypeBean typeBean0 = new TypeBean();
        typeBean0.setId("0");
        typeBean0.setName("对私");
        data.add(typeBean0);

        TypeBean typeBean01 = new TypeBean();
        typeBean01.setId("1");
        typeBean01.setName("对公");
        data.add(typeBean01);
        return data;
    }

    /**
     * Uses the same ids as getSettleAccountList; getMerTypeInfo turns any value except "1" into
     * the entry with id "0".
     */
    public static ArrayList<TypeBean> getMerTypeList() {
        ArrayList<TypeBean> data = new ArrayList<>();

        TypeBean typeBean0 = new TypeBean();
        typeBean0.setId("0");
        typeBean0.setName("借贷不分");
        data.add(typeBean0);

        TypeBean typeBean01 = new TypeBean();
        typeBean01.setId("1");
        typeBean01.setName("借贷分离");
        data.add(typeBean01);
        return data;
    }


    /**
     * Maps a stored grade code to a new TypeBean whose id matches an entry in getMerGradeList. For
     * example, "2" gives id "2", while "1", "7", null and "" all give id "0", the first list
     * entry.
     */
    public static TypeBean getMerGradeInfo(String type) {
        TypeBean typeBean0 = new TypeBean();
        // TextUtils.isEmpty is true for both null and "". This check must run before the switch,
        // because a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(type)) {
            typeBean0.setId("0");
            typeBean0.setName("小微商户");
        } else {
            switch (type) {
                case "1":
                    typeBean0.setId("0");
                    typeBean0.setName("小微商户");
                    break;
                case "2":
                    typeBean0.setId("2");
                    typeBean0.setName("普通商户");
                    break;
                default:
                    typeBean0.setId("0");
                    typeBean0.setName("小微商户");
                    break;
            }
        }
        return typeBean0;
    }


    /**
     * Only "1" yields the entry with id "1"; any other input, such as "2" or "0", yields id "0".
     */
    public static TypeBean getSettleTypeInfo(String type) {
        TypeBean typeBean0 = new TypeBean();
        if (TextUtils.isEmpty(type)) {
            typeBean0.setId("0");
            typeBean0.setName("对私");
        } else {
            switch (type) {
                case "1":
                    typeBean0.setId("1");
                    typeBean0.setName("对公");
                    break;
                default:
                    typeBean0.setId("0");
                    typeBean0.setName("对私");
                    break;
            }
        }
        return typeBean0;
    }


    /**
     * Follows the same rule as getSettleTypeInfo: "1" returns id "1", and every other input,
     * including null, returns id "0".
     */
    public static TypeBean getMerTypeInfo(String type) {
        TypeBean typeBean0 = new TypeBean();
        if (TextUtils.isEmpty(type)) {
            typeBean0.setId("0");
            typeBean0.setName("借贷不分");
        } else {
            switch (type) {
                case "1":
                    typeBean0.setId("1");
                    typeBean0.setName("借贷分离");
                    break;

                default:
                    typeBean0.setId("0");
                    typeBean0.setName("借贷不分");
                    break;
            }
        }
        return typeBean0;
    }

    //职业列表
    public static ArrayList<TypeBean> getMerJobArrayList() {
        ArrayList<TypeBean> data = new ArrayList<>();

        TypeBean typeBean0 = new TypeBean();
        typeBean0.setId("1");
        typeBean0.setName("企业负责人");
        data.add(typeBean0);

        TypeBean typeBean1 = new TypeBean();
        typeBean1.setId("2");
        typeBean1.setName("商业、服务业人员");
        data.add(typeBean1);

        TypeBean typeBean2 = new TypeBean();
        typeBean2.setId("3");
        typeBean2.setName("农、林、牧、渔、水利业生产人员");
        data.add(typeBean2);

        TypeBean typeBean3 = new TypeBean();
        typeBean3.setId("4");
        typeBean3.setName("生产、运输设备操作人员及有关人员");
        data.add(typeBean3);

        TypeBean typeBean4 = new TypeBean();
        typeBean4.setId("5");
        typeBean4.setName("其他从业人员");
        data.add(typeBean4);

        TypeBean typeBean5 = new TypeBean();
        typeBean5.setId("6");
        typeBean5.setName("军人");
        data.add(typeBean5);

        TypeBean typeBean6 = new TypeBean();
        typeBean6.setId("7");
        typeBean6.setName("国家机关人员");
        data.add(typeBean6);

        TypeBean typeBean7 = new TypeBean();
        typeBean7.setId("8");
        typeBean7.setName("党群组织人员");
        data.add(typeBean7);

        TypeBean typeBean8 = new TypeBean();
        typeBean8.setId("9");
        typeBean8.setName("事业单位人员");
        data.add(typeBean8);

        TypeBean typeBean9 = new TypeBean();
        typeBean9.setId("10");
        typeBean9.setName("专业技术人员");
        data.add(typeBean9);

        TypeBean typeBean10 = new TypeBean();
        typeBean10.setId("11");
        typeBean10.setName("办事人员和有关人员");
        data.add(typeBean10);

        return data;
    }


    //按职业名称获取职业信息
    public static TypeBean getMerJobTypeInfo(String type) {
        TypeBean typeBean = new TypeBean();
        if (TextUtils.isEmpty(type)) {
            typeBean.setId("1");
            typeBean.setName("企业负责人");
        } else {
            switch (type) {
                case "企业负责人":
                    typeBean.setId("1");
                    typeBean.setName("企业负责人");
                    break;
                case "商业、服务业人员":
                    typeBean.setId("2");
                    typeBean.setName("商业、服务业人员");
                    break;
                case "农、林、牧、渔、水利业生产人员":
                    typeBean.setId("3");
                    typeBean.setName("农、林、牧、渔、水利业生产人员");
                    break;
                case "生产、运输设备操作人员及有关人员":
                    typeBean.setId("4");
                    typeBean.setName("生产、运输设备操作人员及有关人员");
                    break;
                case "其他从业人员":
                    typeBean.setId("5");
                    typeBean.setName("其他从业人员");
                    break;
                case "军人":
                    typeBean.setId("6");
                    typeBean.setName("军人");
                    break;
                case "国家机关人员":
                    typeBean.setId("7");
                    typeBean.setName("国家机关人员");
                    break;
                case "党群组织人员":
                    typeBean.setId("8");
                    typeBean.setName("党群组织人员");
                    break;
                case "事业单位人员":
                    typeBean.setId("9");
                    typeBean.setName("事业单位人员");
                    break;
                case "专业技术人员":
                    typeBean.setId("10");
                    typeBean.setName("专业技术人员");
                    break;
                case "办事人员和有关人员":
                    typeBean.setId("11");
                    typeBean.setName("办事人员和有关人员");
                    break;
                default:
                    typeBean.setId("1");
                    typeBean.setName("企业负责人");
                    break;
            }
        }

        return typeBean;
    }


    //图片回显示数据获取
    public static void getUploadImages(List<ImageInfoModel.DataBean> lists) {

        if (lists != null && !lists.isEmpty()) {
            try {
                // Entries are applied in list order, so if two entries share a type, the later URL
                // wins.
                for (ImageInfoModel.DataBean bean : lists) {
                    // An entry without an image type is skipped, so later entries are still applied.
                    if (bean.getImageType() == null) {
                        continue;
                    }
                    // A type that matches no case is ignored, because the switch has no default
                    // branch.
                    switch (bean.getImageType()) {
                        case "5"://身份证正面

                            SharedInfo.settleIdCardFrontPic = bean.getUrl();

                            break;
                        case "51"://反面

                            SharedInfo.settleIdCardBackPic = bean.getUrl();
                            break;
                        case "52"://手持身份证照片

                            SharedInfo.settleHandCardPic = bean.getUrl();
                            break;
                        case "54"://银行卡

                            SharedInfo.settleBankCardPic = bean.getUrl();

                            break;
                        case "56"://信用卡

                            SharedInfo.settleCreditBankCardPic = bean.getUrl();
                            break;
                        case "12":
                            SharedInfo.businessPlacePicPath1 = bean.getUrl();
                            break;
                        case "13":
                            SharedInfo.businessPlacePicPath2 = bean.getUrl();
                            break;

                    }

                }
            } catch (Exception e) {
                // A null element throws inside the loop, and catching it here ends the loop at
                // that point. Entries before it stay applied, and entries after it are skipped.
                e.printStackTrace();
            }

        }
    }
}
