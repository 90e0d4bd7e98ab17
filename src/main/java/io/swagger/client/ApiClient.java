package io.swagger.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    private String basePath;
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson json = new Gson();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    /**
     * Escape the given string to be used as URL path segment.
     */
    public String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Build an HTTP call with the given options.
     *
     * @param path The sub-path of the HTTP URL
     * @param method The request method, one of "GET", "POST", "PUT" and "DELETE"
     * @param body The request body object, sent as JSON (null for none)
     * @param queryParams Query parameters as name, value pairs (null values are left out)
     * @return The HTTP call
     * @throws ApiException If fail to build the call
     */
    public Call buildCall(String path, String method, Object body, Object... queryParams) throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException("Invalid URL: " + basePath + path, null);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (int i = 0; i < queryParams.length; i += 2) {
            if (queryParams[i + 1] != null) {
                urlBuilder.addQueryParameter((String) queryParams[i], String.valueOf(queryParams[i + 1]));
            }
        }
        RequestBody reqBody = null;
        if (body != null || method.equals("POST") || method.equals("PUT")) {
            reqBody = RequestBody.create(body == null ? "" : json.toJson(body), MediaType.parse("application/json"));
        }
        Request.Builder reqBuilder = new Request.Builder().url(urlBuilder.build()).method(method, reqBody);
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            reqBuilder.header(header.getKey(), header.getValue());
        }
        return httpClient.newCall(reqBuilder.build());
    }

    /**
     * Execute HTTP call asynchronously.
     *
     * @param <T> Type
     * @param call The callback to be executed when the API call finishes
     * @param returnType Return type (null for none)
     * @param callback ApiCallback
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respBody = response.body().string();
                Map<String, List<String>> headers = response.headers().toMultimap();
                if (!response.isSuccessful()) {
                    callback.onFailure(new ApiException(response.message(), respBody), response.code(), headers);
                    return;
                }
                T result;
                try {
                    result = returnType == null ? null : json.<T>fromJson(respBody, returnType);
                } catch (RuntimeException e) {
                    callback.onFailure(new ApiException(e), response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
    }
}
