package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Detailed price and time info for a reservation")
public class ReservationPriceInfo {
  @SerializedName("arrival_time")
  private Integer arrivalTime = null;

  @SerializedName("departure_time")
  private Integer departureTime = null;

  @SerializedName("duration")
  private Float duration = null;

  @SerializedName("base_price")
  private Integer basePrice = null;

  @SerializedName("credits")
  private Integer credits = null;

  @SerializedName("convenience_fee")
  private Integer convenienceFee = null;

  @SerializedName("tax_rate")
  private Float taxRate = null;

  @SerializedName("tax_amount")
  private Integer taxAmount = null;

  @SerializedName("calculated_price")
  private Integer calculatedPrice = null;

  @SerializedName("final_price")
  private Integer finalPrice = null;

  @SerializedName("is_modified_departure_time")
  private Boolean isModifiedDepartureTime = null;

  @SerializedName("is_modified_arrival_time")
  private Boolean isModifiedArrivalTime = null;

  public ReservationPriceInfo arrivalTime(Integer arrivalTime) {
    this.arrivalTime = arrivalTime;
    return this;
  }

   /**
   * Get arrivalTime
   * @return arrivalTime
  **/
  @ApiModelProperty(example = "1570411514", required = true, value = "")
  public Integer getArrivalTime() {
    return arrivalTime;
  }

