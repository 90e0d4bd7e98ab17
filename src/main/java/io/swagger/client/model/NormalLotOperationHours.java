/*
 * Holds one day's opening and closing times for a lot as read from JSON; with no setters or
 * getters here, its fields are filled only reflectively, as Gson does, and are read only by equals
 * and hashCode.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

@ApiModel(description = "General weekly hours of operation of a parking lot.")
public class NormalLotOperationHours {
  @SerializedName("day_of_week")
  private Integer dayOfWeek = null;

  @SerializedName("time_open")
  private String timeOpen = null;

  @SerializedName("time_close")
  private String timeClose = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NormalLotOperationHours normalLotOperationHours = (NormalLotOperationHours)o;
    // All three fields must match, with null matching null, and hashCode hashes the same three so
    // equal objects share a hash.
    return Objects.equals(this.dayOfWeek, normalLotOperationHours.dayOfWeek) &&
        Objects.equals(this.timeOpen, normalLotOperationHours.timeOpen) &&
        Objects.equals(this.timeClose, normalLotOperationHours.timeClose);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dayOfWeek, timeOpen, timeClose);
  }
}
