// Stand-in for the Facebook SDK's GraphRequest: the "me" request, answered with the fields asked for from the profile
// of the account the access token belongs to.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Calls the callback before returning, on the caller's thread; the SDK's executeAsync returns
     * a GraphRequestAsyncTask and answers later.
     */
    public void executeAsync() {
        if (token == null || token.isExpired()) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("an active access token is needed to query the current user")));
            return;
        }
        try {
            JSONObject me = new JSONObject(token.user, parameters.getString("fields", "id,name").split(","));
            callback.onCompleted(me, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }
}
