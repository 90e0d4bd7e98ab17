/*
 * Gson request body that pairs a user_id with a location_id; both fields start null, are filled
 * only through setters and have no getters to read them back.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Adds a parking lot to a user's favorites.")
public class FavoriteLotPostRequest {
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("location_id")
  private String locationId = null;

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }
}
