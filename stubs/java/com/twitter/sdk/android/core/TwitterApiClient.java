package com.twitter.sdk.android.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for Twitter Kit's API client (sign-in service, not served): subclasses get Retrofit
 * services of their own against Twitter's REST API, read with Gson as Twitter Kit does. Requests
 * are not OAuth-signed, since no consumer key is configured. The system property twitter.api
 * points the client at another server than https://api.twitter.com/.
 */
public class TwitterApiClient {

    private final Retrofit retrofit;

    public TwitterApiClient(TwitterSession session) {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("twitter.api", "https://api.twitter.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected <T> T getService(Class<T> cls) {
        return retrofit.create(cls);
    }
}
