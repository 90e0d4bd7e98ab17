/*
 * Holder class with only an empty public constructor and no state.
 */
package com.vallenix.aceparking;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
