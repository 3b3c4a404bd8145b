/*
 * Response body with a list of MXUserChallengeModel, a nextPageCursor string and a nullable
 * hasMore flag, each bound to the JSON key of the same name. The fields are package-private so
 * MXResponseUserChallenges$$Parcelable can access them directly. Because hasMore is a Boolean, an
 * unset value comes back from a parcel as null rather than false.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseUserChallenges extends MXResponse {

    @JsonProperty("userChallenges")
    List<MXUserChallengeModel> userChallenges;

    @JsonProperty("nextPageCursor")
    String nextPageCursor;

    @JsonProperty("hasMore")
    Boolean hasMore;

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

    public List<MXUserChallengeModel> getUserChallenges() {
        return userChallenges;
    }

    public void setUserChallenges(List<MXUserChallengeModel> userChallenges) {
        this.userChallenges = userChallenges;
    }
}
