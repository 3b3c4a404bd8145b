/*
 * Wraps the user REST calls for profile editing: getting an upload URL for the profile picture,
 * uploading a JPEG to it, and updating the user. retrieveUploadURLProfilePicture is the only place
 * that clears the cancel flag, so a new upload cycle starts there. uploadMedia then takes the
 * returned URL. cancelUpload sets the flag and cancels the running upload call, and
 * isUploadCancelled lets the caller check the flag. uploadMedia builds its own Retrofit client on
 * each call, with long timeouts and the auth interceptor, instead of using UsersService.
 */
package com.jd.maxplore.screens.editprofile.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.common.networkcomponent.CustomUploadRequestBody;
import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseMediaUpload;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;
import com.jd.maxplore.offline.monitor.Connection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class EditProfileRepository extends MaxploreRepository {
    private UsersService usersService;
    /**
     * The most recent enqueued upload, kept so cancelUpload can cancel it.
     */
    private Call<MXResponseMediaUpload> uploadCall;
    /**
     * uploadMedia itself never reads this flag; callers check it through isUploadCancelled.
     */
    private boolean uploadCancelled;

    public EditProfileRepository(LiveData<Connection> connection) {
        super(connection);

        usersService = new UsersService();
    }

    public void retrieveUploadURLProfilePicture(ResponseCallback<MXResponseSimpleData> response) {
        uploadCancelled = false;
        usersService.retrieveUploadURLProfilePicture(response);
    }

    public void updateUser(MXRequestUpdateUser request, ResponseCallback<MXResponseAction> response) {
        usersService.updateUser(request, response);
    }


    public boolean isUploadCancelled() {
        return uploadCancelled;
    }

    public void cancelUpload() {
        // The flag is set even when no upload is running. Cancelling an enqueued Retrofit call
        // makes it report onFailure, so the caller's failure callback runs.
        uploadCancelled = true;
        if(uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
    }

    /**
     * Uploads the profile picture to the given upload url
     * @param url the upload url
     * @param file the image file
     * @param response the call response
     */
    public void uploadMedia(String url, File file, Callback<MXResponseMediaUpload> response) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        String uploadBaseUrl = (System.getProperty("maxplore.server", "https://backend.example/") + "_ah/api/").replace("api", "upload");
        //extract the upload path
        url = url.replace(uploadBaseUrl, "");

        // A 10-minute read timeout and a 30-second connect timeout apply to this upload client.
        httpClient.readTimeout(10, TimeUnit.MINUTES);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);

        // The interceptor receives the static token values as they are now, so a token changed
        // later is not seen by this client.
        httpClient.interceptors().add(MaxploreRestService.getMaxploreInterceptor(MaxploreRestService.tokenType, MaxploreRestService.token, MaxploreRestService.userId));
        OkHttpClient client = httpClient.build();
        // Jackson parses dates in responses with this pattern, a literal Z and an English locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.ENGLISH);

        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(df);

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .baseUrl(uploadBaseUrl)
                .client(client)
                .build();

        MediaType mediaType = MediaType.parse("image/jpeg");

        // The multipart field is named mediaUpload and keeps the file's own name; it is labelled
        // image/jpeg whatever the file holds.
        MultipartBody.Part body = MultipartBody.Part.createFormData("mediaUpload", file.getName(), new CustomUploadRequestBody(file, mediaType, null));

        try {
            uploadCall = retrofit.create(UserServiceEndPoint.class).uploadProfilePicture(url, body);
            uploadCall.enqueue(new Callback<MXResponseMediaUpload>() {
                @Override
                public void onResponse(@NonNull Call<MXResponseMediaUpload> call, @NonNull Response<MXResponseMediaUpload> response_) {
                    // Only HTTP 200 with a body counts as success. Any other code, for example
                    // 201, or an empty body becomes onFailure with a bare Exception.
                    if(response_.body() != null && response_.code() == 200) {
                        response.onResponse(call, response_);
                    } else {
                        response.onFailure(call, new Exception());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MXResponseMediaUpload> call, @NonNull Throwable t) {
                    response.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            // Errors while creating or enqueueing the call are reported with a null call.
            response.onFailure(null, e);
        }
    }

    @Override
    public void onConnected() {

    }
}
