/*
 * Wraps one shared, generated API client in a lazily created singleton that starts asynchronous
 * parking-service requests for lots, reservations, receipts, vehicles, cities, events, users,
 * payment cards and favorites. Most public methods follow the same path: they record an analytics
 * event where needed, refresh the bearer token header from dataSingleton, and write the current
 * userId onto the request. They then start an async call whose outcome goes through
 * AceApiCallback. That adapter posts either the result or a classified AceError to the caller's
 * AceHttpResponseCallback on the main looper of the given Context. All requests go through the
 * same ApiClient, so a header set on it by one call stays in place for later calls.
 */
package com.vallenix.aceparking.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.AuthenticateUserParams;
import com.vallenix.aceparking.models.ParkingLotsGetParams;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.Configuration;
import io.swagger.client.api.CitiesApi;
import io.swagger.client.api.EventsApi;
import io.swagger.client.api.FavoritesApi;
import io.swagger.client.api.PaymentApi;
import io.swagger.client.api.ReceiptApi;
import io.swagger.client.api.ReservationsApi;
import io.swagger.client.api.SearchApi;
import io.swagger.client.api.UserManagementApi;
import io.swagger.client.api.VehiclesApi;
import io.swagger.client.model.CardData;
import io.swagger.client.model.City;
import io.swagger.client.model.Event;
import io.swagger.client.model.FavoriteLotPostRequest;
import io.swagger.client.model.LotData;
import io.swagger.client.model.PasswordForgotParams;
import io.swagger.client.model.PasswordResetParams;
import io.swagger.client.model.PaymentCardPostRequest;
import io.swagger.client.model.ReceiptPostRequest;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPostParams;
import io.swagger.client.model.UpdateCardInfo;
import io.swagger.client.model.UpdateVehicleInfo;
import io.swagger.client.model.UserPostParams;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.UserUpdateParams;
import io.swagger.client.model.Vehicle;
import io.swagger.client.model.VehicleProto;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the one process-wide instance through getInstance; the private constructor means
 * the API key header and base path are configured once.
 */
public class AceHttpClient {

    /**
     * Tag used by every Log call in this class: the fully qualified class name.
     */
    private final static String LOG_TAG = AceHttpClient.class.getCanonicalName();

    /**
     * Marked volatile so the unsynchronized read in getInstance sees a fully constructed client
     * once another thread has published it.
     */
    private volatile static AceHttpClient INSTANCE;

    /**
     * The ApiClient taken from Configuration's default. Every API wrapper below is built around
     * this same instance, so headers and the base path set on it apply to all of them.
     */
    private final ApiClient apiClient;

    /**
     * One generated wrapper per service area, each bound to apiClient in the constructor and never
     * replaced afterwards.
     */
    private final CitiesApi citiesApi;
    private final FavoritesApi favoritesApi;
    private final PaymentApi paymentApi;
    private final ReceiptApi receiptApi;
    private final ReservationsApi reservationsApi;
    private final SearchApi searchApi;
    private final UserManagementApi userManagementApi;
    private final VehiclesApi vehiclesApi;
    private final EventsApi eventsApi;

    /**
     * Reads the token from dataSingleton at call time, so a token stored after login is picked up
     * by the next request. The header is a default header on the shared client, so it stays in
     * place for methods that do not call this, such as the login and password ones.
     */
    private void updateAuthUserToken() {
        apiClient.addDefaultHeader("Authorization", "Bearer " + dataSingleton.getInstance().authUserToken);
    }

    /**
     * Runs once, under the lock in getInstance. Because the client is Configuration's static
     * default, other code that uses that default also sees this API key header and base path.
     */
    private AceHttpClient() {
        apiClient = Configuration.getDefaultApiClient();
        apiClient.addDefaultHeader("x-api-key", "YOUR_API_KEY");
        apiClient.setBasePath("https://api.lots.example/services/v2");

        searchApi = new SearchApi(apiClient);
        favoritesApi = new FavoritesApi(apiClient);
        reservationsApi = new ReservationsApi(apiClient);
        userManagementApi = new UserManagementApi(apiClient);
        receiptApi = new ReceiptApi(apiClient);
        vehiclesApi = new VehiclesApi(apiClient);
        paymentApi = new PaymentApi(apiClient);
        citiesApi = new CitiesApi(apiClient);
        eventsApi = new EventsApi(apiClient);
    }

