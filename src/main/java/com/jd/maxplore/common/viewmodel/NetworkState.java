package com.jd.maxplore.common.viewmodel;

/**
 * Load status of a list or screen, with the string resource of its message (-1 for none).
 */
public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED,
        TOKEN_ERROR
    }

    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, -1);
    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS, -1);
    public static final NetworkState INVALID_TOKEN = new NetworkState(Status.TOKEN_ERROR, -1);

    private final Status status;
    private final int message;

    public NetworkState(Status status, int message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public int getMessage() {
        return message;
    }
}
