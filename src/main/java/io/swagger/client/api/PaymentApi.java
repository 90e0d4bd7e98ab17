/*
 * Manages a user's saved payment cards through the shared ApiClient. It lists them by user id,
 * adds one with POST, changes one with PUT and deletes one by user and card id. Each method only
 * builds and queues a call. Results come later through the ApiCallback, and a non-2xx status goes
 * to onFailure with its code and response body.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CardData;
import io.swagger.client.model.PaymentCardPostRequest;
import io.swagger.client.model.UpdateCardInfo;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class PaymentApi {
    private ApiClient apiClient;

    public PaymentApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List a user's payment cards (asynchronously)
     */
    public Call getPaymentCardsAsync(String userId, final ApiCallback<List<CardData>> callback) throws ApiException {
        // No query parameters are added. A user id of "u 1" gives /users/u%201/cards.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/cards", "GET", null);
        Type localVarReturnType = new TypeToken<List<CardData>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Save a new payment card (asynchronously)
     */
    public Call addSavedCardAsync(PaymentCardPostRequest body, final ApiCallback<CardData> callback) throws ApiException {
        // POST here and PUT below use the same /cards path. Only the method and the body type
        // differ, so anything naming the card travels in the JSON body, not the URL.
        Call call = apiClient.buildCall("/cards", "POST", body);
        Type localVarReturnType = new TypeToken<CardData>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Change a saved payment card (asynchronously)
     */
    public Call updateSavedCardAsync(UpdateCardInfo body, final ApiCallback<CardData> callback) throws ApiException {
        Call call = apiClient.buildCall("/cards", "PUT", body);
        Type localVarReturnType = new TypeToken<CardData>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Delete a saved payment card; answers the cards left (asynchronously)
     */
    public Call deleteSavedCardAsync(String userId, String cardId, final ApiCallback<List<CardData>> callback) throws ApiException {
        // The card id is escaped on its own, so a slash inside it becomes %2F, not a new path
        // level. The reply is parsed as the cards still saved.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/cards/" + apiClient.escapeString(cardId), "DELETE", null);
        Type localVarReturnType = new TypeToken<List<CardData>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
