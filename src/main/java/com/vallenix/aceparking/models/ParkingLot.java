/*
 * Holds one parking lot's descriptive data, its normal and specific hourly rate lists, a set of
 * amenity flags and a block of price figures, as a mutable bean with a setter and a getter for
 * every field. There is no no-argument constructor: instances come from the all-fields constructor
 * or from the copy constructor, which hands every field to it. Both constructors copy the two rate
 * lists into fresh ArrayLists, while the list setters and getters pass the caller's list or the
 * held list across directly. Identity is locationId alone: equals and hashCode ignore every other
 * field, so lots that differ only in name, rates or prices compare equal.
 */
package com.vallenix.aceparking.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is private and has a matching setter and getter, with "is" getters for the boolean
 * amenities, and no setter checks or transforms its argument.
 */
public class ParkingLot {

    /**
     * The only input to equals and hashCode, so two lots with the same locationId count as the
     * same lot whatever their other fields hold.
     */
    private int locationId;

    /**
     * Kept apart from locationId and not part of equality, so two lots with the same
     * locationNumber but different ids are unequal, and the reverse.
     */
    private String locationNumber;

    private String locationName;

    /**
     * Stored as given with no range check, and nothing in this class reads them for distances.
     */
    private double latitude;
    private double longitude;

    private String streetAddress;

    private String city;

    private String state;

    private String postalCode;

    private String contactName;

    private String contactEmail;

    private String contactPhone;

    private String contactPhoneExt;

    /**
     * A whole number stored exactly as supplied, with no conversion or bounds check anywhere in
     * this class.
     */
    private int timezoneUtcOffset;

    private String voucherInstructions;

    private String websiteUrl;

    private String lotImageUrl;

    /**
     * The constructors copy both lists into new ArrayLists, but the setters store the passed list
     * itself, so after a setter call the lot and the caller share one list.
     */
    private List<HourlyRate> normalRates;
    private List<HourlyRate> specificRates;

    /**
     * Nineteen independent flags taken straight from the constructor or the setters, with nothing
     * here tying one flag to another.
     */
    private boolean amenityAutomaticReentry;
    private boolean amenityOvernightParkingAllowed;
    private boolean amenityInOutAllowed;
    private boolean amenityCoveredParking;
    private boolean amenityValetAvailable;
    private boolean amenityEvChargersAvailable;
    private boolean amenitySuperEvChargersAvailable;
    private boolean amenityOversizedVehiclesAllowed;
    private boolean amenityCarWashAvailable;
    private boolean amenityHandicapAccessible;
    private boolean amenityStaffOnsite;
    private boolean amenitySelfParkAvailable;
    private boolean amenityParkingValidationType;
    private boolean amenityIsHeated;
    private boolean amenityIsAtAirport;
    private boolean amenityShuttleAvailable;
    private boolean amenityMotorcyclesAllowed;
    private boolean amenityParkMobileAccepted;
    private boolean amenityMonthlyPermitsAvailable;

    /**
     * Price figures are kept as float exactly as supplied; this class derives none of them from
     * the others, so keeping them consistent falls to whoever sets them.
     */
    private float priceInfoBasePrice;
    private float priceInfoCredits;
    private float priceInfoConvenienceFee;
    private float priceInfoTaxRate;
    private float priceInfoTaxAmount;
    private float priceInfoCalculatedPrice;
    private float priceInfoFinalPrice;

    public void setAmenityAutomaticReentry(boolean amenityAutomaticReentry) {
        this.amenityAutomaticReentry = amenityAutomaticReentry;
    }

    public void setAmenityCarWashAvailable(boolean amenityCarWashAvailable) {
        this.amenityCarWashAvailable = amenityCarWashAvailable;
    }

    public void setAmenityCoveredParking(boolean amenityCoveredParking) {
        this.amenityCoveredParking = amenityCoveredParking;
    }

    public void setAmenityEvChargersAvailable(boolean amenityEvChargersAvailable) {
        this.amenityEvChargersAvailable = amenityEvChargersAvailable;
    }

