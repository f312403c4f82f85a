/*
 * Validates mobile and ID-card numbers with whole-string patterns and masks phone numbers.
 */
package com.obvetor.base.utils;

/**
 * 功能: 格式校验
 */
public class RegexUtil {

    /**
     * 11位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        // matches() must cover the whole string, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 15位或18位身份证号（18位末位可为X）
     */
    public static boolean checkIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 -> 138****5678
     */
    public static String phoneNoHide(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Input longer than 11 characters keeps everything after the seventh: "138123456789"
        // becomes 138****56789.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
