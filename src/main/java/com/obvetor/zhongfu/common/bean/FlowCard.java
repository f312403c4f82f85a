/*
 * Empty class with no fields and no methods beyond those it inherits from Object.
 */
package com.obvetor.zhongfu.common.bean;

public class FlowCard {
}
