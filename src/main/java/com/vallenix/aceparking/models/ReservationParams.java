/*
 * Carries a reservation's start and end values, location id and three integer amounts as an
 * immutable object made by ReservationParamsBuilder. Callers get a builder from builder(), chain
 * setters in any order, then call build(); a field never set stays 0, or null for locationId.
 */
package com.vallenix.aceparking.models;

public class ReservationParams {
    private final long dateStart;
    private final long dateEnd;
    private final String locationId;
    /**
     * The three amounts are stored independently, and nothing here sums them or checks that
     * totalCost includes serviceFee or taxAmount.
     */
    private final int totalCost;
    private final int serviceFee;
    private final int taxAmount;

    /**
     * Package-private; the two longs and three ints are positional, so swapping dateStart and
     * dateEnd at the call site would still compile.
     */
    ReservationParams(long dateStart, long dateEnd, String locationId, int totalCost, int serviceFee, int taxAmount) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.locationId = locationId;
        this.totalCost = totalCost;
        this.serviceFee = serviceFee;
        this.taxAmount = taxAmount;
    }

    public static ReservationParamsBuilder builder() {
        return new ReservationParamsBuilder();
    }

    public long getDateStart() {
        return dateStart;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public int getTaxAmount() {
        return taxAmount;
    }

    public static class ReservationParamsBuilder {
        private long dateStart;
        private long dateEnd;
        private String locationId;
        private int totalCost;
        private int serviceFee;
        private int taxAmount;

        ReservationParamsBuilder() {
        }

        /**
         * Passes the stored values through unchanged with no checks, so dateStart 200 and dateEnd
         * 100 produce an object holding exactly those numbers.
         */
        public ReservationParams build() {
            return new ReservationParams(dateStart, dateEnd, locationId, totalCost, serviceFee, taxAmount);
        }

        public ReservationParamsBuilder dateEnd(long dateEnd) {
            this.dateEnd = dateEnd;
            return this;
        }

        public ReservationParamsBuilder dateStart(long dateStart) {
            this.dateStart = dateStart;
            return this;
        }

        public ReservationParamsBuilder locationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public ReservationParamsBuilder serviceFee(int serviceFee) {
            this.serviceFee = serviceFee;
            return this;
        }

        public ReservationParamsBuilder taxAmount(int taxAmount) {
            this.taxAmount = taxAmount;
            return this;
        }

        /**
         * Lists all six builder fields in declaration order, showing 0 or null for any that were
         * not set.
         */
        public String toString() {
            return "ReservationParams.ReservationParamsBuilder(dateStart=" + this.dateStart + ", dateEnd=" + this.dateEnd + ", locationId=" + this.locationId + ", totalCost=" + this.totalCost + ", serviceFee=" + this.serviceFee + ", taxAmount=" + this.taxAmount + ")";
        }

        /**
         * Overwrites any earlier value, as every setter here does, and returns this so calls can
         * chain.
         */
        public ReservationParamsBuilder totalCost(int totalCost) {
            this.totalCost = totalCost;
            return this;
        }
    }
}
