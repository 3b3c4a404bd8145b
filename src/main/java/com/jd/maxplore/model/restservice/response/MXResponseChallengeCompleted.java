package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;

import org.parceler.Parcel;

/**
 * Reply to a sent post: the score the completed challenge earned. Fields are package-private
 * because MXResponseChallengeCompleted$$Parcelable reads them directly.
 */
@Parcel
public class MXResponseChallengeCompleted extends MXResponse {

    @JsonProperty("score")
    MXScoreModel score;

    public MXScoreModel getScore() {
        return score;
    }
}
