package com.vallenix.aceparking.helpers;

import com.vallenix.aceparking.models.ParkingLot;

public class ParkingLotUtilities {

    /**
     * Returns the first normal rate, or null when the lot has no rates.
     */
    public static Float getHourlyRate(ParkingLot curLot)
    {
        {
            // normalRates holds the price for each interval; the first entry is used
            if (!curLot.getNormalRates().isEmpty())
                return curLot.getNormalRates().get(0).getRate();
        }
        return null;
    }
}
