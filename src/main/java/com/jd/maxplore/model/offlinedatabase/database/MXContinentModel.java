package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import java.util.List;

import org.parceler.Parcel;

/**
 * Continent with its done percentage (0..100) and countries. Fields are package-private because
 * MXContinentModel$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXContinentModel implements StatisticsModelContract {

    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    /**
     * Primitive, so a missing JSON value leaves 0.0.
     */
    @JsonProperty("donePercentage")
    double donePercentage;

    @JsonProperty("countries")
    List<MXCountryModel> countries;

    public String getId() {
        return id;
    }

    /**
     * The contract's uid is the string id.
     */
    @Override
    public String getUid() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getDonePercentage() {
        return donePercentage;
    }

    public List<MXCountryModel> getCountries() {
        return countries;
    }

    public void setCountries(List<MXCountryModel> countries) {
        this.countries = countries;
    }
}
