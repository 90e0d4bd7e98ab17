/*
 * Holds one date paired with the number of spots still for sale on it, mapped by Gson from
 * spots_available_date and spots_available_count. Both fields start null. Each has a fluent method
 * returning this, a getter and a void setter, and equals, hashCode and toString all cover the
 * pair.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "An object that includes all dates from the start to the end of the event and the number of parking spots available to be sold for each date.")

public class LotDataAvailableSpots {

  /**
   * The date stays a plain String that nothing here parses. Its format is whatever the JSON
   * carries, and equals compares it as text.
   */
  @SerializedName("spots_available_date")
  private String spotsAvailableDate = null;

  /**
   * A boxed Integer, so it may be null. Code like getSpotsAvailableCount() > 0 throws
   * NullPointerException when the key was absent.
   */
  @SerializedName("spots_available_count")
  private Integer spotsAvailableCount = null;

  public LotDataAvailableSpots spotsAvailableDate(String spotsAvailableDate) {
    this.spotsAvailableDate = spotsAvailableDate;
    return this;
  }

   /**
   * One of the dates of the event.
   * @return spotsAvailableDate
  **/
  @ApiModelProperty(example = "11-20-2019", required = true, value = "One of the dates of the event.")
  public String getSpotsAvailableDate() {
    return spotsAvailableDate;
  }

  public void setSpotsAvailableDate(String spotsAvailableDate) {
    this.spotsAvailableDate = spotsAvailableDate;
  }

  public LotDataAvailableSpots spotsAvailableCount(Integer spotsAvailableCount) {
    this.spotsAvailableCount = spotsAvailableCount;
    return this;
  }

   /**
   * The number of parking spaces left in inventory that can be sold to user for that date. If 0, the the lot is sold out for that date.
   * @return spotsAvailableCount
  **/
  @ApiModelProperty(example = "99", required = true, value = "The number of parking spaces left in inventory that can be sold to user for that date. If 0, the the lot is sold out for that date.")
  public Integer getSpotsAvailableCount() {
    return spotsAvailableCount;
  }

  public void setSpotsAvailableCount(Integer spotsAvailableCount) {
    this.spotsAvailableCount = spotsAvailableCount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LotDataAvailableSpots lotDataAvailableSpots = (LotDataAvailableSpots) o;
    // Equal only when both the date string and the count match. Two nulls count as a match, so two
    // fresh instances are equal.
    return Objects.equals(this.spotsAvailableDate, lotDataAvailableSpots.spotsAvailableDate) &&
        Objects.equals(this.spotsAvailableCount, lotDataAvailableSpots.spotsAvailableCount);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal pairs hash alike.
    return Objects.hash(spotsAvailableDate, spotsAvailableCount);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LotDataAvailableSpots {\n");
    
    sb.append("    spotsAvailableDate: ").append(toIndentedString(spotsAvailableDate)).append("\n");
    sb.append("    spotsAvailableCount: ").append(toIndentedString(spotsAvailableCount)).append("\n");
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
    // Same helper as in LotData: null prints as null, and every line after the first gains four
    // spaces of indent.
    return o.toString().replace("\n", "\n    ");
  }
}
