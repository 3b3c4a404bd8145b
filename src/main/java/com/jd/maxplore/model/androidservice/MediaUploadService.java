/*
 * Runs a foreground Android service that uploads one captured image or video and publishes it as a
 * post, reporting each stage in a single notification. A START intent stores the post and file,
 * shows the notification and begins a callback chain: fetch upload URLs, then for videos
 * optionally compress with FFmpeg and grab a thumbnail, upload the media, upload the thumbnail,
 * and send the post. Each step records currentStep and hands off to the next from its own
 * callback, checking the cancelled flag between steps. A failure replaces the notification with a
 * retry message whose tap re-sends the matching retry action, re-entering the chain at that step
 * with the state kept in fields. Success ends with a tap that sends FINISH and opens the main
 * screen.
 */
package com.jd.maxplore.model.androidservice;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.jd.maxplore.R;
import com.jd.maxplore.common.networkcomponent.CustomUploadRequestBody;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseMediaUpload;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.model.restservice.services.endpoints.FeedServiceEndPoint;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Keeps all pipeline state in instance fields, so every retry action must reach the same service
 * instance that handled START; START_NOT_STICKY means a killed service is not recreated to resume.
 */
public class MediaUploadService extends Service {

    /**
     * Post being published; set from the START intent and filled with dates, media URL and
     * thumbnail URL before sendPost submits it.
     */
    private MXPostModel post;
    private NotificationManagerCompat notificationManagerCompat;
    /**
     * One builder is shared by every notification update, so settings made at START such as the
     * large icon, cancel action and channel carry over into later builds unless overwritten.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Latest tap target for the notification; it is rebuilt with request code notificationID and
     * FLAG_UPDATE_CURRENT, so each rebuild replaces the action the previous tap would have sent.
     */
    private PendingIntent pendingIntentItself;
    /**
     * Truncating the millisecond clock to int gives each service instance an ID for its
     * notification, also used as request code for its pending intents.
     */
    private final int notificationID = (int) System.currentTimeMillis();
    /**
     * Holds whichever upload is in flight, media or thumbnail; the failure callbacks check
     * isCanceled on it to stay silent after a cancel.
     */
    private Call<MXResponseMediaUpload> uploadCall;
    /**
     * Set by CANCEL; each step reads it before handing off to the next and stops the service
     * instead.
     */
    private boolean cancelled;
    private PostsService postsService = new PostsService();
    /**
     * Records which step the chain is in, set on entry to each step method; only CANCEL reads it.
     */
    private STEP currentStep = STEP.STARTING;
    /**
     * Index 0 of the URL response; uploadMedia strips it to a relative path.
     */
    private String uploadURL;
    /**
     * Index 1 of the URL response; uploadThumb strips it to a relative path.
     */
    private String thumbUploadURL;
    /**
     * Holds the EnumUtil.MXMediaType IMAGE or VIDEO value, chosen by which extra START carried; it
     * picks the compress, thumbnail and cleanup paths.
     */
    private int mediaType;
    /**
     * Local media file; compressVideo swaps it for the compressed output when one is produced.
     */
    private File capturedFile;
    /**
     * Thumbnail frame written by createVideoThumb; stays null until that produces a file, and
     * while null uploadMedia skips uploadThumb.
     */
    private File grabbedThumb;
    /**
     * Built in uploadMedia and reused by uploadThumb, so uploadThumb needs uploadMedia to have run
     * first in this instance.
     */
    private Retrofit retrofit;

    public MediaUploadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // An intent without an action has nothing to dispatch.
        if (action == null) {
            return START_NOT_STICKY;
        }
        Bitmap thumb = null;

        EnumUtil.MXMediaUploadStep uploadStep = EnumUtil.MXMediaUploadStep.from(action);

