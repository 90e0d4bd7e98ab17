/*
 * Holds a saved vehicle as read from JSON, with getters only, so its fields come from
 * deserialization. equals and hashCode cover all seven fields, vehicle_id included, so instances
 * behave as values in hash-based collections.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "A user's saved vehicle.")
public class Vehicle {
  @SerializedName("vehicle_id")
  private String vehicleId = null;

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
   * Boxed Boolean: a response without "is_default" leaves it null, and isIsDefault then returns
   * null, so unboxing the result into a boolean throws NullPointerException.
   */
  @SerializedName("is_default")
  private Boolean isDefault = null;

  @ApiModelProperty(value = "")
  public String getVehicleId() {
    return vehicleId;
  }

  @ApiModelProperty(value = "")
  public String getVehicleMake() {
    return vehicleMake;
  }

  @ApiModelProperty(value = "")
  public String getVehicleModel() {
    return vehicleModel;
  }

  @ApiModelProperty(value = "")
  public String getVehicleColor() {
    return vehicleColor;
  }

  @ApiModelProperty(value = "")
  public String getVehicleState() {
    return vehicleState;
  }

  @ApiModelProperty(value = "")
  public String getVehicleLicensePlate() {
    return vehicleLicensePlate;
  }

  @ApiModelProperty(value = "")
  public Boolean isIsDefault() {
    return isDefault;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Vehicle vehicle = (Vehicle)o;
    // Two records for the same car with different vehicleId values are unequal, and a null field
    // equals only another null.
    return Objects.equals(this.vehicleId, vehicle.vehicleId) &&
        Objects.equals(this.vehicleMake, vehicle.vehicleMake) &&
        Objects.equals(this.vehicleModel, vehicle.vehicleModel) &&
        Objects.equals(this.vehicleColor, vehicle.vehicleColor) &&
        Objects.equals(this.vehicleState, vehicle.vehicleState) &&
        Objects.equals(this.vehicleLicensePlate, vehicle.vehicleLicensePlate) &&
        Objects.equals(this.isDefault, vehicle.isDefault);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal vehicles give equal hashes;
    // Objects.hash accepts null fields.
    return Objects.hash(vehicleId, vehicleMake, vehicleModel, vehicleColor, vehicleState, vehicleLicensePlate, isDefault);
  }
}
