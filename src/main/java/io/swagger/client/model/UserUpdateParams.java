/*
 * Gson request body for account changes, with six string fields: user_id, email, password,
 * first_name, last_name and phone. Each is set through its own setter, and none has a getter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Changes to a user account.")
public class UserUpdateParams {
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("email")
  private String email = null;

  /**
   * The value is serialized under the key password as the same string it was set to; this class
   * does not transform it.
   */
  @SerializedName("password")
  private String password = null;

  @SerializedName("first_name")
  private String firstName = null;

  @SerializedName("last_name")
  private String lastName = null;

  @SerializedName("phone")
  private String phone = null;

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
