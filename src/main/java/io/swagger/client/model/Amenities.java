/*
 * Holds one parking lot's amenity flags as a Gson-mapped data object, where each field is filled
 * from, or written to, the JSON key named in its @SerializedName annotation. There are 18 Boolean
 * flags and one String, parkingValidationType, and every field starts as null. Callers set values
 * either by chaining the fluent methods, which return the same instance, or through the void
 * setters, and read them through the getters. equals, hashCode and toString each walk all 19
 * fields, so a field added to the class has to be added to all three to keep them in step.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The categorical amenities offered by a parking lot
 */
@ApiModel(description = "The categorical amenities offered by a parking lot")
public class Amenities {
  /**
   * Gson matches the snake_case JSON key in the annotation, not the Java field name, so renaming
   * the field leaves the JSON unchanged. Renaming the key breaks the mapping. The flags use the
   * Boolean wrapper, so each one has three states: true, false, or null when no value was ever
   * set.
   */
  @SerializedName("automatic_reentry")
  private Boolean automaticReentry = null;

  @SerializedName("overnight_parking_allowed")
  private Boolean overnightParkingAllowed = null;

  @SerializedName("in_out_allowed")
  private Boolean inOutAllowed = null;

  @SerializedName("covered_parking")
  private Boolean coveredParking = null;

  @SerializedName("valet_available")
  private Boolean valetAvailable = null;

  @SerializedName("ev_chargers_available")
  private Boolean evChargersAvailable = null;

  @SerializedName("super_ev_chargers_available")
  private Boolean superEvChargersAvailable = null;

  @SerializedName("oversized_vehicles_allowed")
  private Boolean oversizedVehiclesAllowed = null;

  @SerializedName("car_wash_available")
  private Boolean carWashAvailable = null;

  @SerializedName("handicap_accessible")
  private Boolean handicapAccessible = null;

  @SerializedName("staff_onsite")
  private Boolean staffOnsite = null;

  @SerializedName("self_park_available")
  private Boolean selfParkAvailable = null;

  /**
   * The only non-Boolean field. Any String is accepted, null included, and the class checks it
   * against no list of allowed values.
   */
  @SerializedName("parking_validation_type")
  private String parkingValidationType = null;

  /**
   * The field, its fluent method and its getter isIsHeated all carry the is prefix, and the JSON
   * key is is_heated.
   */
  @SerializedName("is_heated")
  private Boolean isHeated = null;

  @SerializedName("is_at_airport")
  private Boolean isAtAirport = null;

  @SerializedName("shuttle_available")
  private Boolean shuttleAvailable = null;

  @SerializedName("motorcycles_allowed")
  private Boolean motorcyclesAllowed = null;

  @SerializedName("park_mobile_accepted")
  private Boolean parkMobileAccepted = null;

  @SerializedName("monthly_permits_available")
  private Boolean monthlyPermitsAvailable = null;

  /**
   * Fluent form: it stores the value and returns this so calls can chain. For example, new
   * Amenities().coveredParking(true).valetAvailable(false) sets two of the 19 fields and leaves
   * the other 17 null. Every other fluent method in the class follows this same pattern.
   */
  public Amenities automaticReentry(Boolean automaticReentry) {
    this.automaticReentry = automaticReentry;
    return this;
   }

   /**
   * Get automaticReentry
   * @return automaticReentry
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isAutomaticReentry() {
    // The wrapper is returned as stored. A caller that unboxes it, as in if
    // (a.isAutomaticReentry()), throws NullPointerException when the flag was never set, so null
    // must be checked first.
    return automaticReentry;
  }

  /**
   * Same assignment as the fluent method, but it returns nothing, for callers that want the plain
   * setter form. Either path leaves the object in the same state.
   */
  public void setAutomaticReentry(Boolean automaticReentry) {
    this.automaticReentry = automaticReentry;
  }

  public Amenities overnightParkingAllowed(Boolean overnightParkingAllowed) {
    this.overnightParkingAllowed = overnightParkingAllowed;
    return this;
   }

