/*
 * Holds a string constant naming the Android location permission group.
 */
package com.vallenix.aceparking;

public final class Manifest {

  public static final class permission_group {
    public static final String LOCATION = "android.permission-group.LOCATION";
  }
}