  public void setArrivalTime(Integer arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public ReservationPriceInfo departureTime(Integer departureTime) {
    this.departureTime = departureTime;
    return this;
  }

   /**
   * Get departureTime
   * @return departureTime
  **/
  @ApiModelProperty(example = "1570411514", required = true, value = "")
  public Integer getDepartureTime() {
    return departureTime;
  }

  public void setDepartureTime(Integer departureTime) {
    this.departureTime = departureTime;
  }

  public ReservationPriceInfo duration(Float duration) {
    this.duration = duration;
    return this;
  }

   /**
   * Length of the reservation measured in hours.
   * @return duration
  **/
  @ApiModelProperty(example = "1.5", required = true, value = "Length of the reservation measured in hours.")
  public Float getDuration() {
    return duration;
  }

  public void setDuration(Float duration) {
    this.duration = duration;
  }

  public ReservationPriceInfo basePrice(Integer basePrice) {
    this.basePrice = basePrice;
    return this;
  }

   /**
   * Base price of the reservation before tax, services fees, or credits applied. This is expressed in pennies. Example equals $10.00.
   * @return basePrice
  **/
  @ApiModelProperty(example = "1000", required = true, value = "Base price of the reservation before tax, services fees, or credits applied. This is expressed in pennies. Example equals $10.00.")
  public Integer getBasePrice() {
    return basePrice;
  }

  public void setBasePrice(Integer basePrice) {
    this.basePrice = basePrice;
  }

  public ReservationPriceInfo credits(Integer credits) {
    this.credits = credits;
    return this;
  }

   /**
   * Credits from the user&#39;s account balance applied to this purchase. This is expressed in pennies. Example equals $1.00.
   * @return credits
  **/
  @ApiModelProperty(example = "100", value = "Credits from the user's account balance applied to this purchase. This is expressed in pennies. Example equals $1.00.")
  public Integer getCredits() {
    return credits;
  }

  public void setCredits(Integer credits) {
    this.credits = credits;
  }

  public ReservationPriceInfo convenienceFee(Integer convenienceFee) {
    this.convenienceFee = convenienceFee;
    return this;
  }

   /**
   * Convenience fee applied to purchase. This is expressed in pennies. Example equals $0.50.
   * @return convenienceFee
  **/
  @ApiModelProperty(example = "50", required = true, value = "Convenience fee applied to purchase. This is expressed in pennies. Example equals $0.50.")
  public Integer getConvenienceFee() {
    return convenienceFee;
  }

  public void setConvenienceFee(Integer convenienceFee) {
    this.convenienceFee = convenienceFee;
  }

  public ReservationPriceInfo taxRate(Float taxRate) {
    this.taxRate = taxRate;
    return this;
  }

   /**
   * Tax rate applied to purchase. This is expressed in percentage. Example equals 3.2%.
   * @return taxRate
  **/
  @ApiModelProperty(example = "3.2", required = true, value = "Tax rate applied to purchase. This is expressed in percentage. Example equals 3.2%.")
  public Float getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(Float taxRate) {
    this.taxRate = taxRate;
  }

  public ReservationPriceInfo taxAmount(Integer taxAmount) {
    this.taxAmount = taxAmount;
    return this;
  }

   /**
   * Amount of tax applied to the purchase rounded to 2 decimal places. This is expressed in pennies. Example equal $0.29 (($10.00 + $0.50) * 0.032 &#x3D; 0.336 &#x3D; 0.34).
   * @return taxAmount
  **/
  @ApiModelProperty(example = "34", required = true, value = "Amount of tax applied to the purchase rounded to 2 decimal places. This is expressed in pennies. Example equal $0.29 (($10.00 + $0.50) * 0.032 = 0.336 = 0.34).")
  public Integer getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(Integer taxAmount) {
    this.taxAmount = taxAmount;
  }

  public ReservationPriceInfo calculatedPrice(Integer calculatedPrice) {
    this.calculatedPrice = calculatedPrice;
    return this;
  }

   /**
   * Price of the purchase that includes service fee and taxes. This is expressed in pennies. Example equals $10.84 ($10.00 + $0.50 + $0.34).
   * @return calculatedPrice
  **/
  @ApiModelProperty(example = "1084", required = true, value = "Price of the purchase that includes service fee and taxes. This is expressed in pennies. Example equals $10.84 ($10.00 + $0.50 + $0.34).")
  public Integer getCalculatedPrice() {
    return calculatedPrice;
  }

  public void setCalculatedPrice(Integer calculatedPrice) {
    this.calculatedPrice = calculatedPrice;
  }

  public ReservationPriceInfo finalPrice(Integer finalPrice) {
    this.finalPrice = finalPrice;
    return this;
  }

   /**
   * Final price paid by the user that includes the calculated_price minus any credits available from the user&#39;s account. This is expressed in pennies. Example equals $9.84 ($10.84 - $1.00).
   * @return finalPrice
  **/
  @ApiModelProperty(example = "984", required = true, value = "Final price paid by the user that includes the calculated_price minus any credits available from the user's account. This is expressed in pennies. Example equals $9.84 ($10.84 - $1.00).")
  public Integer getFinalPrice() {
    return finalPrice;
  }

  public void setFinalPrice(Integer finalPrice) {
    this.finalPrice = finalPrice;
  }

  public ReservationPriceInfo isModifiedDepartureTime(Boolean isModifiedDepartureTime) {
    this.isModifiedDepartureTime = isModifiedDepartureTime;
    return this;
  }

   /**
   * Indicates whether the departure_time in the response differs from the original request. This will only be present in the response to the GET /locations endpoint.  Also, if this is TRUE then the duration value may be different from the original request value
   * @return isModifiedDepartureTime
  **/
  @ApiModelProperty(example = "false", value = "Indicates whether the departure_time in the response differs from the original request. This will only be present in the response to the GET /locations endpoint.  Also, if this is TRUE then the duration value may be different from the original request value")
  public Boolean isIsModifiedDepartureTime() {
    return isModifiedDepartureTime;
  }

  public void setIsModifiedDepartureTime(Boolean isModifiedDepartureTime) {
    this.isModifiedDepartureTime = isModifiedDepartureTime;
  }

  public ReservationPriceInfo isModifiedArrivalTime(Boolean isModifiedArrivalTime) {
    this.isModifiedArrivalTime = isModifiedArrivalTime;
    return this;
  }

   /**
   * Indicates whether the arrival_time in the response differs from the original request. This will only be present in the response to the GET /locations endpoint.  Also, if this is TRUE then the duration value may be different from the original request value
   * @return isModifiedArrivalTime
  **/
  @ApiModelProperty(example = "false", value = "Indicates whether the arrival_time in the response differs from the original request. This will only be present in the response to the GET /locations endpoint.  Also, if this is TRUE then the duration value may be different from the original request value")
  public Boolean isIsModifiedArrivalTime() {
    return isModifiedArrivalTime;
  }

  public void setIsModifiedArrivalTime(Boolean isModifiedArrivalTime) {
    this.isModifiedArrivalTime = isModifiedArrivalTime;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReservationPriceInfo reservationPriceInfo = (ReservationPriceInfo)o;
    return Objects.equals(this.arrivalTime, reservationPriceInfo.arrivalTime) &&
        Objects.equals(this.departureTime, reservationPriceInfo.departureTime) &&
        Objects.equals(this.duration, reservationPriceInfo.duration) &&
        Objects.equals(this.basePrice, reservationPriceInfo.basePrice) &&
        Objects.equals(this.credits, reservationPriceInfo.credits) &&
        Objects.equals(this.convenienceFee, reservationPriceInfo.convenienceFee) &&
        Objects.equals(this.taxRate, reservationPriceInfo.taxRate) &&
        Objects.equals(this.taxAmount, reservationPriceInfo.taxAmount) &&
        Objects.equals(this.calculatedPrice, reservationPriceInfo.calculatedPrice) &&
        Objects.equals(this.finalPrice, reservationPriceInfo.finalPrice) &&
        Objects.equals(this.isModifiedDepartureTime, reservationPriceInfo.isModifiedDepartureTime) &&
        Objects.equals(this.isModifiedArrivalTime, reservationPriceInfo.isModifiedArrivalTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(arrivalTime, departureTime, duration, basePrice, credits, convenienceFee, taxRate, taxAmount, calculatedPrice, finalPrice, isModifiedDepartureTime, isModifiedArrivalTime);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReservationPriceInfo {\n");
    
    sb.append("    arrivalTime: ").append(toIndentedString(arrivalTime)).append("\n");
    sb.append("    departureTime: ").append(toIndentedString(departureTime)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    basePrice: ").append(toIndentedString(basePrice)).append("\n");
    sb.append("    credits: ").append(toIndentedString(credits)).append("\n");
    sb.append("    convenienceFee: ").append(toIndentedString(convenienceFee)).append("\n");
    sb.append("    taxRate: ").append(toIndentedString(taxRate)).append("\n");
    sb.append("    taxAmount: ").append(toIndentedString(taxAmount)).append("\n");
    sb.append("    calculatedPrice: ").append(toIndentedString(calculatedPrice)).append("\n");
    sb.append("    finalPrice: ").append(toIndentedString(finalPrice)).append("\n");
    sb.append("    isModifiedDepartureTime: ").append(toIndentedString(isModifiedDepartureTime)).append("\n");
    sb.append("    isModifiedArrivalTime: ").append(toIndentedString(isModifiedArrivalTime)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
