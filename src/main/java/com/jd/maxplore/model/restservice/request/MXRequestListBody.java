package com.jd.maxplore.model.restservice.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.parceler.Parcel;

/**
 * Body carrying a list of ids, e.g. the challenges listChallenges already returned.
 */
@Parcel
public class MXRequestListBody {

    @JsonProperty("longList")
    List<Long> longList;

    public void setLongList(List<Long> longList) {
        this.longList = longList;
    }
}
