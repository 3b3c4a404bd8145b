/*
 * List of countries from the service, mapped by Jackson from the JSON key countries and parcelled
 * by MXResponseCountries$$Parcelable, which accesses the package-private field directly.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseCountries extends MXResponse{

    @JsonProperty("countries")
    List<MXCountryModel> countries;

    public List<MXCountryModel> getCountries() {
        return countries;
    }

    public void setCountries(List<MXCountryModel> countries) {
        this.countries = countries;
    }
}
