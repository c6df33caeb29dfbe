package com.solraria.kaas.fcs.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solraria.cdsf.kaas.fcs.dfn.dev";
  public static final String BUILD_TYPE = "preprod";
  public static final String FLAVOR = "dfnAuthing";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "1.0.0-rc.16-preprod";
  public static final String FLAVOR_authentication = "authing";
  public static final String FLAVOR_brand = "dfn";
  public static final int PRIVACY_POLICY_VERSION = 1;
}
