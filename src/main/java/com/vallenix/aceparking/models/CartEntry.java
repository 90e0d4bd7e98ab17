/*
 * Represents one cart item: a lot, start and end calendars, and an int manyBlockRes that is 0 when
 * the three-argument constructor is used. Equality covers all four fields. Two entries with the
 * same lot and times but different manyBlockRes are therefore distinct.
 */
package com.vallenix.aceparking.models;

import io.swagger.client.model.LotData;

import java.util.Calendar;

public class CartEntry {

    private final LotData parkingLot;
    private final Calendar startCal;
    private final Calendar endCal;
    private final int manyBlockRes;

    public LotData getParkingLot() {
        return parkingLot;
    }

    public Calendar getStartCal() {
        return startCal;
    }

    public Calendar getEndCal() {
        return endCal;
    }

    public int getManyBlockRes() {
        return manyBlockRes;
    }

    public CartEntry(LotData p, Calendar st, Calendar en) {
        parkingLot = p;
        startCal = st;
        endCal = en;
        manyBlockRes = 0;
    }

    public CartEntry(LotData p, Calendar st, Calendar en, int mbr) {
        parkingLot = p;
        startCal = st;
        endCal = en;
        manyBlockRes = mbr;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) return false;

        if(!(o instanceof CartEntry)) return false;

        if(o == this) return true;

        CartEntry ce = (CartEntry)o;

        return
                parkingLot.equals(ce.parkingLot) &&
                startCal.equals(ce.startCal) &&
                endCal.equals(ce.endCal) &&
                manyBlockRes == ce.manyBlockRes;

    }

    @Override
    public int hashCode() {
        // Sums the four hashes, so equal entries hash alike as equals requires. A null lot or
        // calendar throws NullPointerException here and in equals.
        return startCal.hashCode() + parkingLot.hashCode() + endCal.hashCode() + Integer.hashCode(manyBlockRes);
    }
}
