/*
 * Sends one POST to /receipts, with the ReceiptPostRequest written as JSON, through the shared
 * ApiClient.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ReceiptPostRequest;


import okhttp3.Call;

public class ReceiptApi {
    private ApiClient apiClient;

    public ReceiptApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Email a receipt to a user (asynchronously)
     */
    public Call emailReceiptAsync(ReceiptPostRequest body, final ApiCallback<Void> callback) throws ApiException {
        Call call = apiClient.buildCall("/receipts", "POST", body);
        // A null return type makes executeAsync skip parsing, so onSuccess always receives null,
        // and only the status code shows the result.
        apiClient.executeAsync(call, null, callback);
        return call;
    }
}