    public void setAmenityHandicapAccessible(boolean amenityHandicapAccessible) {
        this.amenityHandicapAccessible = amenityHandicapAccessible;
    }

    public void setAmenityInOutAllowed(boolean amenityInOutAllowed) {
        this.amenityInOutAllowed = amenityInOutAllowed;
    }

    public void setAmenityIsAtAirport(boolean amenityIsAtAirport) {
        this.amenityIsAtAirport = amenityIsAtAirport;
    }

    public void setAmenityIsHeated(boolean amenityIsHeated) {
        this.amenityIsHeated = amenityIsHeated;
    }

    public void setAmenityMonthlyPermitsAvailable(boolean amenityMonthlyPermitsAvailable) {
        this.amenityMonthlyPermitsAvailable = amenityMonthlyPermitsAvailable;
    }

    public void setAmenityMotorcyclesAllowed(boolean amenityMotorcyclesAllowed) {
        this.amenityMotorcyclesAllowed = amenityMotorcyclesAllowed;
    }

    public void setAmenityOvernightParkingAllowed(boolean amenityOvernightParkingAllowed) {
        this.amenityOvernightParkingAllowed = amenityOvernightParkingAllowed;
    }

    public void setAmenityOversizedVehiclesAllowed(boolean amenityOversizedVehiclesAllowed) {
        this.amenityOversizedVehiclesAllowed = amenityOversizedVehiclesAllowed;
    }

    public void setAmenityParkMobileAccepted(boolean amenityParkMobileAccepted) {
        this.amenityParkMobileAccepted = amenityParkMobileAccepted;
    }

    public void setAmenityParkingValidationType(boolean amenityParkingValidationType) {
        this.amenityParkingValidationType = amenityParkingValidationType;
    }

    public void setAmenitySelfParkAvailable(boolean amenitySelfParkAvailable) {
        this.amenitySelfParkAvailable = amenitySelfParkAvailable;
    }

    public void setAmenityShuttleAvailable(boolean amenityShuttleAvailable) {
        this.amenityShuttleAvailable = amenityShuttleAvailable;
    }

    public void setAmenityStaffOnsite(boolean amenityStaffOnsite) {
        this.amenityStaffOnsite = amenityStaffOnsite;
    }

    public void setAmenitySuperEvChargersAvailable(boolean amenitySuperEvChargersAvailable) {
        this.amenitySuperEvChargersAvailable = amenitySuperEvChargersAvailable;
    }

