package com.example.hondamobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.linx.mercedesbenz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mercedes";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.14.2 03/04/2024";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String REAL_VERSION_NAME = "5.14.2 03/04/2024";
}
