package com.obvetor.zhongfu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvetor.zhongfu";
  public static final String BUILD_TYPE = "release";
  public static final String ENVIRONMENT = "stage";
  public static final String FLAVOR = "stage";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.6.2";
}