        switch (uploadStep) {
            case START:
                currentStep = STEP.STARTING;
                post = Parcels.unwrap(intent.getParcelableExtra("EXTRA_POST"));

                if (intent.getExtras() == null) {
                    return START_NOT_STICKY;
                }

                // The image extra takes precedence; without it the video extra is read, and the
                // decoded image or a generated video frame becomes the notification's large icon.
                if (intent.getExtras().getSerializable("EXTRA_CAPTURED_IMAGE") != null) {
                    capturedFile = (File) intent.getExtras().getSerializable("EXTRA_CAPTURED_IMAGE");
                    if (capturedFile != null) {
                        thumb = BitmapFactory.decodeFile(capturedFile.getPath());
                        mediaType = EnumUtil.MXMediaType.IMAGE.value;
                    }
                } else {
                    capturedFile = (File) intent.getExtras().getSerializable("EXTRA_CAPTURED_VIDEO");
                    if (capturedFile != null) {
                        thumb = FunctionUtil.generateVideoFrame(this, capturedFile.getPath());
                        mediaType = EnumUtil.MXMediaType.VIDEO.value;
                    }
                }

                // The cancel button sends CANCEL back to this service; request code 0 keeps it
                // apart from the notificationID-coded content intents.
                Intent cancelIntent = new Intent(MediaUploadService.this, MediaUploadService.class);
                cancelIntent.setAction(EnumUtil.MXMediaUploadStep.CANCEL.value);
                PendingIntent cancelPendingIntent = PendingIntent.getService(MediaUploadService.this,0,cancelIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManagerCompat = NotificationManagerCompat.from(MediaUploadService.this);
                // The first notification is indeterminate and ongoing, with the cancel action
                // attached once; later updates reuse this builder so the action stays.
                notificationBuilder = new NotificationCompat.Builder(MediaUploadService.this, getString(R.string.notification_channel_id_others))
                        .setContentTitle(getString(R.string.message_media_upload_compressing_file))
                        .setContentText(post.getCaption())
                        .setProgress(0, 0, true)
                        .setSmallIcon(R.mipmap.maxplore_ic_launcher)
                        .setOngoing(true)
                        .addAction(R.drawable.maxplore_ic_close,getString(R.string.common_cancel),cancelPendingIntent)
                        .setWhen(0)
                        .setOnlyAlertOnce(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setLargeIcon(thumb);

                // Promoting to foreground before any network work keeps the service running while
                // the chain proceeds in callbacks.
                startForeground(notificationID, notificationBuilder.build());

                retrieveMediaUploadURL();
                break;
            // Retry cases re-enter the chain at the step that failed, relying on the fields left
            // by the earlier attempt; each first puts the notification back into an in-progress
            // state, which also resets the tap target to an empty action.
            case REQUEST_URL_RETRY:
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_uploading));
                retrieveMediaUploadURL();
                break;
            case UPLOAD_RETRY:
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_uploading));
                uploadMedia();
                break;
            case UPLOAD_THUMB_RETRY:
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_uploading));
                uploadThumb();
                break;
            case PUBLISH_RETRY:
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_finalizing, true));
                sendPost();
                break;
            // Arrives from tapping the completed notification; hands the wrapped challenge
            // response and the challenge points to MainHostActivity, clearing activities above it,
            // then removes the notification. The service stops either way.
            case FINISH:
                if (intent.getExtras() != null && post != null) {
                    MXResponseChallengeCompleted responseChallengeCompleted = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_RESPONSE_CHALLENGE_COMPLETED"));

                    Intent mainActivityIntent = new Intent(MediaUploadService.this, MainHostActivity.class);
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainActivityIntent.putExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED", Parcels.wrap(MXResponseChallengeCompleted.class, responseChallengeCompleted));
                    mainActivityIntent.putExtra("EXTRA_COMPLETED_CHALLENGE_POINTS", post.getChallenge().getPoints());
                    startActivity(mainActivityIntent);
                    notificationManagerCompat.cancel(notificationID);
                }
                stopSelf();
                break;
            case CANCEL:
                // Each listed step does the same: mark cancelled, drop the notification, stop.
                // Work already started keeps running until its callback reads the flag.
                // FINISHING_POST has no case, so a cancel while publishing changes nothing.
                switch (currentStep) {
                    case STARTING:
                    case REQUESTING_UPLOAD_URL:
                    case COMPRESSING_VIDEO:
                    case CREATING_VIDEO_THUMB:
                        cancelled = true;
                        notificationManagerCompat.cancel(notificationID);
                        stopSelf();
                        break;
                    case UPLOADING_MEDIA:
                        cancelled = true;
                        notificationManagerCompat.cancel(notificationID);
                        stopSelf();
                        break;
                    case UPLOADING_THUMB:
                        cancelled = true;
                        notificationManagerCompat.cancel(notificationID);
                        stopSelf();
                        break;
                }
                break;
            // Sent by the file-size error notification from compressVideo.
            case CLOSE:
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks the backend for upload URLs, then routes by media type: images upload directly; videos
     * go through compression or thumbnail extraction only when FFmpeg is available and both
     * storage permissions are granted, otherwise they upload as captured.
     */
    private void retrieveMediaUploadURL() {
        currentStep = STEP.REQUESTING_UPLOAD_URL;
        postsService.requestMediaUploadUrl(new ResponseCallback<MXResponseSimpleData>() {
            @Override
            public void onSuccess(MXResponseSimpleData response) {
                // A missing list is handled like a request error, offering REQUEST_URL_RETRY.
                if (response.getSimpleList() == null) {
                    notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.REQUEST_URL_RETRY.value));
                    return;
                }
                // The list's first entry is the media upload URL and the second the thumbnail URL.
                uploadURL = response.getSimpleList().get(0);
                thumbUploadURL = response.getSimpleList().get(1);
                if (mediaType == EnumUtil.MXMediaType.IMAGE.value) {
                    if (cancelled) {
                        stopSelf();
                        return;
                    }
                    uploadMedia();
                } else {
                    if (cancelled) {
                        stopSelf();
                        return;
                    }
                    if (MaxplorePreferences.isFFMPegAvailable()
                            && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Files above 5 * 1024 * 1024 = 5,242,880 bytes are compressed first; e.g.
                        // a 3 MB clip goes straight to thumbnail extraction, an 8 MB clip to
                        // compressVideo.
                        if (capturedFile.length() > 5 * 1024 * 1024) {
                            compressVideo();
                        } else {
                            createVideoThumb();
                        }
                    } else {
                        uploadMedia();
                    }
                }
            }

            @Override
            public void onError(MXResponseSimpleData reason) {
                // Both error callbacks log and offer the same retry.
                Crashlytics.logException(new Exception(reason.getMessage()));
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.REQUEST_URL_RETRY.value));
            }

            @Override
            public void onError(String errorType) {
                Crashlytics.logException(new Exception(errorType));
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.REQUEST_URL_RETRY.value));
            }
        });
    }

    /**
     * Builds a dedicated OkHttp and Retrofit client for the upload host and enqueues a multipart
     * upload of capturedFile, moving the notification's progress bar as bytes are written; success
     * continues to uploadThumb or sendPost.
     */
    private void uploadMedia() {
        currentStep = STEP.UPLOADING_MEDIA;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Swapping every "api" in the endpoint root for "upload" gives a base URL ending in
        // _ah/upload/; removing that prefix from the server's URL leaves the part Retrofit
        // resolves against the base. A retry finds no prefix left and keeps the path as is.
        String EndPointURLRoot = System.getProperty("maxplore.server", "https://media-backend.example/") + "_ah/api/";
        String uploadPath = "upload";
        String uploadBasePathUrl = EndPointURLRoot.replace("api", uploadPath);

        uploadURL = uploadURL.replace(uploadBasePathUrl, "");

        // The third argument of buildNotification reaches setProgress as its first int, so the
        // bar's maximum is the file length, starting at 0.
        notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_uploading, null, (int) capturedFile.length(), 0, false));
        // Called with the running byte count while the request body is written, so the bar
        // advances in bytes against the file length.
        CustomUploadRequestBody.UploadProgressListener uploadProgressListener = totalBytesWritten -> {
            notificationBuilder.setProgress((int) capturedFile.length(), (int) totalBytesWritten, false);
            notificationManagerCompat.notify(notificationID, notificationBuilder.build());
        };


        // A long read timeout leaves time for the server to answer after a large body, while
        // connecting still fails after 30 seconds.
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.connectTimeout(30, TimeUnit.SECONDS);

        // Adds the auth interceptor built from the credentials held statically in
        // MaxploreRestService at call time.
        builder.interceptors().add(MaxploreRestService.getMaxploreInterceptor(
                MaxploreRestService.tokenType,
                MaxploreRestService.token,
                MaxploreRestService.userId));

        OkHttpClient client = builder.build();

        // Jackson dates are written with milliseconds and a literal Z suffix; the format sets no
        // zone of its own, so values render in the device's default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.ENGLISH);

        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(dateFormat);

        retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .baseUrl(uploadBasePathUrl)
                .client(client)
                .build();

        // Any non-image is sent as video/mpeg.
        MediaType mediaTypeImage = mediaType == EnumUtil.MXMediaType.IMAGE.value ? MediaType.parse("image/jpeg") : MediaType.parse("video/mpeg");

        // Form field postMedia; the custom body reports written bytes to the listener.
        MultipartBody.Part multipartBytes = MultipartBody.Part.createFormData("postMedia", capturedFile.getName(), new CustomUploadRequestBody(capturedFile, mediaTypeImage, uploadProgressListener));

        try {
            FeedServiceEndPoint uploadService = retrofit.create(FeedServiceEndPoint.class);
            uploadCall = uploadService.uploadMedia(uploadURL, multipartBytes);

            uploadCall.enqueue(new Callback<MXResponseMediaUpload>() {
                @Override
                public void onResponse(@NonNull Call<MXResponseMediaUpload> call, @NonNull Response<MXResponseMediaUpload> response) {
                    // Only HTTP 200 with a parsed body counts as success; any other outcome offers
                    // UPLOAD_RETRY.
                    if (response.body() != null && response.code() == 200) {
                        MXResponseMediaUpload uploadResponse = response.body();
                        // Post and change timestamps are set to the upload completion time with
                        // the default zone ID.
                        post.setDate(new Date());
                        post.setDateTimeZone(TimeZone.getDefault().getID());
                        post.setChanged(new Date());
                        post.setChangedTimeZone(TimeZone.getDefault().getID());
                        post.getMedia().setUrl(uploadResponse.getUrl());

                        notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_finalizing, true));

                        // The thumbnail is uploaded only for videos with a non-empty thumbnail URL
                        // and an existing grabbed frame; otherwise the post is sent with the media
                        // URL alone.
                        if (mediaType == EnumUtil.MXMediaType.VIDEO.value
                                &&
                                thumbUploadURL != null
                                &&
                                !thumbUploadURL.isEmpty()
                                &&
                                grabbedThumb != null
                                &&
                                grabbedThumb.exists()) {
                            if (cancelled) {
                                stopSelf();
                                return;
                            }
                            uploadThumb();
                        } else {
                            if (cancelled) {
                                stopSelf();
                                return;
                            }
                            sendPost();
                        }
                    } else {
                        notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_RETRY.value));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MXResponseMediaUpload> call, @NonNull Throwable t) {
                    // A call ended through cancel() reports here too; returning silently avoids a
                    // retry prompt.
                    if (uploadCall.isCanceled()) {
                        return;
                    }
                    Crashlytics.logException(t);
                    notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_RETRY.value));
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
            notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_RETRY.value));
        }
    }

    /**
     * Uploads grabbedThumb to the thumbnail URL through the Retrofit instance from uploadMedia,
     * without progress reporting, and on success stores the returned URL as the post's thumbnail
     * before sendPost.
     */
    private void uploadThumb() {
        currentStep = STEP.UPLOADING_THUMB;

        String EndPointURLRoot = System.getProperty("maxplore.server", "https://media-backend.example/") + "_ah/api/";
        String uploadPath = "upload";
        String uploadBasePathUrl = EndPointURLRoot.replace("api", uploadPath);

        // Same prefix removal as uploadMedia; the field keeps the stripped form for
        // UPLOAD_THUMB_RETRY.
        thumbUploadURL = thumbUploadURL.replace(uploadBasePathUrl, "");
        MediaType mediaTypeImage = MediaType.parse("image/jpeg");
        // The form field here is mediaUpload, not postMedia.
        MultipartBody.Part multipartBytes = MultipartBody.Part.createFormData("mediaUpload", grabbedThumb.getName(), new CustomUploadRequestBody(grabbedThumb, mediaTypeImage, null));

        try {
            FeedServiceEndPoint uploadService = retrofit.create(FeedServiceEndPoint.class);
            uploadCall = uploadService.uploadMedia(thumbUploadURL, multipartBytes);

            uploadCall.enqueue(new Callback<MXResponseMediaUpload>() {
                @Override
                public void onResponse(@NonNull Call<MXResponseMediaUpload> call, @NonNull Response<MXResponseMediaUpload> response) {
                    // A non-200 code or empty body offers UPLOAD_THUMB_RETRY.
                    if (response.body() != null && response.code() == 200) {
                        MXResponseMediaUpload uploadResponse = response.body();
                        post.getMedia().setThumbUrl(uploadResponse.getUrl());
                        if (cancelled) {
                            stopSelf();
                            return;
                        }
                        sendPost();
                    } else {
                        notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_THUMB_RETRY.value));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MXResponseMediaUpload> call, @NonNull Throwable t) {
                    if (uploadCall.isCanceled()) {
                        return;
                    }
                    Crashlytics.logException(t);
                    notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_THUMB_RETRY.value));
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
            notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.UPLOAD_THUMB_RETRY.value));
        }
    }

    /**
     * Publishes the post; on success removes local files per the keep preferences, leaves
     * foreground and turns the notification into a dismissible completion message whose tap sends
     * FINISH carrying the server's response.
     */
    private void sendPost() {
        currentStep = STEP.FINISHING_POST;
        postsService.sendPost(post, new ResponseCallback<MXResponseChallengeCompleted>() {
            @Override
            public void onSuccess(MXResponseChallengeCompleted response) {
                // Images delete only the captured file; videos also delete the thumbnail; with the
                // matching keep preference set, nothing is deleted.
                if (mediaType == EnumUtil.MXMediaType.IMAGE.value && !MaxplorePreferences.getKeepUploadedPicture()) {
                    if (capturedFile != null && capturedFile.exists()) {
                        capturedFile.delete();
                    }
                } else if (mediaType == EnumUtil.MXMediaType.VIDEO.value && !MaxplorePreferences.getKeepUploadedVideo()) {
                    if (capturedFile != null && capturedFile.exists()) {
                        capturedFile.delete();
                    }
                    if (grabbedThumb != null && grabbedThumb.exists()) {
                        grabbedThumb.delete();
                    }
                }
                // STOP_FOREGROUND_REMOVE is the API 24 form; older releases use the boolean
                // overload, which also removes the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(STOP_FOREGROUND_REMOVE);
                } else {
                    stopForeground(true);
                }

                // The response travels inside the FINISH intent because the service acts on it
                // only when the user taps.
                Intent finishIntent = new Intent(MediaUploadService.this, MediaUploadService.class);
                finishIntent.putExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED", Parcels.wrap(MXResponseChallengeCompleted.class, response));
                finishIntent.setAction(EnumUtil.MXMediaUploadStep.FINISH.value);
                pendingIntentItself = PendingIntent.getService(MediaUploadService.this, notificationID, finishIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Re-posting under the same ID after stopForeground removed it shows the
                // completion notice, no longer ongoing, with the progress bar cleared.
                notificationBuilder.setContentTitle(getString(R.string.message_media_upload_completed))
                        .setContentText(post.getCaption())
                        .setOngoing(false)
                        .setOnlyAlertOnce(true)
                        .setProgress(0, 0, false)
                        .setContentIntent(pendingIntentItself);
                notificationManagerCompat.notify(notificationID, notificationBuilder.build());
            }

            @Override
            public void onError(MXResponseChallengeCompleted reason) {
                // Publish errors offer PUBLISH_RETRY, which calls sendPost again with the same
                // post.
                Crashlytics.logException(new Exception(reason.getMessage()));
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.PUBLISH_RETRY.value));
            }

            @Override
            public void onError(String errorType) {
                Crashlytics.logException(new Exception(errorType));
                notificationManagerCompat.notify(notificationID, buildNotification(R.string.message_media_upload_error_retry, EnumUtil.MXMediaUploadStep.PUBLISH_RETRY.value));
            }
        });
    }

    /**
     * Re-encodes capturedFile with FFmpeg to H.264 and AAC at 44.1 kHz, scaling the shorter side
     * to 480, then checks the size: above 10 MB the upload is abandoned with an error
     * notification, otherwise thumbnail extraction follows.
     */
    private void compressVideo() {
        currentStep = STEP.COMPRESSING_VIDEO;
        File outputFile = FunctionUtil.getOutputMediaFile(EnumUtil.MXMediaType.VIDEO.value);
        final String compressedVideoPath;

        String filterSize;

        FFmpeg ffmpeg = FFmpeg.getInstance(MediaUploadService.this);
        if (outputFile != null) {
            // Output goes beside the app's video output location when one is available, else
            // beside the source; the first underscore gains a COMP marker, e.g. VID_42.mp4 becomes
            // VID_COMP_42.mp4.
            compressedVideoPath = outputFile.getParent() + File.separator + capturedFile.getName().replaceFirst("_", "_COMP_");
        } else {
            compressedVideoPath = capturedFile.getParent() + File.separator + capturedFile.getName().replaceFirst("_", "_COMP_");
        }
        try {
            // Portrait or square sources fix the width at 480, landscape ones the height; -2 lets
            // FFmpeg derive the other side from the aspect ratio as an even number. A 1080x1920
            // clip gives 480 wide and about 853 high, adjusted to even.
            if (post.getMedia().getWidth() <= post.getMedia().getHeight()) {
                filterSize = 480 + ":" + -2;
            } else {
                filterSize = -2 + ":" + 480;
            }
            // -y overwrites an output left by an earlier attempt; veryfast trades file size for
            // encoding speed.
            ffmpeg.execute(new String[]{"-y", "-i", capturedFile.getPath(), "-strict", "-2", "-c:v", "libx264", "-preset", "veryfast", "-acodec", "aac", "-ar", "44100", "-vf", "scale=" + filterSize, compressedVideoPath}, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(String message) {
                    // The compressed file replaces the original only when it exists; the original
                    // is deleted and both paths are rescanned so the gallery reflects the change.
                    File compressedVideo = new File(compressedVideoPath);
                    if (compressedVideo.exists()) {
                        if (capturedFile != null) {
                            capturedFile.delete();
                            FunctionUtil.refreshMediaGallery(capturedFile);
                        }
                        FunctionUtil.refreshMediaGallery(compressedVideo);
                        capturedFile = compressedVideo;
                    }
                }

                @Override
                public void onFinish() {
                    if (cancelled) {
                        stopSelf();
                        return;
                    }
                    // 10 * 1024 * 1024 = 10,485,760 bytes: e.g. an 8 MB original that failed to
                    // compress still passes, while a 12 MB result is refused.
                    if (capturedFile.length() > 10 * 1024 * 1024) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            stopForeground(STOP_FOREGROUND_REMOVE);
                        } else {
                            stopForeground(true);
                        }

                        // The error notification's tap sends CLOSE, which only stops the service.
                        Intent closeIntent = new Intent(MediaUploadService.this, MediaUploadService.class);
                        closeIntent.setAction(EnumUtil.MXMediaUploadStep.CLOSE.value);
                        pendingIntentItself = PendingIntent.getService(MediaUploadService.this, notificationID, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        notificationBuilder.setContentTitle(getString(R.string.message_media_upload_error_file_size))
                                .setOngoing(false)
                                .setOnlyAlertOnce(true)
                                .setProgress(0, 0, false)
                                .setContentIntent(pendingIntentItself);
                        notificationManagerCompat.notify(notificationID, notificationBuilder.build());
                    } else {
                        createVideoThumb();
                    }
                }
            });

        } catch (FFmpegCommandAlreadyRunningException e) {
            Crashlytics.logException(e);
            if (cancelled) {
                stopSelf();
                return;
            }
            createVideoThumb();
        }
    }

    /**
     * Extracts one frame at the 3-second mark of capturedFile as a JPEG next to it, then continues
     * to uploadMedia unless cancelled, with or without a thumbnail.
     */
    private void createVideoThumb() {
        currentStep = STEP.CREATING_VIDEO_THUMB;
        // The name comes from replacing .mp4 in the file name, e.g. VID_COMP_42.mp4 gives
        // VID_COMP_42_THUMB.jpg.
        String thumbFileName = capturedFile.getParent() + "/" + capturedFile.getName().replace(".mp4", "_THUMB.jpg");
        FFmpeg ffmpeg = FFmpeg.getInstance(MediaUploadService.this);
        try {
            // -vframes 1 stops after one frame and -q:v 2 asks for high JPEG quality.
            ffmpeg.execute(new String[]{"-ss", "00:00:03", "-i", capturedFile.getPath(), "-strict", "experimental", "-vframes", "1", "-q:v", "2", thumbFileName}, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(String message) {
                    File thumbFile = new File(thumbFileName);
                    // A thumbnail from an earlier run is deleted and rescanned before the new file
                    // takes its place.
                    if (thumbFile.exists()) {
                        if (grabbedThumb != null) {
                            grabbedThumb.delete();
                            FunctionUtil.refreshMediaGallery(grabbedThumb);
                        }
                        FunctionUtil.refreshMediaGallery(thumbFile);
                        grabbedThumb = thumbFile;
                    }
                }

                @Override
                public void onFinish() {
                    if (cancelled) {
                        stopSelf();
                        return;
                    }
                    uploadMedia();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Crashlytics.logException(e);
            if (cancelled) {
                stopSelf();
                return;
            }
            uploadMedia();
        }
    }

    /**
     * Retry-style update: no progress bar, and a tap sends intentAction.
     */
    private Notification buildNotification(@StringRes int contentText, String intentAction) {
        return buildNotification(contentText, intentAction, 0, 0, false);
    }

    /**
     * In-progress update with an empty action and no progress bar.
     */
    private Notification buildNotification(@StringRes int contentText) {
        return buildNotification(contentText, false);
    }

    /**
     * Empty action; passing true shows an indeterminate bar, as while finalizing.
     */
    private Notification buildNotification(@StringRes int contentText, boolean indeterminate) {
        return buildNotification(contentText, "", 0, 0, indeterminate);
    }

    /**
     * Points the tap at this service with intentAction and reapplies title, caption, progress and
     * ongoing state to the shared builder, returning the built notification.
     */
    private Notification buildNotification(@StringRes int contentText, String intentAction, int progress, int maxProgress, boolean indeterminate) {

        Intent libererToServiceIntent = new Intent(MediaUploadService.this, MediaUploadService.class);
        libererToServiceIntent.setAction(intentAction);

        // On Android 8 and later, in-progress taps start the service as a foreground service; the
        // error-retry message uses a plain service intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && contentText != R.string.message_media_upload_error_retry) {
            pendingIntentItself = PendingIntent.getForegroundService(MediaUploadService.this, notificationID, libererToServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntentItself = PendingIntent.getService(MediaUploadService.this, notificationID, libererToServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The first int argument reaches setProgress as the maximum and the second as the current
        // value.
        notificationBuilder.setContentTitle(getString(contentText))
                .setContentText(post.getCaption())
                .setProgress(progress, maxProgress, indeterminate)
                .setOngoing(true)
                .setWhen(0)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntentItself);

        return notificationBuilder.build();
    }

    /**
     * Pipeline positions set on entry to each step method; CANCEL reads them to decide how to
     * stop.
     */
    private enum STEP {
        STARTING,
        REQUESTING_UPLOAD_URL,
        COMPRESSING_VIDEO,
        CREATING_VIDEO_THUMB,
        UPLOADING_MEDIA,
        UPLOADING_THUMB,
        FINISHING_POST
    }
}
