/*
 * Carries the unread-notification count from the JSON key totalNotRead on top of the MXResponse
 * fields; being a primitive int, it stays 0 when the key is absent.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@Parcel
public class MXResponseNotificationsStatus extends MXResponse {

    @JsonProperty("totalNotRead")
    int totalNotRead;

    public int getTotalNotRead() {
        return totalNotRead;
    }

    public void setTotalNotRead(int totalNotRead) {
        this.totalNotRead = totalNotRead;
    }
}
