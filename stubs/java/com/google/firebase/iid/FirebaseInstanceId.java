package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (not served): generates the install's messaging token locally
 * and keeps it until deleteInstanceId. There is no messaging server to register it with.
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
        if (token == null)
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID();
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
}
