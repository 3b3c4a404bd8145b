package com.jd.maxplore.common.viewmodel;

/**
 * Whether the loading layout shows, and for which status.
 */
public class LoadingWrapper {

    public enum Status {
        LOADING
    }

    private final boolean show;
    private final Status status;

    public LoadingWrapper(boolean show, Status status) {
        this.show = show;
        this.status = status;
    }

    public boolean show() {
        return show;
    }

    public Status getStatus() {
        return status;
    }
}
