package com.vallenix.aceparking.http;

import com.vallenix.aceparking.BuildConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

// Sends the screens' RequestParams to the Space service (BuildConfig.SPACE_URL) with the app's key
public class SpaceHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    // The service's address; a run or a test points it at a server on this machine
    public static String baseUrl = BuildConfig.SPACE_URL;

    public static void post(String path, RequestParams params, ResponseHandlerInterface responseHandler) {
        params.put("key", BuildConfig.SPACE_KEY);
        client.post(baseUrl + path, params, responseHandler);
    }
}
