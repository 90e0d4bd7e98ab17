/*
 * Gson request body holding one email field, serialized under the key email and filled by its
 * setter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Asks for a password reset code to be emailed.")
public class PasswordForgotParams {
  @SerializedName("email")
  private String email = null;

  public void setEmail(String email) {
    this.email = email;
  }
}
