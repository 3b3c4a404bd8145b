/*
 * Keeps the local copy of challenges together with their category, media and country. prepareSave
 * merges a remote model into the row with the same id and saves the three related rows through
 * their own DAOs. save writes one challenge at once, while saveAsync writes a whole list on a
 * background thread inside one transaction. The query methods return ObjectBox queries for the
 * caller to run or observe, and toRemote turns a stored challenge back into the remote model.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXChallengeMedia;
import com.jd.maxplore.offline.database.entity.MXChallenge_;
import com.jd.maxplore.offline.database.entity.MXCountry;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MXChallengeDao {

    private static Box<MXChallenge> getBox() {
        return ObjectBox.get().boxFor(MXChallenge.class);
    }

    public static long put(MXChallenge object) {
        return getBox().put(object);
    }

    public static void put(List<MXChallenge> objects) {
        getBox().put(objects);
    }

    public static MXChallenge get(long id) {
        return getBox().get(id);
    }

    /**
     * Always sorted by ascending distance; with excludeDistanceZero set, only rows with distance
     * above 0 remain, which drops the 0.0 that prepareSave stores for a missing distance.
     */
    public static Query<MXChallenge> getChallengesQuery(boolean excludeDistanceZero) {
        QueryBuilder<MXChallenge> queryBuilder = getBox()
                .query()
                .order(MXChallenge_.distance);

        if (excludeDistanceZero) {
            queryBuilder.greater(MXChallenge_.distance, 0L);
        }

        return queryBuilder.build();
    }

    /**
     * Keeps rows whose title contains the given text, sorted by ascending distance.
     */
    public static Query<MXChallenge> getChallengesQuery(String query) {
        return getBox()
                .query()
                .order(MXChallenge_.distance)
                .contains(MXChallenge_.title, query)
                .build();
    }

    /**
     * No filter and no order: the query matches every stored challenge.
     */
    public static Query<MXChallenge> getChallengesQuery() {
        return getBox().query().build();
    }

    /**
     * Copies scalar fields only; the category, media and country relations are not carried into
     * the remote model.
     */
    public static MXChallengeModel toRemote(@NonNull MXChallenge model) {
        MXChallengeModel remoteModel = new MXChallengeModel();
        remoteModel.setId(model.getId());
        remoteModel.setTitle(model.getTitle());
        remoteModel.setPoints(model.getPoints());
        remoteModel.setInstructionMedia(model.getInstructionMedia());
        remoteModel.setInstructionSafety(model.getInstructionSafety());
        remoteModel.setSuggestion(model.getSuggestion());
        remoteModel.setLatitude(model.getLatitude());
        remoteModel.setLongitude(model.getLongitude());
        remoteModel.setMediaType(model.getMediaType());
        remoteModel.setDistance(model.getDistance());
        remoteModel.setDone(model.getDone());

        return remoteModel;
    }

    /**
     * Returns at once, so the caller gets no signal when the write ends; an exception inside
     * runInTx rolls back the whole batch, related rows included. syncDeletionChallenges runs only
     * when all is true, in the same transaction.
     */
    public static void saveAsync(@NonNull List<MXChallengeModel> objects, boolean all, boolean done) {
        // In one write transaction: saves of the same rows from other threads wait, so none inserts a row twice.
        new Thread(() -> ObjectBox.get().runInTx(() -> {
            // Each challenge is prepared first and the list is written with one put, while the
            // related rows are written one by one inside prepareSave.
            List<MXChallenge> challenges = new ArrayList<>();
            for (MXChallengeModel object : objects) {
                MXChallenge challenge = prepareSave(object);
                challenges.add(challenge);
            }

            put(challenges);

            if (all) {
                syncDeletionChallenges(objects, done);
            }
        })).start();
    }

    public static MXChallenge save(@NonNull MXChallengeModel object) {
        MXChallenge challenge = prepareSave(object);
        put(challenge);
        return challenge;
    }

    /**
     * The remote id is used as the local id, so a challenge saved twice updates one row instead of
     * adding another.
     */
    private static MXChallenge prepareSave(@NonNull MXChallengeModel remoteModel) {
        MXChallenge model = MXChallengeDao.get(remoteModel.getId());

        if (model == null) {
            model = new MXChallenge();
            model.setId(remoteModel.getId());
        }

        model.setTitle(remoteModel.getTitle());
        model.setInstructionMedia(remoteModel.getInstructionMedia());
        model.setInstructionSafety(remoteModel.getInstructionSafety());
        model.setSuggestion(remoteModel.getSuggestion());
        model.setPoints(remoteModel.getPoints());
        model.setLatitude(remoteModel.getLatitude());
        model.setLongitude(remoteModel.getLongitude());
        // Defaults: a missing media type becomes 1 and a missing distance 0.0; a challenge sent
        // without a distance therefore sorts first in the distance-ordered queries.
        model.setMediaType(remoteModel.getMediaType() == null ? 1 : remoteModel.getMediaType());
        model.setDone(remoteModel.getDone());
        model.setDistance(remoteModel.getDistance() == null ? 0.0 : remoteModel.getDistance());

        // Each related save writes its row at once and returns it, so the targets exist before the
        // challenge is put; the country is stored with userId 0. Each of these saves reads the id
        // of its model, so a null category, media or country fails here.
        MXChallengeCategory mxChallengeCategory = MXChallengeCategoryDao.save(remoteModel.getChallengeCategory());
        MXChallengeMedia mxChallengeMedia = MXChallengeMediaDao.save(remoteModel.getMedia());
        MXCountry mxCountry = MXCountryDao.save(remoteModel.getCountry(), 0);

        model.setChallengeCategory(mxChallengeCategory);
        model.setMedia(mxChallengeMedia);
        model.setCountry(mxCountry);

        return model;
    }

    private static void syncDeletionChallenges(List<MXChallengeModel> remoteObjects, boolean done) {
    }
}
