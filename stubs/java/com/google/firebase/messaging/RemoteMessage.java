package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Messaging's RemoteMessage (not served): a push as it arrives in the
 * intent extras, the message id under "google.message_id" and the data payload as the other
 * string extras.
 */
public class RemoteMessage {

    private final String messageId;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        messageId = extras.getString("google.message_id");
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (value != null && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key"))
                data.put(key, value);
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }
}
