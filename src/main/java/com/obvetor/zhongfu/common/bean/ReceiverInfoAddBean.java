/*
 * An empty class: no fields, no methods and no state to set or read.
 */
package com.obvetor.zhongfu.common.bean;

public class ReceiverInfoAddBean {
}
