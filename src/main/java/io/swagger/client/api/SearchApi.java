/*
 * Searches parking lots through the shared ApiClient, either around a point or by one lot's id,
 * with prices for a time window. Every argument travels as an optional query parameter or a path
 * segment. The callback receives LotData parsed by Gson.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LotData;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class SearchApi {
    private ApiClient apiClient;

    public SearchApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Search parking lots around a point, priced for a time window (asynchronously)
     */
    public Call getLocationsAsync(Float latitude, Float longitude, Integer dateStart, Integer dateEnd, Integer maximumDistanceMeters, Integer resBlockManyReservations, String userId, final ApiCallback<List<LotData>> callback) throws ApiException {
        // The varargs alternate name and value, and buildCall reads them in pairs, so that order
        // must hold. Null values are dropped: with only latitude 40.5 and longitude -73.9 set, the
        // URL is /locations?latitude=40.5&longitude=-73.9. Numbers become text through
        // String.valueOf.
        Call call = apiClient.buildCall("/locations", "GET", null, "latitude", latitude, "longitude", longitude, "date_start", dateStart, "date_end", dateEnd, "maximum_distance_meters", maximumDistanceMeters, "res_block_many_reservations", resBlockManyReservations, "user_id", userId);
        Type localVarReturnType = new TypeToken<List<LotData>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Get one parking lot, priced for a time window (asynchronously)
     */
    public Call getLocationAsync(String locationId, Integer dateStart, Integer dateEnd, Integer resBlockManyReservations, String userId, final ApiCallback<LotData> callback) throws ApiException {
        // The escaped location id goes in the path. The window, the block option and the user id
        // are optional query parameters, as in the area search.
        Call call = apiClient.buildCall("/locations/" + apiClient.escapeString(locationId), "GET", null, "date_start", dateStart, "date_end", dateEnd, "res_block_many_reservations", resBlockManyReservations, "user_id", userId);
        Type localVarReturnType = new TypeToken<LotData>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
