/*
 * Response body with a nullable globalVisitedPercentage and a list of MXContinentModel bound to
 * matching JSON keys. The package-private fields are accessed directly by
 * MXResponseStatistics$$Parcelable, and the Double keeps null distinct from zero across a parcel
 * round trip.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseStatistics extends MXResponse {

    @JsonProperty("globalVisitedPercentage")
    Double globalVisitedPercentage;

    @JsonProperty("continents")
    List<MXContinentModel> continents;

    public Double getGlobalVisitedPercentage() {
        return globalVisitedPercentage;
    }

    public void setGlobalVisitedPercentage(Double globalVisitedPercentage) {
        this.globalVisitedPercentage = globalVisitedPercentage;
    }

    public List<MXContinentModel> getContinents() {
        return continents;
    }

    public void setContinents(List<MXContinentModel> continents) {
        this.continents = continents;
    }
}
