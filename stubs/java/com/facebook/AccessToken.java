// Stand-in for the Facebook SDK's AccessToken: the token of the account that LoginManager signed in.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;

    final JSONObject user;
    private final long expires = System.currentTimeMillis() + LIFETIME_MS;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expires;
    }
}
