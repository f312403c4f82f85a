/*
 * Holds the route path strings for the pay-detail, withdraw and login pages.
 */
package com.obvetor.zhongfu.common.utils;

public class RouterUtil {

    public static final String PAGE_TYPEPAYDETAIL = "/main/typePayDetailPage";
    public static final String PAGE_WITHDRAW = "/main/withDrawPage";
    public static final String PAGE_LOGIN = "/main/loginPage";
}
