package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Reply of the upload backend: the URL the uploaded file is served from.
 */
@Parcel
public class MXResponseMediaUpload extends MXResponse {

    @JsonProperty("url")
    String url;

    public String getUrl() {
        return url;
    }
}
