/*
 * Holds one page of notifications from the server. Jackson fills the four page fields by their
 * JSON keys on top of the inherited code, message and token, and Parceler carries them between
 * screens. The getters only read the fields back; setNotifications swaps in another list after
 * parsing.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXNotification;

import java.util.List;

import org.parceler.Parcel;

/**
 * One page of notifications with the unread count. hasMore and totalNotRead are primitives, so
 * missing keys leave false and 0.
 */
@Parcel
public class MXResponseNotifications extends MXResponse {

    @JsonProperty("notifications")
    List<MXNotification> notifications;

    @JsonProperty("hasMore")
    boolean hasMore;

    /**
     * A String, so a missing key leaves null here rather than a default value.
     */
    @JsonProperty("nextPageCursor")
    String nextPageCursor;

    @JsonProperty("totalNotRead")
    int totalNotRead;

    public List<MXNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<MXNotification> notifications) {
        this.notifications = notifications;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public int getTotalNotRead() {
        return totalNotRead;
    }
}
