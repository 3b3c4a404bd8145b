package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseNotifications;
import com.jd.maxplore.model.restservice.response.MXResponseNotificationsStatus;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;

/**
 * These calls go through UserServiceEndPoint; there is no notifications endpoint interface. Each
 * one validates inside the try, so a validation failure reaches handleServiceCallException instead
 * of the caller.
 */
public class NotificationsService extends MaxploreRestService {

    /**
     * Gets a list of notifications.
     *
     * @param cursor     Cursor for pagination.
     * @param unreadOnly If unread notifications must be retrieved.
     * @param callback   Service's response callback.
     */
    public void listNotifications(String cursor, Boolean unreadOnly, final ResponseCallback<MXResponseNotifications> callback) {

        // This is set before the try, so the key is recorded even if validation throws.
        Crashlytics.setString("last_rest_called", "listNotifications");

        try {
            validateRequestWithToken();

            // cursor and unreadOnly are passed through as given, with no null check in this
            // method.
            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .listNotifications(cursor, unreadOnly), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseNotifications(), callback);
        }
    }

    /**
     * Marks a notification as read.
     *
     * @param notificationId Id of notification to be read.
     * @param callback       Service's response callback.
     */
    public void readNotification(Long notificationId, final ResponseCallback<MXResponseAction> callback) {
        Crashlytics.setString("last_rest_called", "readNotification");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .readNotification(notificationId), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseAction(), callback);
        }
    }

    /**
     * Retrieves the status of user's notifications.
     *
     * @param callback Service's response callback.
     */
    public void retrieveNotificationsStatus(final ResponseCallback<MXResponseNotificationsStatus> callback) {
        Crashlytics.setString("last_rest_called", "retrieveNotificationsStatus");

        try {
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class).retrieveNotificationsStatus(), callback);
        } catch (Exception ex) {
            // The status call takes no arguments, so this empty MXResponseNotificationsStatus is
            // the only value built here.
            handleServiceCallException(ex, new MXResponseNotificationsStatus(), callback);
        }
    }


}
