/*
 * Lists a city's events. It builds a GET to /events on the shared ApiClient and queues it; the
 * reply is parsed into a list of Event for the callback.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Event;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class EventsApi {
    private ApiClient apiClient;

    public EventsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List the events of a city (asynchronously)
     */
    public Call getEventsAsync(String city, String state, final ApiCallback<List<Event>> callback) throws ApiException {
        // Each null argument is left out of the query: city Springfield with a null state gives
        // /events?city=Springfield.
        Call call = apiClient.buildCall("/events", "GET", null, "city", city, "state", state);
        Type localVarReturnType = new TypeToken<List<Event>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
