/*
 * Load states shown to the user, each carrying a string resource for its default message; LOADED
 * and INVALID_TOKEN carry -1 in place of a resource.
 */
package com.jd.maxplore.model;

import com.jd.maxplore.R;

public enum NetworkState {
    LOADING(R.string.message_loading),
    LOADED(-1),
    FAILED(R.string.message_error_occurred),
    INVALID_TOKEN(-1),
    OFFLINE(R.string.message_offline);

    int defaultMessage;

    NetworkState(int message) {
        defaultMessage = message;
    }

    public int getDefaultMessage() {
        return defaultMessage;
    }
}
