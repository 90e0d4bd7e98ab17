/*
 * Lists cities. It builds a GET to /cities on the shared ApiClient, which queues the call on
 * OkHttp and has Gson parse the JSON reply into a list of City for the callback.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.City;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class CitiesApi {
    private ApiClient apiClient;

    public CitiesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List the cities (asynchronously)
     */
    public Call getEventCitiesAsync(Boolean hasEvents, final ApiCallback<List<City>> callback) throws ApiException {
        // A null hasEvents drops the has_events parameter, because buildCall skips pairs with null
        // values; true gives /cities?has_events=true.
        Call call = apiClient.buildCall("/cities", "GET", null, "has_events", hasEvents);
        Type localVarReturnType = new TypeToken<List<City>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