    /**
     * Adapts the generated ApiCallback to the app's AceHttpResponseCallback. It logs and
     * classifies failures, then delivers either outcome to the caller on the main looper of the
     * Context it was created with. The class is static, so it holds no reference to the enclosing
     * client.
     */
    private final static class AceApiCallback<T> implements ApiCallback<T> {
        /**
         * Supplies the main looper for posting results and is the Context used for the network
         * Toast. It stays referenced until the request completes.
         */
        private final Context          context;
        private final AceHttpResponseCallback<T> responseCallback;
        // Stack trace of the caller, logged when the request fails
        private final String           stackTrace;

        private AceApiCallback(final Context context,
                               final AceHttpResponseCallback<T> responseCallback,
                               final String stackTrace) {
            this.context = context;
            this.responseCallback = responseCallback;
            this.stackTrace = stackTrace;
        }

        /**
         * Called by the generated client when a request fails, with either an HTTP error status or
         * an exception such as a network error. Logging and the analytics event run on whatever
         * thread reports the failure. Classification and the user callback are posted to the main
         * looper.
         */
        @Override
        public void onFailure(final ApiException e,
                              final int statusCode,
                              final Map<String, List<String>> responseHeaders) {
            // Logs the message, the raw response body, the exception trace and then the trace
            // captured at the call site. The last of these shows which public method started the
            // request.
            Log.e(LOG_TAG, "ApiException:" + e.getLocalizedMessage());
            Log.e(LOG_TAG, "ApiException responseBody:" + e.getResponseBody());
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            Log.e(LOG_TAG, this.stackTrace);

            // Records an HTTP_FAILURE analytics event with the status code as a string, for
            // example "404".
            Bundle bundle = new Bundle();
            bundle.putString("HTTP_STATUS_CODE", String.valueOf(statusCode));
            dataSingleton.getInstance().logEvent("HTTP_FAILURE", bundle);

            // Toast and the caller's UI code need a looper thread, so everything from here on is
            // posted to the main looper rather than run on the reporting thread.
            new Handler(this.context.getMainLooper()).post(() -> {
                // The type starts as HttpRequestError and each check below may replace it. The
                // status checks come after the unknown-host check, so a matching status code takes
                // precedence. For example, a 409 response becomes DataConflict, while an unmatched
                // status such as 500 stays HttpRequestError.
                final AceError.AceErrorBuilder errorBuilder = AceError.builder();
                errorBuilder.errorType(AceError.ErrorType.HttpRequestError);

                // An UnknownHostException cause means the host name could not be resolved. Only
                // this case also shows a long Toast to the user.
                if (e.getCause() instanceof UnknownHostException) {
                    Toast.makeText(this.context, "Sorry, there was a problem contacting the Lotwise service.  Please check your network connection and try again.", Toast.LENGTH_LONG).show();
                    errorBuilder.errorType(AceError.ErrorType.UnknownHostError);
                }

                // The status values checked below are distinct, so at most one of them can match
                // and override the type.
                if (statusCode == 401) {
                    errorBuilder.errorType(AceError.ErrorType.Unauthorized401);
                }

                if (statusCode == 403) {
                    Log.w(LOG_TAG, "HTTP status 403");
                    errorBuilder.errorType(AceError.ErrorType.Forbidden403);
                }

                if (statusCode == 404) {
                    Log.w(LOG_TAG, "HTTP status 404");
                    errorBuilder.errorType(AceError.ErrorType.NotFound404);
                }

                if (statusCode == 409) {
                    errorBuilder.errorType(AceError.ErrorType.DataConflict);
                }

                // When the body is JSON with an error_message field, that text becomes the
                // AceError message. A null body, a non-JSON body or a missing field leaves the
                // message unset. The JSONException is swallowed so the error callback below still
                // runs.
                final String responseBodyString = e.getResponseBody();

                if (responseBodyString != null) {
                    try {
                        final JSONObject responseBody = new JSONObject(responseBodyString);

                        if (responseBody.has("error_message")) {
                            errorBuilder.errorMessage(responseBody.getString("error_message"));
                        }
                    } catch (JSONException exn) {}
                }

                // Reached once per failure, so the caller receives exactly one errorCallback with
                // whichever type survived the checks above.
                this.responseCallback.errorCallback(errorBuilder.build());
            });
        }

