/*
 * Handles accounts: logging in, creating a full or guest account, reading and changing an account,
 * and the two-step password reset. Every method builds a call on the shared ApiClient and queues
 * it. Account calls parse a UserResponse. Both password calls pass a null return type, so their
 * onSuccess always gets null. authenticateAsync sends a plain map instead of a request model.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.PasswordForgotParams;
import io.swagger.client.model.PasswordResetParams;
import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.UserUpdateParams;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class UserManagementApi {
    private ApiClient apiClient;

    public UserManagementApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Log a user in by email and password or by Facebook user id (asynchronously)
     */
    public Call authenticateAsync(String email, String password, String facebookAccessToken, String facebookUserId, final ApiCallback<UserResponse> callback) throws ApiException {
        // Gson writes the map as the JSON body in insertion order. Its default setting leaves out
        // entries whose value is null. A login with an email, a password and null Facebook fields
        // therefore sends only the email and password keys.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("email", email);
        params.put("password", password);
        params.put("facebook_access_token", facebookAccessToken);
        params.put("facebook_user_id", facebookUserId);
        Call call = apiClient.buildCall("/users/authenticate", "POST", params);
        Type localVarReturnType = new TypeToken<UserResponse>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Create a user account (asynchronously)
     */
    public Call createUserAsync(UserPostParams body, final ApiCallback<UserResponse> callback) throws ApiException {
        // The new account's fields all come from the UserPostParams body; the reply is the created
        // account.
        Call call = apiClient.buildCall("/users", "POST", body);
        Type localVarReturnType = new TypeToken<UserResponse>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Get a user account (asynchronously)
     */
    public Call getUserAccountAsync(String userId, final ApiCallback<UserResponse> callback) throws ApiException {
        // The user id is escaped into the path, so /users/{id} with a space becomes %20, not a
        // plus sign.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId), "GET", null);
        Type localVarReturnType = new TypeToken<UserResponse>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Change a user account (asynchronously)
     */
    public Call updateUserAsync(UserUpdateParams body, final ApiCallback<UserResponse> callback) throws ApiException {
        // The URL carries no user id, so the account to change is named only by whatever
        // UserUpdateParams holds.
        Call call = apiClient.buildCall("/users", "PUT", body);
        Type localVarReturnType = new TypeToken<UserResponse>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Create a guest user account (asynchronously)
     */
    public Call createGuestUserAsync(final ApiCallback<UserResponse> callback) throws ApiException {
        // With a null body, buildCall still attaches an empty application/json body, because it
        // does so for every POST and PUT. OkHttp rejects a POST without a body.
        Call call = apiClient.buildCall("/users/guest", "POST", null);
        Type localVarReturnType = new TypeToken<UserResponse>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Email a password reset code (asynchronously)
     */
    public Call passwordForgotAsync(PasswordForgotParams body, final ApiCallback<Void> callback) throws ApiException {
        // The reply body is read but never parsed. Success is known only from a 2xx status
        // reaching onSuccess.
        Call call = apiClient.buildCall("/users/password/forgot", "POST", body);
        apiClient.executeAsync(call, null, callback);
        return call;
    }

    /**
     * Set a new password with the emailed reset code (asynchronously)
     */
    public Call passwordResetAsync(PasswordResetParams body, final ApiCallback<Void> callback) throws ApiException {
        // Completes the reset that passwordForgotAsync starts, and like it passes a null return
        // type, so onSuccess gets null.
        Call call = apiClient.buildCall("/users/password/reset", "POST", body);
        apiClient.executeAsync(call, null, callback);
        return call;
    }
}
