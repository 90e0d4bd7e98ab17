/*
 * Builds the request body for setting a new password: the three setters fill the fields, and Gson
 * writes each under its snake_case key, leaving out any field still null under Gson's default
 * settings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Sets a new password with the emailed reset code.")
public class PasswordResetParams {
  @SerializedName("email")
  private String email = null;

  @SerializedName("password")
  private String password = null;

  @SerializedName("password_reset_token")
  private String passwordResetToken = null;

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPasswordResetToken(String passwordResetToken) {
    this.passwordResetToken = passwordResetToken;
  }
}
