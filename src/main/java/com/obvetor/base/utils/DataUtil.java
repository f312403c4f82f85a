/*
 * Formats amounts to two decimals and checks for strings made only of digits.
 */
package com.obvetor.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 功能: 数字与金额格式化
 */
public class DataUtil {

    /**
     * 保留两位小数（四舍五入），如 "12.5" -> "12.50"；不是数字时为 "0.00"
     */
    public static String format2Decimals(String value) {
        try {
            // BigDecimal keeps the decimal text exact, so "2.345" rounds half up to 2.35. A null
            // value throws on trim, which is caught to give "0.00".
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return "0.00";
        }
    }

    public static String getAmountValue(String amount) {
        return format2Decimals(amount);
    }

    public static String getAmountValue(double amount) {
        // String.valueOf can produce exponent form such as 1.0E7. BigDecimal parses it, and
        // toPlainString prints 10000000.00.
        return format2Decimals(String.valueOf(amount));
    }

    /**
     * 是否为非负整数
     */
    public static boolean isNumber(String str) {
        // An empty string fails, since \d+ needs at least one digit.
        return str != null && str.matches("\\d+");
    }
}
