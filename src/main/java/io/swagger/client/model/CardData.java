/*
 * Holds a user's saved payment card details as a Gson-mapped data object, where each field is
 * bound to the JSON key named in its @SerializedName annotation. All 16 fields start null, and
 * callers fill them either through the chaining fluent methods or through the void setters. The
 * required = true markers in @ApiModelProperty only describe the API: nothing in this class
 * rejects a null for those fields. equals, hashCode and toString cover every field, so a new field
 * has to be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Info about a user&#39;s payment card. (Card number not included.)
 */
@ApiModel(description = "Info about a user's payment card. (Card number not included.)")
public class CardData {
  /**
   * Kept as a String even though the annotation describes it as an integer value. The class never
   * parses it, so a non-numeric value is stored unchanged.
   */
  @SerializedName("user_id")
  private String userId = null;

  @SerializedName("card_id")
  private String cardId = null;

  @SerializedName("first_name")
  private String firstName = null;

  @SerializedName("last_name")
  private String lastName = null;

  @SerializedName("billing_street")
  private String billingStreet = null;

  @SerializedName("billing_street_2")
  private String billingStreet2 = null;

  @SerializedName("billing_city")
  private String billingCity = null;

  @SerializedName("billing_state")
  private String billingState = null;

  @SerializedName("billing_postal_code")
  private String billingPostalCode = null;

  /**
   * A String, so leading zeros survive. For example, "0280" stays four characters, whereas an
   * integer type would turn it into 280.
   */
  @SerializedName("card_last_four")
  private String cardLastFour = null;

  /**
   * Also a String, so the leading zero of a month such as 09 in the example "0919" is kept.
   * Nothing here checks the length or the digits.
   */
  @SerializedName("card_expiration")
  private String cardExpiration = null;

  @SerializedName("card_type")
  private String cardType = null;

  /**
   * A Boolean wrapper, so unset (null) is distinct from false.
   */
  @SerializedName("is_default")
  private Boolean isDefault = null;

  /**
   * The JSON keys token_value and token_type are read and written by Gson like every other field.
   */
  @SerializedName("token_value")
  private String tokenValue = null;

  @SerializedName("token_type")
  private String tokenType = null;

  /**
   * A Boolean wrapper, so unset (null) is distinct from false. The rule in the getter's doc is not
   * applied anywhere in this class: a false value changes nothing in how the object behaves.
   */
  @SerializedName("active")
  private Boolean active = null;

  /**
   * Fluent form: it stores the value and returns this so calls chain. For example, new
   * CardData().userId("52555").cardId("1234") sets two fields and leaves 14 null. Every other
   * fluent method in the class follows this pattern.
   */
  public CardData userId(String userId) {
    this.userId = userId;
    return this;
   }

   /**
   * Integer value of the user&#39;s id
   * @return userId
  **/
  @ApiModelProperty(example = "52555", required = true, value = "Integer value of the user's id")
  public String getUserId() {
    // Marked required in the annotation, yet this returns null when the value was never set.
    // Callers have to handle that case themselves.
    return userId;
  }

