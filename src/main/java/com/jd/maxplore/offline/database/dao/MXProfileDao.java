/*
 * Turns a user model into a stored MXProfile and writes it to its ObjectBox box. If no profile
 * with the model's id exists, a new one is created with that id, so a profile and its user always
 * share an id. The save then copies the counters, saves each social network through
 * MXSocialNetworkDao and, if asked, each score through MXScoreDao. The resulting entities are
 * attached and written with one put at the end.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXSocialNetwork;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class MXProfileDao {

    private static Box<MXProfile> getBox() {
        return ObjectBox.get().boxFor(MXProfile.class);
    }

    public static long put(MXProfile mxProfile) {
        return getBox().put(mxProfile);
    }

    public static MXProfile get(long id) {
        return getBox().get(id);
    }

    public static MXProfile save(@NonNull MXUserModel model, boolean withScores) {
        MXProfile mxProfile = getBox().get(model.getId());
        if (mxProfile == null) {
            mxProfile = new MXProfile();
            mxProfile.setId(model.getId());
        }

        mxProfile.setFollowers(model.getFollowers());
        mxProfile.setFollowing(model.getFollowing());
        mxProfile.setTotalVisitedCountries(model.getTotalVisitedCountries());
        mxProfile.setTotalDoneChallenges(model.getTotalDoneChallenges());
        // A null total is stored as 0; the other counters are copied as they are.
        mxProfile.setTotalPoints(model.getTotalPoints() != null ? model.getTotalPoints() : 0);

        List<MXSocialNetwork> networks = new ArrayList<>();
        // A null list is replaced with an empty one on the model itself, so the caller's model is
        // changed. The same happens for scores below.
        if (model.getSocialNetworks() == null) {
            model.setSocialNetworks(new ArrayList<>());
        }

        for (MXSocialNetworkModel networkModel : model.getSocialNetworks()) {
            networks.add(MXSocialNetworkDao.save(networkModel));
        }

        mxProfile.setSocialNetworks(networks);

        // When withScores is false, the scores of an already stored profile stay as they were, and
        // a new profile starts without any.
        if (withScores) {
            List<MXScore> scores = new ArrayList<>();
            if (model.getScores() == null) {
                model.setScores(new ArrayList<>());
            }

            for (MXScoreModel scoreModel : model.getScores()) {
                // Passing false makes each score link only a profile already stored under its
                // user's id, rather than saving that user's profile again.
                scores.add(MXScoreDao.save(scoreModel, false));
            }

            mxProfile.setScores(scores);
        }

        put(mxProfile);
        return mxProfile;
    }
}
