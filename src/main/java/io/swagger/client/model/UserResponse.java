/*
 * Holds an account as read from a JSON response, together with its token. It has only getters, so
 * its fields are filled by deserialization, and any key absent from the JSON reads back as null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "A user account and its access token.")
public class UserResponse {
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("token")
  private String token = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("first_name")
  private String firstName = null;

  @SerializedName("last_name")
  private String lastName = null;

  @SerializedName("phone")
  private String phone = null;

  @SerializedName("employee_decal")
  private String employeeDecal = null;

  /**
   * No equals or hashCode is defined, so two responses with the same field values still compare
   * unequal unless they are one object.
   */
  @ApiModelProperty(value = "")
  public String getUserId() {
    return userId;
  }

  @ApiModelProperty(value = "")
  public String getToken() {
    return token;
  }

  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

  @ApiModelProperty(value = "")
  public String getPhone() {
    return phone;
  }

  @ApiModelProperty(value = "")
  public String getEmployeeDecal() {
    return employeeDecal;
  }
}
