/*
 * Defines four int codes, 0 through 3; nothing here checks that a value falls in that range.
 */
package com.vallenix.aceparking.models;

public class LotActivePurchaseTypes {
    static final public int UNAVAILABLE = 0;
    static final public int ONSITE_WEB_MOBILE = 1;
    static final public int ONSITE = 2;
    static final public int ONSITE_WEB = 3;
}
