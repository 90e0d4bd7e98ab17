/*
 * Reads and changes a user's favorite lots through the shared ApiClient. Each method builds an
 * OkHttp call, queues it, and returns that Call at once; it can still be cancelled. The callback
 * later gets the parsed LotData, or a list of them, or onFailure for a non-2xx status or an
 * unreadable body.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.FavoriteLotPostRequest;
import io.swagger.client.model.LotData;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class FavoritesApi {
    private ApiClient apiClient;

    public FavoritesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List a user's favorite lots, priced for a time window (asynchronously)
     */
    public Call getFavoriteLotsAsync(String userId, Integer dateStart, Integer dateEnd, final ApiCallback<List<LotData>> callback) throws ApiException {
        // The user id is percent-encoded as one path segment, so "a b/c" becomes a%20b%2Fc and
        // cannot change the route. dateStart and dateEnd are sent only when they are non-null.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/favorites", "GET", null, "date_start", dateStart, "date_end", dateEnd);
        Type localVarReturnType = new TypeToken<List<LotData>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Add a lot to a user's favorites (asynchronously)
     */
    public Call addFavoriteLotAsync(FavoriteLotPostRequest body, final ApiCallback<LotData> callback) throws ApiException {
        // The whole FavoriteLotPostRequest goes as Gson's JSON body, and the reply is parsed as
        // the single lot added.
        Call call = apiClient.buildCall("/favorites", "POST", body);
        Type localVarReturnType = new TypeToken<LotData>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Remove a lot from a user's favorites; answers the favorites left (asynchronously)
     */
    public Call deleteFavoriteLotAsync(String userId, String locationId, final ApiCallback<List<LotData>> callback) throws ApiException {
        // Both ids are escaped separately and joined with literal slashes. With a null body,
        // DELETE sends no request body, and the reply is parsed as the remaining list.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/favorites/" + apiClient.escapeString(locationId), "DELETE", null);
        Type localVarReturnType = new TypeToken<List<LotData>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
