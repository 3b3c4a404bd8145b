package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Base of every response: code is "MW200" on success, message explains a failure, and a non-empty
 * token replaces the stored one. Fields are package-private because the $$Parcelable wrappers of
 * the subclasses read them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXResponse {

    @JsonProperty("code")
    String code;

    @JsonProperty("message")
    String message;

    @JsonProperty("token")
    String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }
}
