/*
 * Stores MXUserChallenge entities, which link a user, the user's media and a challenge, and offers
 * lookups and deletion by those links. Both save paths build the entity through prepareSave.
 * prepareSave saves and links the user, media and challenge, each through its own DAO. The single
 * save puts the entity at once, while saveAsync builds a whole list on a new thread and puts it in
 * one batch.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXUserChallengeModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallenge_;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.offline.database.entity.MXUserChallenge_;
import com.jd.maxplore.offline.database.entity.MXUser_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MXUserChallengeDao {

    private static Box<MXUserChallenge> getBox() {
        return ObjectBox.get().boxFor(MXUserChallenge.class);
    }

    public static long put(MXUserChallenge mxUserChallenge) {
        return getBox().put(mxUserChallenge);
    }

    public static void put(List<MXUserChallenge> mxUserChallenges) {
        getBox().put(mxUserChallenges);
    }

    public static MXUserChallenge get(long id) {
        return getBox().get(id);
    }

    public static void delete(long userId, long challengeId) {
        QueryBuilder<MXUserChallenge> builder = getBox().query();
        // The user and challenge conditions apply to the same builder, so an entry must match both
        // to be found.
        builder.link(MXUserChallenge_.user).equal(MXUser_.id, userId);
        builder.link(MXUserChallenge_.challenge).equal(MXChallenge_.id, challengeId);
        Query<MXUserChallenge> query = builder.build();
        MXUserChallenge mxUserChallenge;
        // The finally closes the query even if findFirst throws. Only the first match is removed
        // when more than one exists.
        try {
            mxUserChallenge = query.findFirst();
        } finally {
            query.close();
        }
        if (mxUserChallenge != null) {
            getBox().remove(mxUserChallenge);
        }
    }

    /**
     * Matches every entry for the challenge, whatever the user; the caller runs the query.
     */
    public static Query<MXUserChallenge> getRelatedDoneChallengesQuery(long challengeId) {
        QueryBuilder<MXUserChallenge> builder = getBox().query();
        builder.link(MXUserChallenge_.challenge).equal(MXChallenge_.id, challengeId);
        return builder.build();
    }

    /**
     * Returns at once without waiting. Related users, media and challenges are each put during
     * preparation, so only the MXUserChallenge put is batched.
     */
    public static void saveAsync(@NonNull List<MXUserChallengeModel> models) {
        new Thread(() -> {
            List<MXUserChallenge> objectAsyncs = new ArrayList<>();
            for (MXUserChallengeModel model : models) {
                objectAsyncs.add(prepareSave(model));
            }
            put(objectAsyncs);
        }).start();
    }

    public static MXUserChallenge save(@NonNull MXUserChallengeModel model) {
        MXUserChallenge mxUserChallenge = prepareSave(model);
        put(mxUserChallenge);

        return mxUserChallenge;
    }

    private static MXUserChallenge prepareSave(@NonNull MXUserChallengeModel model) {
        MXUserChallenge mxUserChallenge = get(model.getId());
        if (mxUserChallenge == null) {
            mxUserChallenge = new MXUserChallenge();
            mxUserChallenge.setId(model.getId());
        }

        mxUserChallenge.setUser(MXUserDao.save(model.getUser()));
        mxUserChallenge.setUserMedia(MXMediaDao.save(model.getUserMedia()));
        mxUserChallenge.setChallenge(MXChallengeDao.save(model.getChallenge()));

        return mxUserChallenge;
    }
}