   /**
   * Get overnightParkingAllowed
   * @return overnightParkingAllowed
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isOvernightParkingAllowed() {
    return overnightParkingAllowed;
  }

  public void setOvernightParkingAllowed(Boolean overnightParkingAllowed) {
    this.overnightParkingAllowed = overnightParkingAllowed;
  }

  public Amenities inOutAllowed(Boolean inOutAllowed) {
    this.inOutAllowed = inOutAllowed;
    return this;
   }

   /**
   * Get inOutAllowed
   * @return inOutAllowed
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isInOutAllowed() {
    return inOutAllowed;
  }

  public void setInOutAllowed(Boolean inOutAllowed) {
    this.inOutAllowed = inOutAllowed;
  }

  public Amenities coveredParking(Boolean coveredParking) {
    this.coveredParking = coveredParking;
    return this;
   }

   /**
   * Get coveredParking
   * @return coveredParking
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isCoveredParking() {
    return coveredParking;
  }

  public void setCoveredParking(Boolean coveredParking) {
    this.coveredParking = coveredParking;
  }

  public Amenities valetAvailable(Boolean valetAvailable) {
    this.valetAvailable = valetAvailable;
    return this;
   }

   /**
   * Get valetAvailable
   * @return valetAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isValetAvailable() {
    return valetAvailable;
  }

  public void setValetAvailable(Boolean valetAvailable) {
    this.valetAvailable = valetAvailable;
  }

  public Amenities evChargersAvailable(Boolean evChargersAvailable) {
    this.evChargersAvailable = evChargersAvailable;
    return this;
   }

   /**
   * Get evChargersAvailable
   * @return evChargersAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isEvChargersAvailable() {
    return evChargersAvailable;
  }

  public void setEvChargersAvailable(Boolean evChargersAvailable) {
    this.evChargersAvailable = evChargersAvailable;
  }

  public Amenities superEvChargersAvailable(Boolean superEvChargersAvailable) {
    this.superEvChargersAvailable = superEvChargersAvailable;
    return this;
   }

   /**
   * Get superEvChargersAvailable
   * @return superEvChargersAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isSuperEvChargersAvailable() {
    return superEvChargersAvailable;
  }

  public void setSuperEvChargersAvailable(Boolean superEvChargersAvailable) {
    this.superEvChargersAvailable = superEvChargersAvailable;
  }

  public Amenities oversizedVehiclesAllowed(Boolean oversizedVehiclesAllowed) {
    this.oversizedVehiclesAllowed = oversizedVehiclesAllowed;
    return this;
   }

   /**
   * Get oversizedVehiclesAllowed
   * @return oversizedVehiclesAllowed
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isOversizedVehiclesAllowed() {
    return oversizedVehiclesAllowed;
  }

  public void setOversizedVehiclesAllowed(Boolean oversizedVehiclesAllowed) {
    this.oversizedVehiclesAllowed = oversizedVehiclesAllowed;
  }

  public Amenities carWashAvailable(Boolean carWashAvailable) {
    this.carWashAvailable = carWashAvailable;
    return this;
   }

   /**
   * Get carWashAvailable
   * @return carWashAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isCarWashAvailable() {
    return carWashAvailable;
  }

  public void setCarWashAvailable(Boolean carWashAvailable) {
    this.carWashAvailable = carWashAvailable;
  }

  public Amenities handicapAccessible(Boolean handicapAccessible) {
    this.handicapAccessible = handicapAccessible;
    return this;
   }

   /**
   * Get handicapAccessible
   * @return handicapAccessible
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isHandicapAccessible() {
    return handicapAccessible;
  }

  public void setHandicapAccessible(Boolean handicapAccessible) {
    this.handicapAccessible = handicapAccessible;
  }

  public Amenities staffOnsite(Boolean staffOnsite) {
    this.staffOnsite = staffOnsite;
    return this;
   }

   /**
   * Get staffOnsite
   * @return staffOnsite
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isStaffOnsite() {
    return staffOnsite;
  }

  public void setStaffOnsite(Boolean staffOnsite) {
    this.staffOnsite = staffOnsite;
  }

  public Amenities selfParkAvailable(Boolean selfParkAvailable) {
    this.selfParkAvailable = selfParkAvailable;
    return this;
   }

   /**
   * Get selfParkAvailable
   * @return selfParkAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isSelfParkAvailable() {
    return selfParkAvailable;
  }

  public void setSelfParkAvailable(Boolean selfParkAvailable) {
    this.selfParkAvailable = selfParkAvailable;
  }

  /**
   * The value is stored as given. An empty string and null are kept distinct, and equals treats
   * them as different.
   */
  public Amenities parkingValidationType(String parkingValidationType) {
    this.parkingValidationType = parkingValidationType;
    return this;
   }

