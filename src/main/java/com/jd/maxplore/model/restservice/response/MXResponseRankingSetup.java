/*
 * Response body holding a list of MXResponseRanking bound to the JSON key rankings; the
 * package-private field lets MXResponseRankingSetup$$Parcelable access it directly.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseRankingSetup extends MXResponse {

    @JsonProperty("rankings")
    List<MXResponseRanking> rankings;

    public List<MXResponseRanking> getRankings() {
        return rankings;
    }

    public void setRankings(List<MXResponseRanking> rankings) {
        this.rankings = rankings;
    }
}
