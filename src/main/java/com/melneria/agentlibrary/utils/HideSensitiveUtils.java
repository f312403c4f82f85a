package com.melneria.agentlibrary.utils;

public class HideSensitiveUtils {

    /**
     * Masks the middle four digits of an 11-digit mobile number: 13812345678 gives 138****5678.
     * Other text is returned as it is.
     */
    public static String getHidenSensitiveMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