  /**
   * Overwrites the value with no check. Passing null clears a field that the API marks as
   * required.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  public CardData cardId(String cardId) {
    this.cardId = cardId;
    return this;
   }

   /**
   * Unique ID of the card in the database.
   * @return cardId
  **/
  @ApiModelProperty(example = "1234", required = true, value = "Unique ID of the card in the database.")
  public String getCardId() {
    return cardId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public CardData firstName(String firstName) {
    this.firstName = firstName;
    return this;
   }

   /**
   * First name of the card info.
   * @return firstName
  **/
  @ApiModelProperty(example = "Jane", value = "First name of the card info.")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public CardData lastName(String lastName) {
    this.lastName = lastName;
    return this;
   }

   /**
   * Last name of the card info.
   * @return lastName
  **/
  @ApiModelProperty(example = "Doe", value = "Last name of the card info.")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public CardData billingStreet(String billingStreet) {
    this.billingStreet = billingStreet;
    return this;
   }

   /**
   * Street address of the billing info. of the card.
   * @return billingStreet
  **/
  @ApiModelProperty(example = "1234 Main Street.", value = "Street address of the billing info. of the card.")
  public String getBillingStreet() {
    return billingStreet;
  }

  public void setBillingStreet(String billingStreet) {
    this.billingStreet = billingStreet;
  }

  public CardData billingStreet2(String billingStreet2) {
    this.billingStreet2 = billingStreet2;
    return this;
   }

   /**
   * Street address of the billing info. of the card.
   * @return billingStreet2
  **/
  @ApiModelProperty(example = "1234 Main Street.", value = "Street address of the billing info. of the card.")
  public String getBillingStreet2() {
    return billingStreet2;
  }

  public void setBillingStreet2(String billingStreet2) {
    this.billingStreet2 = billingStreet2;
  }

  public CardData billingCity(String billingCity) {
    this.billingCity = billingCity;
    return this;
   }

   /**
   * City for the billing info. of the card.
   * @return billingCity
  **/
  @ApiModelProperty(example = "San Diego", value = "City for the billing info. of the card.")
  public String getBillingCity() {
    return billingCity;
  }

  public void setBillingCity(String billingCity) {
    this.billingCity = billingCity;
  }

  public CardData billingState(String billingState) {
    this.billingState = billingState;
    return this;
   }

   /**
   * 2-letter state abbreviation of the billing info. of the card.
   * @return billingState
  **/
  @ApiModelProperty(example = "CA", value = "2-letter state abbreviation of the billing info. of the card.")
  public String getBillingState() {
    return billingState;
  }

  public void setBillingState(String billingState) {
    this.billingState = billingState;
  }

  public CardData billingPostalCode(String billingPostalCode) {
    this.billingPostalCode = billingPostalCode;
    return this;
   }

   /**
   * Zip code of the billing info. of the card.
   * @return billingPostalCode
  **/
  @ApiModelProperty(example = "92101", value = "Zip code of the billing info. of the card.")
  public String getBillingPostalCode() {
    return billingPostalCode;
  }

  public void setBillingPostalCode(String billingPostalCode) {
    this.billingPostalCode = billingPostalCode;
  }

  public CardData cardLastFour(String cardLastFour) {
    this.cardLastFour = cardLastFour;
    return this;
   }

   /**
   * Last for digits of the credit card.
   * @return cardLastFour
  **/
  @ApiModelProperty(example = "0280", required = true, value = "Last for digits of the credit card.")
  public String getCardLastFour() {
    return cardLastFour;
  }

  public void setCardLastFour(String cardLastFour) {
    this.cardLastFour = cardLastFour;
  }

  public CardData cardExpiration(String cardExpiration) {
    this.cardExpiration = cardExpiration;
    return this;
   }

   /**
   * MMYY of the card expiration. Example is for Sept. 2019.
   * @return cardExpiration
  **/
  @ApiModelProperty(example = "0919", required = true, value = "MMYY of the card expiration. Example is for Sept. 2019.")
  public String getCardExpiration() {
    return cardExpiration;
  }

  public void setCardExpiration(String cardExpiration) {
    this.cardExpiration = cardExpiration;
  }

  public CardData cardType(String cardType) {
    this.cardType = cardType;
    return this;
   }

   /**
   * Type of the credit card.
   * @return cardType
  **/
  @ApiModelProperty(example = "Mastercard", required = true, value = "Type of the credit card.")
  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public CardData isDefault(Boolean isDefault) {
    this.isDefault = isDefault;
    return this;
   }

   /**
   * Whether this is the default card used for user transactions.
   * @return isDefault
  **/
  @ApiModelProperty(example = "true", required = true, value = "Whether this is the default card used for user transactions.")
  public Boolean isIsDefault() {
    // The getter name is isIsDefault, the is prefix added to the field name isDefault. Unboxing
    // its result into a boolean throws NullPointerException when the flag is unset.
    return isDefault;
  }

  public void setIsDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }

  public CardData tokenValue(String tokenValue) {
    this.tokenValue = tokenValue;
    return this;
   }

   /**
   * The token returned for the card.
   * @return tokenValue
  **/
  @ApiModelProperty(example = "8237086186054444", value = "The token returned for the card.")
  public String getTokenValue() {
    return tokenValue;
  }

  public void setTokenValue(String tokenValue) {
    this.tokenValue = tokenValue;
  }

