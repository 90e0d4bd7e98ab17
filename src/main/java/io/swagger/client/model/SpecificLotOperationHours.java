/*
 * Holds the opening and closing times a lot reports for one specific date, as a Gson-mapped bean
 * with three nullable Integer fields. Values go in through the chaining methods or setters and
 * come out through the getters, while equals, hashCode and toString all cover the same three
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Hours of operation for specific days requested (not general weekly hours).")
public class SpecificLotOperationHours {
  /**
   * Per the examples, date, timeOpen and timeClose all hold Unix timestamps; nothing checks that
   * timeOpen comes before timeClose or that both fall on date.
   */
  @SerializedName("date")
  private Integer date = null;

  @SerializedName("time_open")
  private Integer timeOpen = null;

  @SerializedName("time_close")
  private Integer timeClose = null;

  /**
   * Returns this so calls can chain, as in new
   * SpecificLotOperationHours().date(d).timeOpen(o).timeClose(c).
   */
  public SpecificLotOperationHours date(Integer date) {
    this.date = date;
    return this;
  }

  /**
   * Date hours are reported for.
   * @return date
  **/
  @ApiModelProperty(example = "1569337200", required = true, value = "Date hours are reported for.")
  public Integer getDate() {
    // Only date is marked required, and that marking is documentation alone; a missing JSON key
    // simply leaves the field null.
    return date;
  }

  public void setDate(Integer date) {
    this.date = date;
  }

  public SpecificLotOperationHours timeOpen(Integer timeOpen) {
    this.timeOpen = timeOpen;
    return this;
  }

  /**
   * Time location opens on given date.
   * @return timeOpen
  **/
  @ApiModelProperty(example = "1569337200", value = "Time location opens on given date.")
  public Integer getTimeOpen() {
    return timeOpen;
  }

  public void setTimeOpen(Integer timeOpen) {
    this.timeOpen = timeOpen;
  }

  public SpecificLotOperationHours timeClose(Integer timeClose) {
    this.timeClose = timeClose;
    return this;
  }

  /**
   * Time location closes on given date.
   * @return timeClose
  **/
  @ApiModelProperty(example = "1569369600", value = "Time location closes on given date.")
  public Integer getTimeClose() {
    return timeClose;
  }

  public void setTimeClose(Integer timeClose) {
    this.timeClose = timeClose;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass keeps instances of subclasses unequal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SpecificLotOperationHours specificLotOperationHours = (SpecificLotOperationHours)o;
    return Objects.equals(this.date, specificLotOperationHours.date) &&
        Objects.equals(this.timeOpen, specificLotOperationHours.timeOpen) &&
        Objects.equals(this.timeClose, specificLotOperationHours.timeClose);
  }

  @Override
  public int hashCode() {
    // Matches the fields compared in equals, so equal instances hash alike.
    return Objects.hash(date, timeOpen, timeClose);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpecificLotOperationHours {\n");
    
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    timeOpen: ").append(toIndentedString(timeOpen)).append("\n");
    sb.append("    timeClose: ").append(toIndentedString(timeClose)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break so a multi-line value stays aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
