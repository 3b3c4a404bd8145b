/*
 * Response carrying a single country, filled by Jackson from the JSON key country and parcelled
 * through MXResponseCountryInformation$$Parcelable.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;

import org.parceler.Parcel;

@Parcel
public class MXResponseCountryInformation extends MXResponse {
    @JsonProperty("country")
    MXCountryModel country;

    public MXCountryModel getCountry() {return country;}

    public void setCountry(MXCountryModel country) {this.country = country;}
}
