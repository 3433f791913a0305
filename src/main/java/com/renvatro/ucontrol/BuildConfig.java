package com.renvatro.ucontrol;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvatro.ucontrol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "2.0.4";
  public static final String releaseDate = "2023/04/14 18:11:26";
  public static final String https = "https://cloud.example:666";
  public static final String ws = "ws://cloud.example:5001";
  public static final String wss = "wss://cloud.example:5327";
}
