package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (not served): generates the install's messaging token locally
 * and keeps it until deleteInstanceId. As Firebase does, each new token is handed to the app's
 * messaging service (the manifest's com.google.firebase.MESSAGING_EVENT service) as a NEW_TOKEN
 * intent, whose onNewToken registers it with the app's server.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the current token, generating a new one after a delete or on first use.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID();
            handToMessagingService(token);
        }
        return token;
    }

    /**
     * Completes on the main thread with the current token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        final String current = getToken();
        return Tasks.forResult(() -> current);
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }

    private static void handToMessagingService(String newToken) {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        for (ResolveInfo service : app.getPackageManager().queryIntentServices(event, 0)) {
            app.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setClassName(app, service.serviceInfo.name).putExtra("token", newToken));
        }
    }
}
