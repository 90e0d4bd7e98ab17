/*
 * Holds one immutable minimum version code, set once in the constructor.
 */
package com.vallenix.aceparking.models.config;

public class RemoteConfig {

    private final int minVersionCode;

    public RemoteConfig(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }
}
