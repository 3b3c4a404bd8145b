/*
 * Groups a Long id with a list of MaxploreRankingModel entries read from JSON, ignoring unknown
 * properties. Unlike the other models here, it carries no @Parcel annotation.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MaxploreRankingSetupModel {
    @JsonProperty("id")
    Long id;
    @JsonProperty("rankings")
    List<MaxploreRankingModel> rankings;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<MaxploreRankingModel> getRankings() {
        return rankings;
    }

    public void setRankings(List<MaxploreRankingModel> rankings) {
        this.rankings = rankings;
    }
}
