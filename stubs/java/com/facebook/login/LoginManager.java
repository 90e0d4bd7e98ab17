// Stand-in for the Facebook SDK's LoginManager. There is no Facebook app or login page here: a login signs nobody in
// and answers nothing, unless a test has set the account (setTestAccount) that a login then signs in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test-only: the Facebook account ("me" profile JSON, with its "id") that logins sign in; null for none. Signs out. */
    public static void setTestAccount(JSONObject me) {
        account = me;
        AccessToken.setCurrentAccessToken(null);
    }

    public void setLoginBehavior(LoginBehavior behavior) {
        // one way to sign in here
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (account == null || callback == null) {
            return;
        }
        AccessToken token = new AccessToken(account);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
