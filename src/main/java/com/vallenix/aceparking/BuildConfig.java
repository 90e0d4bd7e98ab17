package com.vallenix.aceparking;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vallenix.aceparking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 203;
  public static final String VERSION_NAME = "3.2";
  public static final String SPACE_KEY = "YOUR_SPACE_KEY";
  public static final String SPACE_URL = "https://space.vendor.example/services/";
  public static final int DEFAULT_RETRY_POLICY_BACKOFF_MULT = 2;
  public static final int DEFAULT_RETRY_POLICY_RETRIES = 3;
  public static final int DEFAULT_RETRY_POLICY_TIMEOUT_MS = 2500;
}
