package com.vallenix.aceparking.androidpay;

// The payment gateway settings of each environment; the keys are set per build, as BuildConfig's keys are
public class EnvData {

    public static EnvProperties getProperties(String envName) {
        return new EnvProperties() {
            public String getEnvName() { return envName; }
            public String getUrl() { return "https://api.payments.example/v1"; }
            public String getPublicKey() { return "YOUR_PUBLIC_KEY"; }
            public String getPublicKeyHash() { return "YOUR_PUBLIC_KEY_HASH"; }
            public String getToken() { return "YOUR_MERCHANT_TOKEN"; }
            public String getApiKey() { return "YOUR_API_KEY"; }
            public String getApiSecret() { return "YOUR_API_SECRET"; }
        };
    }
}
