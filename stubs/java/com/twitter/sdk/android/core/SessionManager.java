package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's SessionManager (not served): keeps the active session in memory.
 * Without a sign-in service a session exists only once code sets one.
 */
public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
