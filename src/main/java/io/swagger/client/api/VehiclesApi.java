/*
 * Manages a user's saved vehicles through the shared ApiClient. It lists them by user id, adds one
 * with POST, changes one with PUT and deletes one by user and vehicle id. Each method builds and
 * queues its call and returns it. The callback gets a Vehicle or a list of them, or onFailure for
 * a network error, a non-2xx status or an unreadable body.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.UpdateVehicleInfo;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class VehiclesApi {
    private ApiClient apiClient;

    public VehiclesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * List a user's saved vehicles (asynchronously)
     */
    public Call getSavedVehiclesAsync(String userId, final ApiCallback<List<Vehicle>> callback) throws ApiException {
        // The escaped user id forms /users/{id}/vehicles. No query parameters are sent.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/vehicles", "GET", null);
        Type localVarReturnType = new TypeToken<List<Vehicle>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Save a new vehicle (asynchronously)
     */
    public Call addSavedVehicleAsync(VehicleProto body, final ApiCallback<Vehicle> callback) throws ApiException {
        // The VehicleProto is written as the JSON body, and the reply is the one saved vehicle.
        Call call = apiClient.buildCall("/vehicles", "POST", body);
        Type localVarReturnType = new TypeToken<Vehicle>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Change a saved vehicle (asynchronously)
     */
    public Call updateSavedVehicleAsync(UpdateVehicleInfo body, final ApiCallback<Vehicle> callback) throws ApiException {
        // Same /vehicles path as the POST. The vehicle being changed is named only inside the
        // UpdateVehicleInfo body.
        Call call = apiClient.buildCall("/vehicles", "PUT", body);
        Type localVarReturnType = new TypeToken<Vehicle>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Delete a saved vehicle; answers the vehicles left (asynchronously)
     */
    public Call deleteSavedVehicleAsync(String userId, String vehicleId, final ApiCallback<List<Vehicle>> callback) throws ApiException {
        // Each id is escaped separately, so a slash in either cannot add a path level. No body is
        // sent, and the reply is parsed as the vehicles still saved.
        Call call = apiClient.buildCall("/users/" + apiClient.escapeString(userId) + "/vehicles/" + apiClient.escapeString(vehicleId), "DELETE", null);
        Type localVarReturnType = new TypeToken<List<Vehicle>>(){}.getType();
        apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }
}
