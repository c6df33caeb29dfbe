/*
 * Integer ids for data-binding variables; InnerBrLookup in DataBinderMapperImpl maps these same
 * numbers back to the names.
 */
package com.solraria.kaas.fcs.app;

public class BR {
  public static final int _all = 0;

  public static final int dealerShip = 1;

  public static final int leftAction = 2;

  public static final int rightAction = 3;

  public static final int showRemoteButtonText = 4;

  public static final int tabCount = 5;
}
