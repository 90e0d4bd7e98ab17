/*
 * Gson request body with a single user_id field, which is filled through setUserId and read only
 * when the object is serialized.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Asks for a receipt to be emailed to a user.")
public class ReceiptPostRequest {
  @SerializedName("user_id")
  private String userId = null;

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
