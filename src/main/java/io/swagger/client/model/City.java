/*
 * Gson model of a city, read from responses: the serialized names map the JSON keys city and state
 * onto two fields, which can only be read through getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "A city that has events with parking.")
public class City {
  @SerializedName("city")
  private String city = null;

  @SerializedName("state")
  private String state = null;

  @ApiModelProperty(value = "")
  public String getCity() {
    return city;
  }

  @ApiModelProperty(value = "")
  public String getState() {
    return state;
  }
}
