/*
 * Lists and buys a user's reservations through the shared ApiClient. Both methods queue their call
 * and return it at once, and both parse the reply as a list of Reservation.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPostParams;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class ReservationsApi {
    private ApiClient apiClient;

    public ReservationsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List a user's reservations (asynchronously)
     */
    public Call getReservationsAsync(String userId, final ApiCallback<List<Reservation>> callback) throws ApiException {
        // The escaped user id is the only input, and it goes in the path.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/reservations", "GET", null);
        Type localVarReturnType = new TypeToken<List<Reservation>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Purchase reservations (asynchronously)
     */
    public Call createReservationAsync(ReservationPostParams body, final ApiCallback<List<Reservation>> callback) throws ApiException {
        // One purchase can answer with several reservations. If Gson cannot read the reply as that
        // list, the callback gets onFailure, even on a 2xx status.
        Call call = apiClient.buildCall("/reservations", "POST", body);
        Type localVarReturnType = new TypeToken<List<Reservation>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
