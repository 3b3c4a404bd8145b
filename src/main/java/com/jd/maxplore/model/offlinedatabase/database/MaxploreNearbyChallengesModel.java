/*
 * Holds an id and a list of MXChallengeModel entries, mapped from JSON under "id" and
 * "nearbyChallenges" with unknown properties ignored. Its Parcel wrapper sends the list through
 * the challenge converter named on that field.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.config.MaxploreParcelConverter;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaxploreNearbyChallengesModel {
    @JsonProperty("id")
    Long id;
    /**
     * The converter named here must stay in step with the one the wrapper calls directly.
     */
    @JsonProperty("nearbyChallenges")
    @ParcelPropertyConverter(MaxploreParcelConverter.MaxploreParcelChallengeConverter.class)
    List<MXChallengeModel> nearbyChallenges;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<MXChallengeModel> getNearbyChallenges() {
        return nearbyChallenges;
    }

    public void setNearbyChallenges(List<MXChallengeModel> nearbyChallenges) {
        this.nearbyChallenges = nearbyChallenges;
    }
}
