package com.jd.maxplore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.util.LifeCycleHandlerUtil;
import com.mapbox.mapboxsdk.Mapbox;
import com.squareup.leakcanary.LeakCanary;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;

/**
 * Java implementation for the MaxploreApp
 * This class initializes the components and configurations used across the whole app.
 */
public class MaxploreApp extends MultiDexApplication {


    /**
     * Holds the Application context, which lives as long as the process. It stays null in the
     * LeakCanary analyzer process because onCreate returns before it is set.
     */
    private static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Normal app init code...
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        // Set before the other initialisers so that anything they start can already reach
        // getInstance.
        instance = this;

        // Maxplore life cycle handler initialization
        registerActivityLifecycleCallbacks(new LifeCycleHandlerUtil());

        // Maxplore Connection Monitor
        MaxploreConnection.init(this);

        // Maxplore Database
        ObjectBox.init(this);

        // Configures Mapbox access with an Access-Token
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        // Configures Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Must follow sdkInitialize, because event logging needs the initialised Facebook SDK.
        AppEventsLogger.activateApp(this);

        // Configures Twitter Login SDK
        Twitter.initialize(this);

        // Configures Crashlytics SDK
        Fabric.with(this, new Crashlytics());

        // Configures the FFMPEG library SDK
        try {
            // Runs after Fabric is set up so the catch below can report to Crashlytics. A failure
            // here only loses FFmpeg support and never stops app start-up.
            configureFFMPEG();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        //Configures channels for different notifications
        createUpdateNotificationChannel();

        //Resets the local changes of stored posts
        MXPostDao.resetLocalChanges();
    }

    /**
     * When using Multidex libraries Multidex should be configured after the base
     * context initialization
     *
     * @param base The application Base context {@link MaxploreApp}
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void createUpdateNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Obtain a reference to the system's NotificationManager
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // If the service is unavailable, no channels are created.
            if (notificationManager != null) {
                // Both channels share identical lights, vibration and high importance, and differ
                // only in id, name and description.
                NotificationChannel others =
                        new NotificationChannel(getString(R.string.notification_channel_id_others),
                                getString(R.string.notification_channel_name_others),
                                NotificationManager.IMPORTANCE_HIGH);
                NotificationChannel challenges =
                        new NotificationChannel(getString(R.string.notification_channel_id_challenges),
                                getString(R.string.notification_channel_name_challenges),
                                NotificationManager.IMPORTANCE_HIGH);

                others.setDescription(getString(R.string.notification_channel_description_others));
                others.enableLights(true);
                others.setLightColor(getColor(R.color.colorAccent));
                others.enableVibration(true);
                // The values are milliseconds that alternate between off and on: wait 150, vibrate
                // 100, wait 400, vibrate 100, wait 100.
                others.setVibrationPattern(new long[]{150, 100, 400, 100, 100});
                challenges.setDescription(getString(R.string.notification_channel_description_challenges));
                challenges.enableLights(true);
                challenges.setLightColor(getColor(R.color.colorAccent));
                challenges.enableVibration(true);
                challenges.setVibrationPattern(new long[]{150, 100, 400, 100, 100});
                // Once a channel id exists on a device, Android ignores later changes to its
                // importance, lights and vibration. Changing these values only takes effect under
                // a new channel id.
                notificationManager.createNotificationChannel(challenges);
                notificationManager.createNotificationChannel(others);
            }
        }
    }

    /**
     * Configures FFMPEG library
     *
     * @throws FFmpegNotSupportedException If FFMPEG not installed in the device and can not be installed
     */
    private void configureFFMPEG() throws FFmpegNotSupportedException {
        FFmpeg ffmpeg = FFmpeg.getInstance(this);

        // Loading is asynchronous, so the FFmpeg availability preference is written only when the
        // handler fires, some time after onCreate has returned.
        ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
            @Override
            public void onFailure() {
                MaxplorePreferences.setIsFFMPegAvailable(false);
            }

            @Override
            public void onSuccess() {
                MaxplorePreferences.setIsFFMPegAvailable(true);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Return an instance of the app
     *
     * @return {@link #instance}
     */
    public static Context getInstance() {
        // Returns null before onCreate runs and in the LeakCanary analyzer process.
        return instance;
    }
}
