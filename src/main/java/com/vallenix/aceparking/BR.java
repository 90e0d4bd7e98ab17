/*
 * Integer ids for the seven bindable property names; DataBinderMapperImpl's name lookup maps each
 * value back to its name.
 */
package com.vallenix.aceparking;

public class BR {
  public static final int _all = 0;

  public static final int manyRes = 4;

  public static final int mapData = 2;

  public static final int parkingLotsViewModel = 5;

  public static final int reservDateRange = 1;

  public static final int reservationPriceInfo = 6;

  public static final int valueStr = 3;
}
