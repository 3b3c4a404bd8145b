/*
 * Holds a REST response used to set up challenge browsing: one page of challenges with a cursor
 * and a hasMore flag, plus lists of categories, countries and continents typed as filter models.
 * Jackson maps each field by its JSON name, and @Parcel lets the generated wrapper copy the
 * fields, together with the inherited code, message and token, into a Parcel.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseChallengesSetup extends MXResponse {
    /**
     * The fields are package-private so that the wrapper in this package can access them directly;
     * hasMore is a Boolean, so it can be null, and the wrapper keeps that null.
     */
    @JsonProperty("hasMore")
    Boolean hasMore;
    @JsonProperty("nextPageCursor")
    String nextPageCursor;
    @JsonProperty("challenges")
    List<MXChallengeModel> challenges;
    /**
     * The wrapper writes the lists in its own fixed order, which differs from this declaration
     * order, so moving fields here does not change the parcel format.
     */
    @JsonProperty("categoryFilter")
    List<MXChallengeCategoryModel> categoryFilter;
    @JsonProperty("countriesFilter")
    List<MXCountryModel> countriesFilter;
    @JsonProperty("continentsFilter")
    List<MXContinentModel> continentsFilter;

    public MXResponseChallengesSetup() {
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public List<MXChallengeModel> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<MXChallengeModel> challenges) {
        this.challenges = challenges;
    }

    public List<MXChallengeCategoryModel> getCategoryFilter() {
        return categoryFilter;
    }

    public void setCategoryFilter(List<MXChallengeCategoryModel> categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public List<MXCountryModel> getCountriesFilter() {
        return countriesFilter;
    }

    public void setCountriesFilter(List<MXCountryModel> countriesFilter) {
        this.countriesFilter = countriesFilter;
    }

    public List<MXContinentModel> getContinentsFilter() {
        return continentsFilter;
    }

    public void setContinentsFilter(List<MXContinentModel> continentsFilter) {
        this.continentsFilter = continentsFilter;
    }
}
