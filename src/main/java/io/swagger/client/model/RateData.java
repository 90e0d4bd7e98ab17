/*
 * Holds one lot rate read from JSON and exposes it through getters only, so its values come from
 * deserialization; equals and hashCode compare all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "A rate of a parking lot: the price for parking up to a number of hours on a day of the week.")
public class RateData {
  @SerializedName("day_of_week")
  private Integer dayOfWeek = null;

  /**
   * Boxed Float, so a response without an "hours" key leaves this null rather than 0, and getHours
   * then returns null.
   */
  @SerializedName("hours")
  private Float hours = null;

  @SerializedName("rate")
  private Integer rate = null;

  @SerializedName("start_time")
  private String startTime = null;

  @SerializedName("end_time")
  private String endTime = null;

  @ApiModelProperty(value = "")
  public Integer getDayOfWeek() {
    return dayOfWeek;
  }

  @ApiModelProperty(value = "")
  public Float getHours() {
    return hours;
  }

  @ApiModelProperty(value = "")
  public Integer getRate() {
    return rate;
  }

  @ApiModelProperty(value = "")
  public String getStartTime() {
    return startTime;
  }

  @ApiModelProperty(value = "")
  public String getEndTime() {
    return endTime;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RateData rateData = (RateData)o;
    // Float.equals compares bit patterns, so a NaN hours equals NaN while 0.0f and -0.0f differ.
    // Two rates with the same price but different start or end times are not equal.
    return Objects.equals(this.dayOfWeek, rateData.dayOfWeek) &&
        Objects.equals(this.hours, rateData.hours) &&
        Objects.equals(this.rate, rateData.rate) &&
        Objects.equals(this.startTime, rateData.startTime) &&
        Objects.equals(this.endTime, rateData.endTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dayOfWeek, hours, rate, startTime, endTime);
  }
}
