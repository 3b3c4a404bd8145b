package com.jd.maxplore.model.restservice;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.model.restservice.response.MXResponse;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Superclass for classes that need to implement calls to Maxplore rest services
 */

public class MaxploreRestService {

    /**
     * Every request reads these through the interceptor. validateRequestWithToken loads them from
     * MaxploreConfig, and checkReceivedToken replaces the token.
     */
    public static String token;
    public static String tokenType;
    public static Long userId;

    /**
     * Built on the first call to getRetrofit and reused for all later calls.
     */
    private static Retrofit retrofit;

    /**
     * This method returns an instance of Retrofit
     *
     * @return Retrofit
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // An application interceptor runs once per call, before redirects and retries, so the
            // headers are added once.
            builder.interceptors().add(getMaxploreInterceptor());
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.connectTimeout(1, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            // The pattern is year-month-dayThour:minute:second.millis followed by a literal Z. No
            // time zone is set, so the device's default zone is used.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.ENGLISH);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(simpleDateFormat);

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("maxplore.server", "https://api.service.example/") + "_ah/api/")
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .client(client).build();
        }
        return retrofit;
    }

    /**
     * This method checks whether the response token is different from the current.
     * If it is different update the new token.
     *
     * @param response MXResponse received from the rest service
     */
    private static void checkReceivedToken(@NonNull MXResponse response) {
        // Only a non-empty token that differs from the current one is stored, so an unchanged
        // token causes no database write.
        if (response.getToken() != null && !response.getToken().isEmpty() && !response.getToken().equals(MaxploreRestService.token)) {
            MaxploreRestService.token = response.getToken();
            // Expects a stored config row. The token type saved is the current tokenType, which
            // this method never changes.
            MaxploreConfig maxploreConfig = MaxploreConfigDao.get();
            maxploreConfig.setLastUsedToken(MaxploreRestService.token);
            maxploreConfig.setLastUsedTokenType(MaxploreRestService.tokenType);
            MaxploreConfigDao.update(maxploreConfig);
        }
    }

    /**
     * This method calls the endpoint and checks the response token
     *
     * @param call             implementation of the call to be performed
     * @param responseCallback class implementing the onSuccess and onError methods
     * @param <RESPONSE>       Parameterized MXResponse class
     */
    protected <RESPONSE extends MXResponse> void callEndPoint(@NonNull Call<RESPONSE> call,
                                                             @NonNull ResponseCallback<RESPONSE> responseCallback) {
        // Defaults to storing any token returned in a successful response.
        callEndPoint(call, responseCallback, true);
    }

