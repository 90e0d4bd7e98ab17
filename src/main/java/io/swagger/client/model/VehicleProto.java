/*
 * Builds the request body for adding a vehicle for a user. It carries the same vehicle fields as
 * Vehicle, with user_id in place of vehicle_id, set through setters and written by Gson under the
 * same keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "A new saved vehicle for a user.")
public class VehicleProto {
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("vehicle_make")
  private String vehicleMake = null;

  @SerializedName("vehicle_model")
  private String vehicleModel = null;

  @SerializedName("vehicle_color")
  private String vehicleColor = null;

  @SerializedName("vehicle_state")
  private String vehicleState = null;

  @SerializedName("vehicle_license_plate")
  private String vehicleLicensePlate = null;

  /**
   * Boxed Boolean; if left null, it is omitted from the JSON under Gson's default settings rather
   * than sent as false.
   */
  @SerializedName("is_default")
  private Boolean isDefault = null;

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setVehicleMake(String vehicleMake) {
    this.vehicleMake = vehicleMake;
  }

  public void setVehicleModel(String vehicleModel) {
    this.vehicleModel = vehicleModel;
  }

  public void setVehicleColor(String vehicleColor) {
    this.vehicleColor = vehicleColor;
  }

  public void setVehicleState(String vehicleState) {
    this.vehicleState = vehicleState;
  }

  public void setVehicleLicensePlate(String vehicleLicensePlate) {
    this.vehicleLicensePlate = vehicleLicensePlate;
  }

  public void setIsDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }
}
