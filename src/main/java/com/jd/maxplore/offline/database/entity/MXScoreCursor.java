/*
 * Writes MXScore objects into the store. put first stores the linked profile and challenge
 * category if their ToOne fields ask for it. It then sends the fields in two collect313311 calls,
 * copies the returned id onto the entity and attaches the store to it.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MXScoreCursor extends Cursor<MXScore> {

    private final static MXScore_.MXScoreIdGetter ID_GETTER = MXScore_.__ID_GETTER;

    /**
     * These keys are the properties' ids, not their ordinals: profileId has ordinal 4 but id 6.
     */
    private final static int __ID_score = MXScore_.score.id;
    private final static int __ID_percentage = MXScore_.percentage.id;
    private final static int __ID_position = MXScore_.position.id;
    private final static int __ID_profileId = MXScore_.profileId.id;
    private final static int __ID_challengeCategoryId = MXScore_.challengeCategoryId.id;

    public MXScoreCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXScore_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(MXScore entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final long put(MXScore entity) {
        ToOne<MXProfile> profile = entity.getProfile();
        // A target that still needs storing is put through its own cursor, so its id exists before
        // getTargetId is read below. The finally block closes that cursor even if the put throws;
        // the same applies to challengeCategory.
        if (profile != null && profile.internalRequiresPutTarget()) {
            Cursor<MXProfile> targetCursor = (Cursor<MXProfile>)getRelationTargetCursor(MXProfile.class);
            try {
                profile.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<MXChallengeCategory> challengeCategory = entity.getChallengeCategory();
        if (challengeCategory != null && challengeCategory.internalRequiresPutTarget()) {
            Cursor<MXChallengeCategory> targetCursor = (Cursor<MXChallengeCategory>)getRelationTargetCursor(MXChallengeCategory.class);
            try {
                challengeCategory.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // One call has three long slots, but score, position, profileId and challengeCategoryId
        // make four, so the record is sent in two parts. This call, marked PUT_FLAG_FIRST, carries
        // three longs plus percentage in the double slot, with key 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __ID_score, entity.getScore(), __ID_position, entity.getPosition(), __ID_profileId, entity.getProfile().getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, __ID_percentage, entity.getPercentage());
        // Closes the record with PUT_FLAG_COMPLETE and the entity's id, and carries the fourth
        // long; it returns the id the object was stored under.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_challengeCategoryId, entity.getChallengeCategory().getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.setId(id);
        attachEntity(entity);
        return id;
    }

    private void attachEntity(MXScore entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    final static class Factory implements CursorFactory<MXScore> {
        public Cursor<MXScore> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new MXScoreCursor(tx, cursor, boxStore);
        }
    }
}