   /**
   * Get parkingValidationType
   * @return parkingValidationType
  **/
  @ApiModelProperty(example = "", value = "")
  public String getParkingValidationType() {
    return parkingValidationType;
  }

  public void setParkingValidationType(String parkingValidationType) {
    this.parkingValidationType = parkingValidationType;
  }

  /**
   * The parameter shadows the field of the same name, so the this. qualifier is what makes the
   * assignment reach the field and not the parameter.
   */
  public Amenities isHeated(Boolean isHeated) {
    this.isHeated = isHeated;
    return this;
   }

   /**
   * Get isHeated
   * @return isHeated
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isIsHeated() {
    // The getter name is isIsHeated, the is prefix added to the field name isHeated.
    return isHeated;
  }

  public void setIsHeated(Boolean isHeated) {
    this.isHeated = isHeated;
  }

  public Amenities isAtAirport(Boolean isAtAirport) {
    this.isAtAirport = isAtAirport;
    return this;
   }

   /**
   * Get isAtAirport
   * @return isAtAirport
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isIsAtAirport() {
    return isAtAirport;
  }

  /**
   * Like every void setter here, it overwrites the flag with no check, so passing null clears it
   * back to the unset state.
   */
  public void setIsAtAirport(Boolean isAtAirport) {
    this.isAtAirport = isAtAirport;
  }

  public Amenities shuttleAvailable(Boolean shuttleAvailable) {
    this.shuttleAvailable = shuttleAvailable;
    return this;
   }

   /**
   * Get shuttleAvailable
   * @return shuttleAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isShuttleAvailable() {
    return shuttleAvailable;
  }

  public void setShuttleAvailable(Boolean shuttleAvailable) {
    this.shuttleAvailable = shuttleAvailable;
  }

  public Amenities motorcyclesAllowed(Boolean motorcyclesAllowed) {
    this.motorcyclesAllowed = motorcyclesAllowed;
    return this;
   }

   /**
   * Get motorcyclesAllowed
   * @return motorcyclesAllowed
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isMotorcyclesAllowed() {
    return motorcyclesAllowed;
  }

  public void setMotorcyclesAllowed(Boolean motorcyclesAllowed) {
    this.motorcyclesAllowed = motorcyclesAllowed;
  }

  public Amenities parkMobileAccepted(Boolean parkMobileAccepted) {
    this.parkMobileAccepted = parkMobileAccepted;
    return this;
   }

   /**
   * Get parkMobileAccepted
   * @return parkMobileAccepted
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isParkMobileAccepted() {
    return parkMobileAccepted;
  }

  public void setParkMobileAccepted(Boolean parkMobileAccepted) {
    this.parkMobileAccepted = parkMobileAccepted;
  }

  public Amenities monthlyPermitsAvailable(Boolean monthlyPermitsAvailable) {
    this.monthlyPermitsAvailable = monthlyPermitsAvailable;
    return this;
   }

   /**
   * Get monthlyPermitsAvailable
   * @return monthlyPermitsAvailable
  **/
  @ApiModelProperty(example = "false", value = "")
  public Boolean isMonthlyPermitsAvailable() {
    return monthlyPermitsAvailable;
  }

  public void setMonthlyPermitsAvailable(Boolean monthlyPermitsAvailable) {
    this.monthlyPermitsAvailable = monthlyPermitsAvailable;
  }


