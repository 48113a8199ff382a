package com.selteto.hometime;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selteto.hometime";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 603031;
  public static final String VERSION_NAME = "6.3.3";
}
