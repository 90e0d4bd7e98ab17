/*
 * Holds an immutable pair: a date kept as an unparsed string and an int count of available spots,
 * both set once by the constructor.
 */
package com.vallenix.aceparking.models;

public class AvailableSpots {
    private final String spotsAvailableDate;
    private final int spotsAvailableCount;

    public AvailableSpots(String spotsAvailableDate, int spotsAvailableCount) {
        this.spotsAvailableDate = spotsAvailableDate;
        this.spotsAvailableCount = spotsAvailableCount;
    }

    public String getSpotsAvailableDate() { return spotsAvailableDate; }
    public int getSpotsAvailableCount() { return spotsAvailableCount; }
}