  /**
   * Two instances are equal when all 19 fields match pairwise, with unset fields counting as
   * matching each other.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Returning early on the same reference skips the 19 field comparisons.
    if (this == o) {
      return true;
    }
    // Comparing getClass() and not using instanceof means an instance of any subclass is never
    // equal to a plain Amenities, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Amenities amenities = (Amenities) o;
    // Objects.equals treats two nulls as equal and null against a value as unequal. So an object
    // with coveredParking null does not equal one with coveredParking false. The && chain stops at
    // the first field that differs.
    return Objects.equals(this.automaticReentry, amenities.automaticReentry) &&
        Objects.equals(this.overnightParkingAllowed, amenities.overnightParkingAllowed) &&
        Objects.equals(this.inOutAllowed, amenities.inOutAllowed) &&
        Objects.equals(this.coveredParking, amenities.coveredParking) &&
        Objects.equals(this.valetAvailable, amenities.valetAvailable) &&
        Objects.equals(this.evChargersAvailable, amenities.evChargersAvailable) &&
        Objects.equals(this.superEvChargersAvailable, amenities.superEvChargersAvailable) &&
        Objects.equals(this.oversizedVehiclesAllowed, amenities.oversizedVehiclesAllowed) &&
        Objects.equals(this.carWashAvailable, amenities.carWashAvailable) &&
        Objects.equals(this.handicapAccessible, amenities.handicapAccessible) &&
        Objects.equals(this.staffOnsite, amenities.staffOnsite) &&
        Objects.equals(this.selfParkAvailable, amenities.selfParkAvailable) &&
        Objects.equals(this.parkingValidationType, amenities.parkingValidationType) &&
        Objects.equals(this.isHeated, amenities.isHeated) &&
        Objects.equals(this.isAtAirport, amenities.isAtAirport) &&
        Objects.equals(this.shuttleAvailable, amenities.shuttleAvailable) &&
        Objects.equals(this.motorcyclesAllowed, amenities.motorcyclesAllowed) &&
        Objects.equals(this.parkMobileAccepted, amenities.parkMobileAccepted) &&
        Objects.equals(this.monthlyPermitsAvailable, amenities.monthlyPermitsAvailable);
  }

  @Override
  public int hashCode() {
    // The hash uses exactly the fields that equals compares, so equal objects get equal hashes.
    // Objects.hash accepts null elements, so unset flags never cause an exception here.
    return Objects.hash(automaticReentry, overnightParkingAllowed, inOutAllowed, coveredParking, valetAvailable, evChargersAvailable, superEvChargersAvailable, oversizedVehiclesAllowed, carWashAvailable, handicapAccessible, staffOnsite, selfParkAvailable, parkingValidationType, isHeated, isAtAirport, shuttleAvailable, motorcyclesAllowed, parkMobileAccepted, monthlyPermitsAvailable);
  }


  @Override
  public String toString()  {
    // Builds a multi-line dump with a class header, one indented name: value line per field in
    // declaration order, and a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class Amenities {\n");
    
    // Each value passes through toIndentedString, so an unset flag prints as the word null and not
    // an empty string.
    sb.append("    automaticReentry: ").append(toIndentedString(automaticReentry)).append("\n");
    sb.append("    overnightParkingAllowed: ").append(toIndentedString(overnightParkingAllowed)).append("\n");
    sb.append("    inOutAllowed: ").append(toIndentedString(inOutAllowed)).append("\n");
    sb.append("    coveredParking: ").append(toIndentedString(coveredParking)).append("\n");
    sb.append("    valetAvailable: ").append(toIndentedString(valetAvailable)).append("\n");
    sb.append("    evChargersAvailable: ").append(toIndentedString(evChargersAvailable)).append("\n");
    sb.append("    superEvChargersAvailable: ").append(toIndentedString(superEvChargersAvailable)).append("\n");
    sb.append("    oversizedVehiclesAllowed: ").append(toIndentedString(oversizedVehiclesAllowed)).append("\n");
    sb.append("    carWashAvailable: ").append(toIndentedString(carWashAvailable)).append("\n");
    sb.append("    handicapAccessible: ").append(toIndentedString(handicapAccessible)).append("\n");
    sb.append("    staffOnsite: ").append(toIndentedString(staffOnsite)).append("\n");
    sb.append("    selfParkAvailable: ").append(toIndentedString(selfParkAvailable)).append("\n");
    sb.append("    parkingValidationType: ").append(toIndentedString(parkingValidationType)).append("\n");
    sb.append("    isHeated: ").append(toIndentedString(isHeated)).append("\n");
    sb.append("    isAtAirport: ").append(toIndentedString(isAtAirport)).append("\n");
    sb.append("    shuttleAvailable: ").append(toIndentedString(shuttleAvailable)).append("\n");
    sb.append("    motorcyclesAllowed: ").append(toIndentedString(motorcyclesAllowed)).append("\n");
    sb.append("    parkMobileAccepted: ").append(toIndentedString(parkMobileAccepted)).append("\n");
    sb.append("    monthlyPermitsAvailable: ").append(toIndentedString(monthlyPermitsAvailable)).append("\n");
    // The closing brace has no trailing newline, so the result can be embedded by a caller that
    // adds its own line breaks.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // This null guard is what lets toString print unset fields: without it, calling o.toString()
    // on a null field would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Each newline in the value's text is followed by four spaces, so a nested multi-line value
    // lines up under its field name. For example, "a\nb" becomes "a\n    b". The first line gets
    // no extra indent because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