    public void setAmenityValetAvailable(boolean amenityValetAvailable) {
        this.amenityValetAvailable = amenityValetAvailable;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactPhoneExt(String contactPhoneExt) {
        this.contactPhoneExt = contactPhoneExt;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * hashCode returns locationId. Changing the id of a lot already held in a HashSet, or used as
     * a HashMap key, leaves the entry filed under its old hash, where lookups by the new id won't
     * find it. Set the id before the lot goes into such a collection.
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLotImageUrl(String lotImageUrl) {
        this.lotImageUrl = lotImageUrl;
    }

    /**
     * Stores the passed list itself and accepts null. A null list here makes a later
     * ParkingLot(ParkingLot) copy throw NullPointerException when it builds the new ArrayList.
     */
    public void setNormalRates(List<HourlyRate> normalRates) {
        this.normalRates = normalRates;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPriceInfoBasePrice(float priceInfoBasePrice) {
        this.priceInfoBasePrice = priceInfoBasePrice;
    }

    public void setPriceInfoCalculatedPrice(float priceInfoCalculatedPrice) {
        this.priceInfoCalculatedPrice = priceInfoCalculatedPrice;
    }

    public void setPriceInfoConvenienceFee(float priceInfoConvenienceFee) {
        this.priceInfoConvenienceFee = priceInfoConvenienceFee;
    }

    public void setPriceInfoCredits(float priceInfoCredits) {
        this.priceInfoCredits = priceInfoCredits;
    }

    public void setPriceInfoFinalPrice(float priceInfoFinalPrice) {
        this.priceInfoFinalPrice = priceInfoFinalPrice;
    }

    public void setPriceInfoTaxAmount(float priceInfoTaxAmount) {
        this.priceInfoTaxAmount = priceInfoTaxAmount;
    }

    public void setPriceInfoTaxRate(float priceInfoTaxRate) {
        this.priceInfoTaxRate = priceInfoTaxRate;
    }

    /**
     * Follows the same sharing rule as setNormalRates: the lot and the caller hold one list, so
     * edits made on either side show in both.
     */
    public void setSpecificRates(List<HourlyRate> specificRates) {
        this.specificRates = specificRates;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setTimezoneUtcOffset(int timezoneUtcOffset) {
        this.timezoneUtcOffset = timezoneUtcOffset;
    }

    public void setVoucherInstructions(String voucherInstructions) {
        this.voucherInstructions = voucherInstructions;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }


    /**
     * Returns the same value that equals compares and hashCode returns.
     */
    public int getLocationId() {
        return locationId;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactPhoneExt() {
        return contactPhoneExt;
    }

    public int getTimezoneUtcOffset() {
        return timezoneUtcOffset;
    }

    public String getVoucherInstructions() {
        return voucherInstructions;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getLotImageUrl() {
        return lotImageUrl;
    }

    /**
     * Returns the held list rather than a copy, so rates added or removed through the result
     * change this lot.
     */
    public List<HourlyRate> getSpecificRates() {
        return specificRates;
    }

    /**
     * Like getSpecificRates, this hands out the live list rather than a copy.
     */
    public List<HourlyRate> getNormalRates() {
        return normalRates;
    }

    public boolean isAmenityAutomaticReentry() {
        return amenityAutomaticReentry;
    }

    public boolean isAmenityOvernightParkingAllowed() {
        return amenityOvernightParkingAllowed;
    }

    public boolean isAmenityInOutAllowed() {
        return amenityInOutAllowed;
    }

    public boolean isAmenityCoveredParking() {
        return amenityCoveredParking;
    }

    public boolean isAmenityValetAvailable() {
        return amenityValetAvailable;
    }

    public boolean isAmenityEvChargersAvailable() {
        return amenityEvChargersAvailable;
    }

    public boolean isAmenitySuperEvChargersAvailable() {
        return amenitySuperEvChargersAvailable;
    }

    public boolean isAmenityOversizedVehiclesAllowed() {
        return amenityOversizedVehiclesAllowed;
    }

    public boolean isAmenityCarWashAvailable() {
        return amenityCarWashAvailable;
    }

    public boolean isAmenityHandicapAccessible() {
        return amenityHandicapAccessible;
    }

    public boolean isAmenityStaffOnsite() {
        return amenityStaffOnsite;
    }

    public boolean isAmenitySelfParkAvailable() {
        return amenitySelfParkAvailable;
    }

    public boolean isAmenityParkingValidationType() {
        return amenityParkingValidationType;
    }

    public boolean isAmenityIsHeated() {
        return amenityIsHeated;
    }

    public boolean isAmenityIsAtAirport() {
        return amenityIsAtAirport;
    }

    public boolean isAmenityShuttleAvailable() {
        return amenityShuttleAvailable;
    }

    public boolean isAmenityMotorcyclesAllowed() {
        return amenityMotorcyclesAllowed;
    }

    public boolean isAmenityParkMobileAccepted() {
        return amenityParkMobileAccepted;
    }

    public boolean isAmenityMonthlyPermitsAvailable() {
        return amenityMonthlyPermitsAvailable;
    }

    public float getPriceInfoBasePrice() {
        return priceInfoBasePrice;
    }

    public float getPriceInfoCredits() {
        return priceInfoCredits;
    }

    public float getPriceInfoConvenienceFee() {
        return priceInfoConvenienceFee;
    }

    public float getPriceInfoTaxRate() {
        return priceInfoTaxRate;
    }

    public float getPriceInfoTaxAmount() {
        return priceInfoTaxAmount;
    }

    public float getPriceInfoCalculatedPrice() {
        return priceInfoCalculatedPrice;
    }

    public float getPriceInfoFinalPrice() {
        return priceInfoFinalPrice;
    }

    /**
     * The all-fields constructor, and the only code that fills fields at construction. The copy
     * constructor calls it positionally, so a new field has to go in at the same position in both
     * argument lists, or values will silently land in the wrong fields of matching type.
     */
    public ParkingLot(
        int locationId,
        String locationNumber,
        String locationName,
        double latitude,
        double longitude,
        String streetAddress,
        String city,
        String state,
        String postalCode,
        String contactName,
        String contactEmail,
        String contactPhone,
        String contactPhoneExt,
        int timezoneUtcOffset,
        String voucherInstructions,
        String websiteUrl,
        String lotImageUrl,
        List<HourlyRate> normalRates,
        List<HourlyRate> specificRates,
        boolean amenityAutomaticReentry,
        boolean amenityOvernightParkingAllowed,
        boolean amenityInOutAllowed,
        boolean amenityCoveredParking,
        boolean amenityValetAvailable,
        boolean amenityEvChargersAvailable,
        boolean amenitySuperEvChargersAvailable,
        boolean amenityOversizedVehiclesAllowed,
        boolean amenityCarWashAvailable,
        boolean amenityHandicapAccessible,
        boolean amenityStaffOnsite,
        boolean amenitySelfParkAvailable,
        boolean amenityParkingValidationType,
        boolean amenityIsHeated,
        boolean amenityIsAtAirport,
        boolean amenityShuttleAvailable,
        boolean amenityMotorcyclesAllowed,
        boolean amenityParkMobileAccepted,
        boolean amenityMonthlyPermitsAvailable,
        float priceInfoBasePrice,
        float priceInfoCredits,
        float priceInfoConvenienceFee,
        float priceInfoTaxRate,
        float priceInfoTaxAmount,
        float priceInfoCalculatedPrice,
        float priceInfoFinalPrice
    )
    {
        // Scalars and Strings are assigned directly; only the two rate lists get special handling
        // below.
        this.locationId = locationId;
        this.locationNumber = locationNumber;
        this.locationName = locationName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactPhone = contactPhone;
        this.contactPhoneExt = contactPhoneExt;
        this.timezoneUtcOffset = timezoneUtcOffset;
        this.voucherInstructions = voucherInstructions;
        this.websiteUrl = websiteUrl;
        this.lotImageUrl = lotImageUrl;
        // Copying into new ArrayLists cuts the lot off from the caller's lists, so later adds or
        // removes on those lists don't reach it, though the HourlyRate elements themselves stay
        // shared. A null list throws NullPointerException here, so both lists are required, even
        // if empty.
        this.normalRates = new ArrayList<>(normalRates);
        this.specificRates = new ArrayList<>(specificRates);
        this.amenityAutomaticReentry = amenityAutomaticReentry;
        this.amenityOvernightParkingAllowed = amenityOvernightParkingAllowed;
        this.amenityInOutAllowed = amenityInOutAllowed;
        this.amenityCoveredParking = amenityCoveredParking;
        this.amenityValetAvailable = amenityValetAvailable;
        this.amenityEvChargersAvailable = amenityEvChargersAvailable;
        this.amenitySuperEvChargersAvailable = amenitySuperEvChargersAvailable;
        this.amenityOversizedVehiclesAllowed = amenityOversizedVehiclesAllowed;
        this.amenityCarWashAvailable = amenityCarWashAvailable;
        this.amenityHandicapAccessible = amenityHandicapAccessible;
        this.amenityStaffOnsite = amenityStaffOnsite;
        this.amenitySelfParkAvailable = amenitySelfParkAvailable;
        this.amenityParkingValidationType = amenityParkingValidationType;
        this.amenityIsHeated = amenityIsHeated;
        this.amenityIsAtAirport = amenityIsAtAirport;
        this.amenityShuttleAvailable = amenityShuttleAvailable;
        this.amenityMotorcyclesAllowed = amenityMotorcyclesAllowed;
        this.amenityParkMobileAccepted = amenityParkMobileAccepted;
        this.amenityMonthlyPermitsAvailable = amenityMonthlyPermitsAvailable;
        this.priceInfoBasePrice = priceInfoBasePrice;
        this.priceInfoCredits = priceInfoCredits;
        this.priceInfoConvenienceFee = priceInfoConvenienceFee;
        this.priceInfoTaxRate = priceInfoTaxRate;
        this.priceInfoTaxAmount = priceInfoTaxAmount;
        this.priceInfoCalculatedPrice = priceInfoCalculatedPrice;
        this.priceInfoFinalPrice = priceInfoFinalPrice;
    }

    /**
     * Builds an independent lot by passing each field of lot through the all-fields constructor.
     * The rate lists get fresh ArrayLists, while Strings and HourlyRate elements are shared with
     * the source. lot and both of its rate lists must be non-null. The copy always equals its
     * source, since equals compares only locationId.
     */
    public ParkingLot(ParkingLot lot) {
        // this(...) has to be the first statement, and it can read lot's private fields directly
        // because both objects are of this class.
        this(
            lot.locationId,
            lot.locationNumber,
            lot.locationName,
            lot.latitude,
            lot.longitude,
            lot.streetAddress,
            lot.city,
            lot.state,
            lot.postalCode,
            lot.contactName,
            lot.contactEmail,
            lot.contactPhone,
            lot.contactPhoneExt,
            lot.timezoneUtcOffset,
            lot.voucherInstructions,
            lot.websiteUrl,
            lot.lotImageUrl,
            lot.normalRates,
            lot.specificRates,
            lot.amenityAutomaticReentry,
            lot.amenityOvernightParkingAllowed,
            lot.amenityInOutAllowed,
            lot.amenityCoveredParking,
            lot.amenityValetAvailable,
            lot.amenityEvChargersAvailable,
            lot.amenitySuperEvChargersAvailable,
            lot.amenityOversizedVehiclesAllowed,
            lot.amenityCarWashAvailable,
            lot.amenityHandicapAccessible,
            lot.amenityStaffOnsite,
            lot.amenitySelfParkAvailable,
            lot.amenityParkingValidationType,
            lot.amenityIsHeated,
            lot.amenityIsAtAirport,
            lot.amenityShuttleAvailable,
            lot.amenityMotorcyclesAllowed,
            lot.amenityParkMobileAccepted,
            lot.amenityMonthlyPermitsAvailable,
            lot.priceInfoBasePrice,
            lot.priceInfoCredits,
            lot.priceInfoConvenienceFee,
            lot.priceInfoTaxRate,
            lot.priceInfoTaxAmount,
            lot.priceInfoCalculatedPrice,
            lot.priceInfoFinalPrice
        );
    }

    /**
     * Equality rests on locationId alone. For example, a lot with id 42 named differently, priced
     * differently or with other rates still equals any other lot with id 42. The instanceof test
     * also lets instances of subclasses compare equal by id.
     */
    @Override
    public boolean equals(Object o)
    {

        // A null argument never equals a lot, and it is turned away before any field is read.
        if (o == null)
        {
            return false;
        }
        else if (!(o instanceof ParkingLot))
        {
            // Any object that isn't a ParkingLot or a subclass of it returns false here, before
            // the cast below.
            return false;
        }
        else if (o == this)
        {
            // Returns early for the same reference. The id comparison would give true as well, so
            // this changes only the cost.
            return true;
        }

        // The cast can't fail here, since every non-ParkingLot argument has already returned false
        // above.
        return this.locationId == ((ParkingLot)o).locationId;
    }

    /**
     * Returns locationId unchanged, which keeps it consistent with equals: equal ids always give
     * equal hashes. For example, id 42 hashes to 42 and id 0 to 0, and negative ids hash to
     * themselves.
     */
    @Override
    public int hashCode()
    {
        return this.locationId;
    }
}
