/*
 * Holds the JSON body that pairs per-reservation prices with a total for one lot. Gson fills it
 * through the @SerializedName keys, and equals and hashCode compare it by value.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Prices of the reservations asked for at a parking lot, and their total.")
public class LotDataPriceInfo {
  @SerializedName("reservations")
  private List<ReservationPriceInfo> reservations = null;

  @SerializedName("total_price")
  private Integer totalPrice = null;

  /**
   * Creates the list on first use, since it starts as null, then appends and returns this so calls
   * can be chained. After setReservations it appends to the caller's own list, which fails if that
   * list does not support add.
   */
  public LotDataPriceInfo addReservationsItem(ReservationPriceInfo reservationsItem) {
    if (this.reservations == null) {
      this.reservations = new ArrayList<ReservationPriceInfo>();
    }
    this.reservations.add(reservationsItem);
    return this;
  }

  @ApiModelProperty(value = "")
  public List<ReservationPriceInfo> getReservations() {
    return reservations;
  }

  public void setReservations(List<ReservationPriceInfo> reservations) {
    this.reservations = reservations;
  }

  @ApiModelProperty(value = "")
  public Integer getTotalPrice() {
    return totalPrice;
  }

  public void setTotalPrice(Integer totalPrice) {
    this.totalPrice = totalPrice;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LotDataPriceInfo lotDataPriceInfo = (LotDataPriceInfo)o;
    // Objects.equals lets either field be null, and the lists match only when they have equal
    // elements in the same order.
    return Objects.equals(this.reservations, lotDataPriceInfo.reservations) &&
        Objects.equals(this.totalPrice, lotDataPriceInfo.totalPrice);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reservations, totalPrice);
  }
}
