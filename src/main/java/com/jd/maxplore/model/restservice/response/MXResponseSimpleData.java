package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.parceler.Parcel;

/**
 * Generic reply: a list of strings (e.g. the media and thumbnail upload URLs) or a single string
 * (e.g. an upload URL or an HTML page).
 */
@Parcel
public class MXResponseSimpleData extends MXResponse {

    @JsonProperty("simpleList")
    List<String> simpleList;

    @JsonProperty("responseString")
    String responseString;

    public List<String> getSimpleList() {
        return simpleList;
    }

    public String getResponseString() {
        return responseString;
    }
}
