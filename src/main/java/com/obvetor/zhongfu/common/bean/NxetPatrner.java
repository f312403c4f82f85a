/*
 * An empty class with no fields or methods; its instances hold no data.
 */
package com.obvetor.zhongfu.common.bean;

public class NxetPatrner {
}
