/*
 * Defines three one-letter string codes: R, Y and G.
 */
package com.vallenix.aceparking.models;

public class OccupancyStatus {
    public static final String RED = "R";
    public static final String YELLOW = "Y";
    public static final String GREEN = "G";
}
