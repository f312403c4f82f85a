/*
 * Declares an empty class with no fields or methods, so an instance carries nothing beyond its
 * type.
 */
package com.obvetor.zhongfu.common.bean;

public class TraditionRateApplyBean {
}