        /**
         * Passes the result through unchanged on the main looper; the status code and headers are
         * not used. For endpoints typed Void, the result is null.
         */
        @Override
        public void onSuccess(final T result,
                              final int statusCode,
                              final Map<String, List<String>> responseHeaders) {
            new Handler(context.getMainLooper()).post(() -> responseCallback.successCallback(result));
        }

        /**
         * Upload and download progress notifications are ignored.
         */
        @Override
        public void onUploadProgress(final long bytesWritten,
                                     final long contentLength,
                                     final boolean done) {
        }

        @Override
        public void onDownloadProgress(final long bytesRead,
                                       final long contentLength,
                                       final boolean done) {
        }
    }

    /**
     * Double-checked locking. The first check avoids taking the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both saw null from building two
     * clients.
     */
    public static AceHttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (AceHttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AceHttpClient();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Searches for lots near a point within a time window. It refreshes the token, logs the
     * parameters at debug level, then sends them with the current user's id.
     */
    public void fetchParkingLots(final Context context,
                                 final ParkingLotsGetParams parkingLotsGetParams,
                                 final AceHttpResponseCallback<List<LotData>> responseCallback) {
        updateAuthUserToken();
        {
            // The dump sits in its own block so the buffer is out of scope before the request. It
            // applies the same int and float casts as the request, so the log shows the values
            // actually sent.
            final StringBuffer buffer = new StringBuffer("fetchParkingLots:");
            buffer.append("\ndate_start:").append((int)parkingLotsGetParams.getDateStart());
            buffer.append("\ndate_end:").append((int)parkingLotsGetParams.getDateEnd());
            buffer.append("\nlatitude:").append((float)parkingLotsGetParams.getLatitude());
            buffer.append("\nlongitude:").append((float)parkingLotsGetParams.getLongitude());
            buffer.append("\nmaximum_distance_meters:").append(parkingLotsGetParams.getMaximumDistanceMeters());
            buffer.append("\nresBlockManyReservations:").append(parkingLotsGetParams.getResBlockManyReservations());

            Log.d(LOG_TAG, buffer.toString());
        }

        try {
            // The argument order differs from the params object: coordinates first, then the date
            // window, distance, the reservation flag and userId. A stack trace is captured here
            // because the failure callback runs later, when this caller is no longer on the stack.
            this.searchApi.getLocationsAsync(
                    (float)parkingLotsGetParams.getLatitude(),
                    (float)parkingLotsGetParams.getLongitude(),
                    (int)parkingLotsGetParams.getDateStart(),
                    (int)parkingLotsGetParams.getDateEnd(),
                    parkingLotsGetParams.getMaximumDistanceMeters(),
                    parkingLotsGetParams.getResBlockManyReservations(),
                    dataSingleton.getInstance().userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            // An ApiException here is thrown synchronously while the generated client builds the
            // call, before any response arrives. The error callback then runs on the current
            // thread instead of the main looper, always as plain HttpRequestError with no status
            // classification.
            Log.e(LOG_TAG, "com.vallenix.aceparking.http.AceHttpClient.fetchParkingLots (ApiException): " + Log.getStackTraceString(exn));
            responseCallback.errorCallback(AceError.builder().errorType(AceError.ErrorType.HttpRequestError).build());
        }
    }

    /**
     * Fetches one lot by locationId for the given window and distance, along with the current
     * user's id. The call flow matches fetchParkingLots, but without the debug dump or any casts.
     */
    public void fetchSingleParkingLot(final Context context,
                                      final int dateStart,
                                      final int dateEnd,
                                      final String locationId,
                                      final int maxDistanceMeters,
                                      final AceHttpResponseCallback<LotData> responseCallback) {
        updateAuthUserToken();
        try {
            this.searchApi.getLocationAsync(
                    locationId,
                    dateStart,
                    dateEnd,
                    maxDistanceMeters,
                    dataSingleton.getInstance().userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, "com.vallenix.aceparking.http.AceHttpClient.fetchParkingLots (ApiException): " + Log.getStackTraceString(exn));
            responseCallback.errorCallback(AceError.builder().errorType(AceError.ErrorType.HttpRequestError).build());
        }
    }

    /**
     * Lists reservations for the user id held in dataSingleton; no id is taken as a parameter.
     */
    public void fetchAllReservations(final Context context,
                                     final AceHttpResponseCallback<List<Reservation>> responseCallback) {
        updateAuthUserToken();
        try {
            this.reservationsApi.getReservationsAsync(
                    dataSingleton.getInstance().userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            // uniqueSrcId tags which method failed synchronously. The values are fixed per method,
            // though some are shared: the three card methods use 20 and the two password methods
            // use 29.
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(18).build()
            );
        }
    }

    /**
     * Writes the current userId onto the caller's ReservationPostParams before sending. The object
     * passed in is changed in place and keeps that id afterwards.
     */
    public void purchaseReservations(final Context context,
                                     final ReservationPostParams reservationPostRequest,
                                     final AceHttpResponseCallback<List<Reservation>> responseCallback) {
        updateAuthUserToken();
        reservationPostRequest.setUserId(dataSingleton.getInstance().userId);
        try {
            this.reservationsApi.createReservationAsync(
                    reservationPostRequest,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(15).build()
            );
        }
    }

    /**
     * Emails a receipt, writing the current userId onto the passed request in place. The response
     * type is Void, so success delivers null.
     */
    public void emailReceipt(final Context context,
                             final ReceiptPostRequest receiptPostRequest,
                             final AceHttpResponseCallback<Void> responseCallback) {
        updateAuthUserToken();
        receiptPostRequest.setUserId(dataSingleton.getInstance().userId);
        try {
            this.receiptApi.emailReceiptAsync(
                    receiptPostRequest,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(25).build()
            );
        }
    }

    /**
     * Lists the saved vehicles of the user id held in dataSingleton.
     */
    public void fetchAllVehicles(final Context context,
                                 final AceHttpResponseCallback<List<Vehicle>> responseCallback) {
        updateAuthUserToken();
        try {
            this.vehiclesApi.getSavedVehiclesAsync(
                    dataSingleton.getInstance().userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(26).build()
            );
        }
    }

    /**
     * Logs the CREATE event for ENTITY_VEHICLE first, so it is recorded even when the request
     * later fails or throws.
     */
    public void createVehicle(final Context context,
                              final VehicleProto vehicleProto,
                              final AceHttpResponseCallback<Vehicle> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_VEHICLE");
        dataSingleton.getInstance().logEvent("CREATE", bundle);

        updateAuthUserToken();
        vehicleProto.setUserId(dataSingleton.getInstance().userId);

        try {
            this.vehiclesApi.addSavedVehicleAsync(
                    vehicleProto,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(17).build()
            );
        }
    }

    /**
     * Logs an EDIT event and overwrites userId on the passed UpdateVehicleInfo before sending it.
     */
    public void updateVehicle(final Context context,
                              final UpdateVehicleInfo updateVehicleInfo,
                              final AceHttpResponseCallback<Vehicle> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_VEHICLE");
        dataSingleton.getInstance().logEvent("EDIT", bundle);

        updateAuthUserToken();
        updateVehicleInfo.setUserId(dataSingleton.getInstance().userId);

        try {
            this.vehiclesApi.updateSavedVehicleAsync(
                    updateVehicleInfo,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(23).build()
            );
        }
    }

    /**
     * Deletes a vehicle by id for the current user, after logging a DELETE event. On success the
     * callback receives a vehicle list rather than a single vehicle.
     */
    public void deleteVehicle(final Context context,
                              final String vehicleId,
                              final AceHttpResponseCallback<List<Vehicle>> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_VEHICLE");
        dataSingleton.getInstance().logEvent("DELETE", bundle);

        updateAuthUserToken();
        try {
            this.vehiclesApi.deleteSavedVehicleAsync(
                    dataSingleton.getInstance().userId,
                    vehicleId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(28).build()
            );
        }
    }

    /**
     * Requests cities with a fixed true flag. No user id is sent, though the token header is still
     * refreshed.
     */
    public void fetchAllCities(final Context context,
                               final AceHttpResponseCallback<List<City>> responseCallback) {
        updateAuthUserToken();
        try {
            this.citiesApi.getEventCitiesAsync(
                    true,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(10).build()
            );
        }
    }

    /**
     * Sends the city name and state from the given City. A null city throws NullPointerException
     * on the getter call, before any request starts and outside the ApiException catch.
     */
    public void fetchEventsForCity(final Context context,
                                   final City city,
                                   final AceHttpResponseCallback<List<Event>> responseCallback) {
        updateAuthUserToken();
        try {
            this.eventsApi.getEventsAsync(
                    city.getCity(),
                    city.getState(),
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(5).build()
            );
        }
    }

    /**
     * Logs a login event, then passes the email, password and Facebook token and id exactly as
     * given. It does not refresh the Authorization header, so any header an earlier call left on
     * the shared client is still sent.
     */
    public void authenticateUser(final Context context,
                                 final AuthenticateUserParams authenticateUserParams,
                                 final AceHttpResponseCallback<UserResponse> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "LOGIN_METHOD_EMAIL");
        dataSingleton.getInstance().logEvent("login", bundle);

        try {
            this.userManagementApi.authenticateAsync(
                    authenticateUserParams.getEmail(),
                    authenticateUserParams.getPassword(),
                    authenticateUserParams.getFacebookAccessToken(),
                    authenticateUserParams.getFacebookUserId(),
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(6).build()
            );
        }
    }

    /**
     * Sends the caller's UserPostParams unchanged. There is no analytics event, no header refresh
     * and no userId stamping.
     */
    public void createUser(final Context context,
                           final UserPostParams userPostRequest,
                           final AceHttpResponseCallback<UserResponse> responseCallback) {
        try {
            this.userManagementApi.createUserAsync(
                    userPostRequest,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(22).build()
            );
        }
    }

    /**
     * Takes userId as an explicit argument, unlike most methods here, which read it from
     * dataSingleton.
     */
    public void fetchUser(final Context context,
                          final String userId,
                          final AceHttpResponseCallback<UserResponse> responseCallback) {
        updateAuthUserToken();
        try {
            this.userManagementApi.getUserAccountAsync(
                    userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(7).build()
            );
        }
    }

    /**
     * Refreshes the token and sends the params as given; no userId is written onto them here.
     */
    public void updateUser(final Context context,
                           final UserUpdateParams userUpdateParams,
                           final AceHttpResponseCallback<UserResponse> responseCallback) {
        updateAuthUserToken();
        try {
            this.userManagementApi.updateUserAsync(
                    userUpdateParams,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(21).build()
            );
        }
    }

    /**
     * Starts a guest session with no parameters and logs a login event with the guest method.
     */
    public void guestLogin(final Context context,
                           final AceHttpResponseCallback<UserResponse> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "LOGIN_METHOD_GUEST");
        dataSingleton.getInstance().logEvent("login", bundle);

        try {
            this.userManagementApi.createGuestUserAsync(
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(24).build()
            );
        }
    }

