/*
 * Tests strings for blankness. trim strips only characters at or below U+0020, so other Unicode
 * spaces count as content.
 */
package com.obvetor.base.utils;

/**
 * 功能: 字符串
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
