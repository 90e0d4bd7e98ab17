/*
 * Builds the request body for changing a saved card: callers set only the fields they want sent,
 * and Gson writes each under its @SerializedName key. Under Gson's default settings null fields
 * are omitted, so a field that was never set does not appear in the JSON. The class has no
 * getters, equals or hashCode, so two instances are equal only when they are the same object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Changes to a user's saved payment card.")
public class UpdateCardInfo {
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("card_id")
  private String cardId = null;

  @SerializedName("card_expiration")
  private String cardExpiration = null;

  /**
   * Boxed, so it has three states: true, false, or null, and null leaves "is_default" out of the
   * JSON under Gson's defaults.
   */
  @SerializedName("is_default")
  private Boolean isDefault = null;

  @SerializedName("first_name")
  private String firstName = null;

  @SerializedName("last_name")
  private String lastName = null;

  @SerializedName("billing_street")
  private String billingStreet = null;

  /**
   * Written under "billing_street_2", with an underscore before the 2 that the field name lacks.
   */
  @SerializedName("billing_street_2")
  private String billingStreet2 = null;

  @SerializedName("billing_city")
  private String billingCity = null;

  @SerializedName("billing_state")
  private String billingState = null;

  @SerializedName("billing_postal_code")
  private String billingPostalCode = null;

  @SerializedName("card_type")
  private String cardType = null;

  /**
   * Card number and CVV are kept as String, so any leading zeros survive.
   */
  @SerializedName("card_number")
  private String cardNumber = null;

  @SerializedName("card_cvv")
  private String cardCvv = null;

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public void setCardExpiration(String cardExpiration) {
    this.cardExpiration = cardExpiration;
  }

  public void setIsDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setBillingStreet(String billingStreet) {
    this.billingStreet = billingStreet;
  }

  public void setBillingStreet2(String billingStreet2) {
    this.billingStreet2 = billingStreet2;
  }

  public void setBillingCity(String billingCity) {
    this.billingCity = billingCity;
  }

  public void setBillingState(String billingState) {
    this.billingState = billingState;
  }

  public void setBillingPostalCode(String billingPostalCode) {
    this.billingPostalCode = billingPostalCode;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public void setCardCvv(String cardCvv) {
    this.cardCvv = cardCvv;
  }
}