    /**
     * Logs a USER_PASSWORD event with method PASSWORD_FORGOT. It sends the params without
     * refreshing the token; the response is Void.
     */
    public void forgotPassword(final Context context,
                               final PasswordForgotParams passwordForgotParams,
                               final AceHttpResponseCallback<Void> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "PASSWORD_FORGOT");
        dataSingleton.getInstance().logEvent("USER_PASSWORD", bundle);

        try {
            this.userManagementApi.passwordForgotAsync(
                    passwordForgotParams,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(29).build()
            );
        }
    }

    /**
     * Same flow as forgotPassword, with method PASSWORD_RESET and a reset request. Its synchronous
     * failures carry the same uniqueSrcId.
     */
    public void resetPassword(final Context context,
                              final PasswordResetParams passwordResetParams,
                              final AceHttpResponseCallback<Void> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("method", "PASSWORD_RESET");
        dataSingleton.getInstance().logEvent("USER_PASSWORD", bundle);

        try {
            this.userManagementApi.passwordResetAsync(
                    passwordResetParams,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(29).build()
            );
        }
    }

    /**
     * Lists saved payment cards for the user id held in dataSingleton.
     */
    public void fetchAllPaymentCards(final Context context,
                                     final AceHttpResponseCallback<List<CardData>> responseCallback) {
        updateAuthUserToken();
        try {
            this.paymentApi.getPaymentCardsAsync(
                    dataSingleton.getInstance().userId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(8).build()
            );
        }
    }

    /**
     * Logs a CREATE event for ENTITY_PAYMENT_CARD and writes the current userId onto the request
     * in place.
     */
    public void createPaymentCard(final Context context,
                                  final PaymentCardPostRequest paymentCardPostRequest,
                                  final AceHttpResponseCallback<CardData> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_PAYMENT_CARD");
        dataSingleton.getInstance().logEvent("CREATE", bundle);

        updateAuthUserToken();
        paymentCardPostRequest.setUserId(dataSingleton.getInstance().userId);
        // Removes every slash from the expiration, so "12/25" becomes "1225", and stores it back
        // on the caller's object. The expiration must be non-null, or replace throws before any
        // request is made.
        paymentCardPostRequest.setCardExpiration(paymentCardPostRequest.getCardExpiration().replace("/", ""));
        try {
            this.paymentApi.addSavedCardAsync(
                    paymentCardPostRequest,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(20).build()
            );
        }
    }

    /**
     * Logs an EDIT event and writes userId onto the passed UpdateCardInfo; unlike
     * createPaymentCard, the expiration is not reformatted.
     */
    public void updatePaymentCard(final Context context,
                                  final UpdateCardInfo updateCardInfo,
                                  final AceHttpResponseCallback<CardData> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_PAYMENT_CARD");
        dataSingleton.getInstance().logEvent("EDIT", bundle);

        updateAuthUserToken();
        updateCardInfo.setUserId(dataSingleton.getInstance().userId);
        try {
            this.paymentApi.updateSavedCardAsync(
                    updateCardInfo,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(20).build()
            );
        }
    }

    /**
     * Deletes a card by id for the current user, after logging a DELETE event. On success the
     * callback receives the card list.
     */
    public void deletePaymentCard(final Context context,
                                  final String cardId,
                                  final AceHttpResponseCallback<List<CardData>> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_PAYMENT_CARD");
        dataSingleton.getInstance().logEvent("DELETE", bundle);

        updateAuthUserToken();
        try {
            this.paymentApi.deleteSavedCardAsync(
                    dataSingleton.getInstance().userId,
                    cardId,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(20).build()
            );
        }
    }

    /**
     * Takes dateStart and dateEnd as longs and narrows them to int for the request. A value within
     * int range, such as 1700000000, passes unchanged; larger values wrap under Java's narrowing
     * rules.
     */
    public void fetchAllFavorites(final Context context,
                                  final long dateStart,
                                  final long dateEnd,
                                  final AceHttpResponseCallback<List<LotData>> responseCallback) {
        updateAuthUserToken();
        try {
            this.favoritesApi.getFavoriteLotsAsync(
                    dataSingleton.getInstance().userId,
                    (int)dateStart,
                    (int)dateEnd,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(27).build()
            );
        }
    }

    /**
     * Logs a CREATE event for ENTITY_FAVORITE and writes the current userId onto the passed
     * request before sending.
     */
    public void addFavorite(final Context context,
                            final FavoriteLotPostRequest favoriteLotPostRequest,
                            final AceHttpResponseCallback<LotData> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_FAVORITE");
        dataSingleton.getInstance().logEvent("CREATE", bundle);

        updateAuthUserToken();
        favoriteLotPostRequest.setUserId(dataSingleton.getInstance().userId);
        try {
            this.favoritesApi.addFavoriteLotAsync(
                    favoriteLotPostRequest,
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
            responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(13).build()
            );
        }
    }

    /**
     * Removes a favorite using lotData's locationId with the current user's id. A null lotData
     * throws NullPointerException before any request starts.
     */
    public void deleteFavorite(final Context context,
                               final LotData lotData,
                               final AceHttpResponseCallback<List<LotData>> responseCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ENTITY", "ENTITY_FAVORITE");
        dataSingleton.getInstance().logEvent("DELETE", bundle);

        updateAuthUserToken();
        try {
            this.favoritesApi.deleteFavoriteLotAsync(
                    dataSingleton.getInstance().userId,
                    lotData.getLocationId(),
                    new AceApiCallback<>(
                            context,
                            responseCallback,
                            Log.getStackTraceString(new Exception())
                    )
            );
        } catch (final ApiException exn) {
            Log.e(LOG_TAG, Log.getStackTraceString(exn));
                    responseCallback.errorCallback(
                    AceError.builder().errorType(AceError.ErrorType.HttpRequestError).uniqueSrcId(14).build()
            );
        }
    }
}
