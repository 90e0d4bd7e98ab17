/*
 * Holds the email, password, Facebook user id and Facebook access token for one authentication
 * attempt, set once through the Lombok builder and read back through plain getters.
 */
package com.vallenix.aceparking.models;

import lombok.Builder;

/**
 * This class maintains the fields required to attempt to authenticate a user
 */
@Builder
public class AuthenticateUserParams {

    private final String email;
    private final String password;
    private final String facebookUserId;
    private final String facebookAccessToken;

    /**
     * Package-private, so code outside the package builds instances through builder(); no argument
     * is checked, so any field may be null.
     */
    AuthenticateUserParams(String email, String password, String facebookUserId, String facebookAccessToken) {
        this.email = email;
        this.password = password;
        this.facebookUserId = facebookUserId;
        this.facebookAccessToken = facebookAccessToken;
    }

    /**
     * Each call returns a fresh builder, whose fields start unset until assigned.
     */
    public static AuthenticateUserParamsBuilder builder() {
        return new AuthenticateUserParamsBuilder();
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }
}
