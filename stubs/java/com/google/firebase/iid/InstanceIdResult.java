package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID's result (not served): the messaging token of this install.
 */
public interface InstanceIdResult {

    String getToken();
}
