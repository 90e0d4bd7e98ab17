/*
 * Getters an implementation supplies for one environment: name, URL, public key and hash, token,
 * API credentials.
 */
package com.vallenix.aceparking.androidpay;

public interface EnvProperties {
    String getEnvName();
    String getUrl();
    String getPublicKey();
    String getPublicKeyHash();
    String getToken();
    String getApiKey();
    String getApiSecret();
}
