// Stand-in for Twitter Kit's TwitterAuthClient. There is no Twitter app or login page here: authorize signs nobody in
// and answers nothing, unless a test has set the account (setTestAccount) that it then signs in.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static TwitterSession account;
    private static String accountEmail;

    /** Test-only: the Twitter account that authorize signs in, and its email (null if it shares none); null for none. Signs out. */
    public static void setTestAccount(TwitterSession session, String email) {
        account = session;
        accountEmail = email;
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (account == null) {
            return;
        }
        TwitterCore.getInstance().getSessionManager().setActiveSession(account);
        callback.success(new Result<>(account));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        if (session == null || session != TwitterCore.getInstance().getSessionManager().getActiveSession()) {
            callback.failure(new TwitterException("session is not signed in"));
        } else {
            callback.success(new Result<>(accountEmail));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // sign-in here does not go through an activity
    }
}
