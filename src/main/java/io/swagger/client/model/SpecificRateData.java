/*
 * Describes one rate block for a date as a Gson-mapped bean: the hours parked, the price for that
 * span, the fee, the tax percentage, the day of the week it applies to, and whether it fed into
 * the current reservation price. Each field is a nullable wrapper that stays null until set
 * through a chaining method or setter. equals, hashCode and toString all cover the same seven
 * fields, and toString indents nested lines through toIndentedString. No price is computed here;
 * the values are only carried.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SpecificRateData {
  @SerializedName("date")
  private Integer date = null;

  /**
   * A Float, so fractional durations are possible; with the examples, hours 2.0 and rate 1000 mean
   * 10.00 in whole currency units for two hours of parking.
   */
  @SerializedName("hours")
  private Float hours = null;

  @SerializedName("rate")
  private Integer rate = null;

  @SerializedName("convenience_fee")
  private Integer convenienceFee = null;

  /**
   * Stored as a Float such as 3.5; the class never applies it to rate or convenienceFee.
   */
  @SerializedName("tax_percentage")
  private Float taxPercentage = null;

  /**
   * Per its documentation, 0 through 6 name Sunday through Saturday and 7 means every day; any
   * other Integer is accepted without complaint.
   */
  @SerializedName("day_of_week")
  private Integer dayOfWeek = null;

  /**
   * A Boolean wrapper rather than a primitive, so it can be null; unboxing a null result in an if
   * condition throws a NullPointerException.
   */
  @SerializedName("is_applied_to_reservation")
  private Boolean isAppliedToReservation = null;

  /**
   * Returns this so calls can chain, as in new SpecificRateData().date(d).hours(2.0f).rate(1000).
   */
  public SpecificRateData date(Integer date) {
    this.date = date;
    return this;
  }

   /**
   * Get date
   * @return date
  **/
  @ApiModelProperty(example = "1569337200", required = true, value = "")
  public Integer getDate() {
    return date;
  }

  public void setDate(Integer date) {
    this.date = date;
  }

  public SpecificRateData hours(Float hours) {
    this.hours = hours;
    return this;
  }

   /**
   * The hours the user would park
   * @return hours
  **/
  @ApiModelProperty(example = "2.0", required = true, value = "The hours the user would park")
  public Float getHours() {
    return hours;
  }

  public void setHours(Float hours) {
    this.hours = hours;
  }

  /**
   * Per its documentation, the rate covers the whole span given in hours, not a single hour.
   */
  public SpecificRateData rate(Integer rate) {
    this.rate = rate;
    return this;
  }

   /**
   * The cost in US pennies for the duration in hours
   * @return rate
  **/
  @ApiModelProperty(example = "1000", required = true, value = "The cost in US pennies for the duration in hours")
  public Integer getRate() {
    return rate;
  }

  public void setRate(Integer rate) {
    this.rate = rate;
  }

  public SpecificRateData convenienceFee(Integer convenienceFee) {
    this.convenienceFee = convenienceFee;
    return this;
  }

   /**
   * The cost in US pennies for the convenience fee
   * @return convenienceFee
  **/
  @ApiModelProperty(example = "95", required = true, value = "The cost in US pennies for the convenience fee")
  public Integer getConvenienceFee() {
    return convenienceFee;
  }

  public void setConvenienceFee(Integer convenienceFee) {
    this.convenienceFee = convenienceFee;
  }

  public SpecificRateData taxPercentage(Float taxPercentage) {
    this.taxPercentage = taxPercentage;
    return this;
  }

   /**
   * Get taxPercentage
   * @return taxPercentage
  **/
  @ApiModelProperty(example = "3.5", required = true, value = "")
  public Float getTaxPercentage() {
    return taxPercentage;
  }

  public void setTaxPercentage(Float taxPercentage) {
    this.taxPercentage = taxPercentage;
  }

  public SpecificRateData dayOfWeek(Integer dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
    return this;
  }

   /**
   * An enumeration for the day of the week where 0&#x3D;Sun, 1&#x3D;Mon, 2&#x3D;Tue, 3&#x3D;Wed, 4&#x3D;Thu, 5&#x3D;Fri, 6&#x3D;Sat, 7&#x3D;&#39;Every Day&#39;.  Any conflict or overlap between rate-blocks results in &#39;everday&#39; blocks being replaces by specific days.
   * @return dayOfWeek
  **/
  @ApiModelProperty(example = "4", required = true, value = "An enumeration for the day of the week where 0=Sun, 1=Mon, 2=Tue, 3=Wed, 4=Thu, 5=Fri, 6=Sat, 7='Every Day'.  Any conflict or overlap between rate-blocks results in 'everday' blocks being replaces by specific days.")
  public Integer getDayOfWeek() {
    return dayOfWeek;
  }

  public void setDayOfWeek(Integer dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
  }

  public SpecificRateData isAppliedToReservation(Boolean isAppliedToReservation) {
    this.isAppliedToReservation = isAppliedToReservation;
    return this;
  }

   /**
   * Indicates whether the this rate was applied to the current calculation of the price of the reservation.
   * @return isAppliedToReservation
  **/
  @ApiModelProperty(example = "false", required = true, value = "Indicates whether the this rate was applied to the current calculation of the price of the reservation.")
  public Boolean isIsAppliedToReservation() {
    // Named isIsAppliedToReservation because the field already starts with "is" and the getter
    // adds another; it returns null when the field was never set.
    return isAppliedToReservation;
  }

  public void setIsAppliedToReservation(Boolean isAppliedToReservation) {
    this.isAppliedToReservation = isAppliedToReservation;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // getClass rather than instanceof keeps a subclass from comparing equal.
      return false;
    }
    SpecificRateData specificRateData = (SpecificRateData)o;
    // For the Float fields, Objects.equals falls through to Float.equals, which treats NaN as
    // equal to NaN and 0.0f as different from -0.0f.
    return Objects.equals(this.date, specificRateData.date) &&
        Objects.equals(this.hours, specificRateData.hours) &&
        Objects.equals(this.rate, specificRateData.rate) &&
        Objects.equals(this.convenienceFee, specificRateData.convenienceFee) &&
        Objects.equals(this.taxPercentage, specificRateData.taxPercentage) &&
        Objects.equals(this.dayOfWeek, specificRateData.dayOfWeek) &&
        Objects.equals(this.isAppliedToReservation, specificRateData.isAppliedToReservation);
  }

  @Override
  public int hashCode() {
    // Covers the same seven fields as equals, so equal instances share a hash; nulls hash as 0
    // inside Objects.hash.
    return Objects.hash(date, hours, rate, convenienceFee, taxPercentage, dayOfWeek, isAppliedToReservation);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Lists the fields one per line in declaration order, and an unset value prints as null.
    sb.append("class SpecificRateData {\n");
    
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    hours: ").append(toIndentedString(hours)).append("\n");
    sb.append("    rate: ").append(toIndentedString(rate)).append("\n");
    sb.append("    convenienceFee: ").append(toIndentedString(convenienceFee)).append("\n");
    sb.append("    taxPercentage: ").append(toIndentedString(taxPercentage)).append("\n");
    sb.append("    dayOfWeek: ").append(toIndentedString(dayOfWeek)).append("\n");
    sb.append("    isAppliedToReservation: ").append(toIndentedString(isAppliedToReservation)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline so multi-line values line up under their label.
    return o.toString().replace("\n", "\n    ");
  }

}
