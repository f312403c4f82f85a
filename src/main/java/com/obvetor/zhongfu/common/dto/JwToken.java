/*
 * Declares no fields or methods, so any instance carries no data.
 */
package com.obvetor.zhongfu.common.dto;

public class JwToken {
}