    /**
     * @param call                implementation of the call to be performed
     * @param responseCallback    class implementing the onSuccess and onError methods
     * @param userManagerTokenRef whether the token received in a successful response is checked and stored
     * @param <RESPONSE>          Parameterized MXResponse class
     */
    protected <RESPONSE extends MXResponse> void callEndPoint(@NonNull Call<RESPONSE> call,
                                                             @NonNull ResponseCallback<RESPONSE> responseCallback,
                                                             boolean userManagerTokenRef) {
        // Retrofit runs the request asynchronously and, on Android, delivers both callbacks on the
        // main thread by default.
        call.enqueue(new Callback<RESPONSE>() {
            @Override
            public void onResponse(@NonNull Call<RESPONSE> call, @NonNull Response<RESPONSE> response) {
                if (isSuccess(response)) {
                    if (userManagerTokenRef) {
                        // body() is non-null here because isSuccess checked it. The token is
                        // stored before onSuccess, so a request made from the callback already
                        // sends it.
                        checkReceivedToken(response.body());
                    }
                    responseCallback.onSuccess(response.body());
                } else {
                    // Retrofit gives a body only for 2xx statuses. Here that means a non-200 2xx
                    // status, or a body whose code is not SUCCESS. Every other status gets the
                    // generic error code.
                    if (response.body() != null) {
                        responseCallback.onError(response.body());
                    } else {
                        responseCallback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RESPONSE> call, @NonNull Throwable t) {
                // Covers network errors and bodies that Jackson cannot convert.
                Crashlytics.logException(t);
                responseCallback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
            }
        });
    }

    /**
     * This method reads the exception obtained from a rest service call and sends a response
     * to the calling class
     *
     * @param e                   Exception returned from the rest service call
     * @param mxResponseInterface Implementation of MXResponse
     * @param responseCallback    class implementing the onSuccess and onError methods
     * @param <RESPONSE>          Parameterized MXResponse class
     */
    protected <RESPONSE extends MXResponse> void handleServiceCallException(Exception e, @NonNull RESPONSE mxResponseInterface,
                                                                            ResponseCallback<RESPONSE> responseCallback) {
        Crashlytics.logException(e);
        // Matches both the exception thrown by validateRequest and a failed DNS lookup. && binds
        // tighter than ||, so an UnknownHostException matches regardless of its message.
        if (e.getMessage() != null && e.getMessage().equals(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value)
                || e instanceof UnknownHostException) {
            // With a null callback the error is only logged.
            if (responseCallback != null)
                responseCallback.onError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value);
        } else {
            // The caller's response object is filled with the generic error code and the exception
            // message before being passed to onError.
            mxResponseInterface.setCode(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
            mxResponseInterface.setMessage(e.getMessage());
            if (responseCallback != null)
                responseCallback.onError(mxResponseInterface);
        }
    }

    /**
     * This method validates the call to the rest service and loads the stored token.
     *
     * @throws Exception if no internet is available or no user is logged in
     */
    protected void validateRequestWithToken() throws Exception {
        // The no-internet check runs first, so its code is reported before any logged-user check.
        validateRequest();

        MaxploreConfig config = MaxploreConfigDao.get();
        // A logged user needs a positive target id; zero or less counts as not logged in.
        // getLoggedUser() is expected to be non-null whenever a config exists.
        if (config != null && config.getLoggedUser().getTargetId() > 0) {
            MaxploreRestService.token = config.getLastUsedToken();
            MaxploreRestService.tokenType = config.getLastUsedTokenType();
            MaxploreRestService.userId = config.getLoggedUser().getTargetId();
        } else {
            throw new Exception(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
        }
    }

    /**
     * This method checks whether internet is available before every remote call
     *
     * @throws Exception if no internet is available
     */
    private void validateRequest() throws Exception {
        if (!FunctionUtil.isInternetAvailable()) {
            throw new Exception(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value);
        }
    }

    /**
     * This method checks whether the incoming response object is valid or not.
     *
     * @param response Response received from the rest service
     * @return true if the response has HTTP code 200 and a body with the success code
     */
    private boolean isSuccess(Response<? extends MXResponse> response) {
        // Only status 200 counts. Other 2xx statuses such as 204 are treated as errors.
        return response != null
                && response.code() == 200
                && response.body() != null
                && response.body().getCode() != null
                && response.body().getCode().equals(EnumUtil.MXResponseCode.SUCCESS.value);
    }

    /**
     * This method returns the Maxplore interceptor with custom headers for each remote call
     *
     * @return Interceptor
     */
    private static Interceptor getMaxploreInterceptor() {
        // The static token fields are read on every request, so changing them takes effect on the
        // next request without rebuilding Retrofit.
        return chain -> {
            String requestUrl = chain.request().url().toString();
            boolean isLogin;
            // Any URL containing loginWith anywhere, including in its query, is flagged as a login
            // request.
            isLogin = requestUrl.contains("loginWith") ? true : false;
            Request request = chain.request().newBuilder()
                    .addHeader("User-Agent", "Maxplore-App")
                    .addHeader("Authorization", tokenType + ":" + MaxploreRestService.token + ":" + MaxploreRestService.userId)
                    .addHeader("X-Requested-With", "Maxplore-App")
                    .addHeader("MaxploreLogin", String.valueOf(isLogin))
                    .addHeader("AppMode", "LIVE")
                    .method(chain.request().method(), chain.request().body())
                    .build();
            return chain.proceed(request);
        };
    }

    /**
     * This method returns the Maxplore interceptor with custom headers for each remote call
     *
     * @return Interceptor
     */
    public static Interceptor getMaxploreInterceptor(String type, String token, Long userId) {
        // Sends the same headers as the private interceptor, but with values fixed when the
        // interceptor is created rather than read from the static fields.
        return chain -> {
            String requestUrl = chain.request().url().toString();
            boolean isLogin;
            isLogin = requestUrl.contains("loginWith") ? true : false;
            Request request = chain.request().newBuilder()
                    .addHeader("User-Agent", "Maxplore-App")
                    .addHeader("Authorization", type + ":" + token + ":" + userId)
                    .addHeader("X-Requested-With", "Maxplore-App")
                    .addHeader("MaxploreLogin", String.valueOf(isLogin))
                    .addHeader("AppMode", "LIVE")
                    .method(chain.request().method(), chain.request().body())
                    .build();
            return chain.proceed(request);
        };
    }
}
