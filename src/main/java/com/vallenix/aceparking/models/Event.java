/*
 * Carries one event's details as immutable fields: id and name, start and end dates, location text
 * and coordinates, a selling window, refund settings, an enabled flag, and nested ParkingLot and
 * AvailableSpots values. Dates are plain strings, so parsing or comparing them is left to whatever
 * reads them. The single constructor takes all nineteen values in field order, and each getter
 * returns its field unchanged.
 */
package com.vallenix.aceparking.models;

import com.google.gson.annotations.SerializedName;

public class Event {
    private final String eventId;
    @SerializedName("eventName")
    private final String eventName;
    private final String dateStart;
    private final String dateEnd;
    private final String locationName;
    private final String locationCity;
    private final String locationState;
    private final String locationZip;
    /**
     * Coordinates are floats, which keep about seven significant digits, so a latitude like
     * 40.123456 may come back slightly rounded.
     */
    private final float eventLatitude;
    private final float eventLongitude;
    private final String startSellingDate;
    private final String endSellingDate;
    private final boolean presaleOnly;
    private final boolean disableRefunds;
    /**
     * refundPeriod and refundFee are bare ints with no unit given here. This class does not check
     * them against disableRefunds or against each other.
     */
    private final int refundPeriod;
    private final int refundFee;
    private final boolean enabled;
    /**
     * Despite the plural name, this is a single ParkingLot object.
     */
    private final ParkingLot eventLots;
    private final AvailableSpots availableSpots;

    public Event(String eventId, String eventName, String dateStart, String dateEnd, String locationName, String locationCity, String locationState,
                 String locationZip, float eventLatitude, float eventLongitude, String startSellingDate, String endSellingDate, boolean presaleOnly,
                 boolean disableRefunds, int refundPeriod, int refundFee, boolean enabled, ParkingLot eventLots, AvailableSpots availableSpots) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.locationName = locationName;
        this.locationCity = locationCity;
        this.locationState = locationState;
        this.locationZip = locationZip;
        this.eventLatitude = eventLatitude;
        this.eventLongitude = eventLongitude;
        this.startSellingDate = startSellingDate;
        this.endSellingDate = endSellingDate;
        this.presaleOnly = presaleOnly;
        this.disableRefunds = disableRefunds;
        this.refundPeriod = refundPeriod;
        this.refundFee = refundFee;
        this.enabled = enabled;
        this.eventLots = eventLots;
        this.availableSpots = availableSpots;
    }

    public String getEventId() { return eventId; }
    public String getEventName() { return eventName; }
    public String getDateStart() { return dateStart; }
    public String getDateEnd() { return dateEnd; }
    public String getLocationName() { return locationName; }
    public String getLocationCity() { return locationCity; }
    public String getLocationState() { return locationState; }
    public String getLocationZip() { return locationZip; }
    public float getEventLatitude() { return eventLatitude; }
    public float getEventLongitude() { return eventLongitude; }
    public String getStartSellingDate() { return startSellingDate; }
    public String getEndSellingDate() { return endSellingDate; }
    public boolean isPresaleOnly() { return presaleOnly; }
    public boolean isDisableRefunds() { return disableRefunds; }
    public int getRefundPeriod() { return refundPeriod; }
    public int getRefundFee() { return refundFee; }
    public boolean isEnabled() { return enabled; }
    public ParkingLot getEventLots() { return eventLots; }
    public AvailableSpots getAvailableSpots() { return availableSpots; }
}