  public CardData tokenType(String tokenType) {
    this.tokenType = tokenType;
    return this;
   }

   /**
   * The payment gateway for the card.
   * @return tokenType
  **/
  @ApiModelProperty(example = "payeezy", value = "The payment gateway for the card.")
  public String getTokenType() {
    return tokenType;
  }

  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  public CardData active(Boolean active) {
    this.active = active;
    return this;
   }

   /**
   * When true then this object is readable/editable by the user, when false it has effectively been deleted by the user and should only be visible via previously established relationships, ie reservations
   * @return active
  **/
  @ApiModelProperty(example = "true", required = true, value = "When true then this object is readable/editable by the user, when false it has effectively been deleted by the user and should only be visible via previously established relationships, ie reservations")
  public Boolean isActive() {
    // A caller writing if (card.isActive()) gets a NullPointerException when the flag was never
    // set, because the Boolean is unboxed.
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Returning early on the same reference skips the 16 field comparisons.
    if (this == o) {
      return true;
    }
    // Using getClass() and not instanceof means an instance of any subclass never equals a plain
    // CardData.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardData cardData = (CardData) o;
    // Every field takes part, including tokenValue, active and the billing fields. So two records
    // with the same cardId but different active flags are unequal. Objects.equals treats a pair of
    // nulls as a match.
    return Objects.equals(this.userId, cardData.userId) &&
        Objects.equals(this.cardId, cardData.cardId) &&
        Objects.equals(this.firstName, cardData.firstName) &&
        Objects.equals(this.lastName, cardData.lastName) &&
        Objects.equals(this.billingStreet, cardData.billingStreet) &&
        Objects.equals(this.billingStreet2, cardData.billingStreet2) &&
        Objects.equals(this.billingCity, cardData.billingCity) &&
        Objects.equals(this.billingState, cardData.billingState) &&
        Objects.equals(this.billingPostalCode, cardData.billingPostalCode) &&
        Objects.equals(this.cardLastFour, cardData.cardLastFour) &&
        Objects.equals(this.cardExpiration, cardData.cardExpiration) &&
        Objects.equals(this.cardType, cardData.cardType) &&
        Objects.equals(this.isDefault, cardData.isDefault) &&
        Objects.equals(this.tokenValue, cardData.tokenValue) &&
        Objects.equals(this.tokenType, cardData.tokenType) &&
        Objects.equals(this.active, cardData.active);
  }

  @Override
  public int hashCode() {
    // Hashes the same 16 fields that equals compares, in the same order, which keeps equal objects
    // on equal hashes. Null fields are accepted.
    return Objects.hash(userId, cardId, firstName, lastName, billingStreet, billingStreet2, billingCity, billingState, billingPostalCode, cardLastFour, cardExpiration, cardType, isDefault, tokenValue, tokenType, active);
  }


  @Override
  public String toString()  {
    // Prints every field in declaration order, one indented name: value line each. The output
    // therefore includes the names, billing address and tokenValue exactly as stored.
    StringBuilder sb = new StringBuilder();
    sb.append("class CardData {\n");
    
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    cardId: ").append(toIndentedString(cardId)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    billingStreet: ").append(toIndentedString(billingStreet)).append("\n");
    sb.append("    billingStreet2: ").append(toIndentedString(billingStreet2)).append("\n");
    sb.append("    billingCity: ").append(toIndentedString(billingCity)).append("\n");
    sb.append("    billingState: ").append(toIndentedString(billingState)).append("\n");
    sb.append("    billingPostalCode: ").append(toIndentedString(billingPostalCode)).append("\n");
    sb.append("    cardLastFour: ").append(toIndentedString(cardLastFour)).append("\n");
    sb.append("    cardExpiration: ").append(toIndentedString(cardExpiration)).append("\n");
    sb.append("    cardType: ").append(toIndentedString(cardType)).append("\n");
    sb.append("    isDefault: ").append(toIndentedString(isDefault)).append("\n");
    // The token is printed unmasked, the same as every other field.
    sb.append("    tokenValue: ").append(toIndentedString(tokenValue)).append("\n");
    sb.append("    tokenType: ").append(toIndentedString(tokenType)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null for unset fields, so toString does not throw on them.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a multi-line value stays under its
    // label. For example, "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
