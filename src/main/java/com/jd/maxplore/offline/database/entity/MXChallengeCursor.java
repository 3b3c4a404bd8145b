/*
 * Stores MXChallenge objects through ObjectBox. put first writes any linked category, media or
 * country that still needs storing, each through its own target cursor, so that its id exists. It
 * then packs the challenge's fields into three native collect calls that together make one put,
 * writes the assigned id back, and attaches the store so the links can load their targets later.
 * The nested Factory creates one cursor per transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MXChallengeCursor extends Cursor<MXChallenge> {
    private final static MXChallenge_.MXChallengeIdGetter ID_GETTER = MXChallenge_.__ID_GETTER;

    private final static int __ID_title = MXChallenge_.title.id;
    private final static int __ID_instructionMedia = MXChallenge_.instructionMedia.id;
    private final static int __ID_instructionSafety = MXChallenge_.instructionSafety.id;
    private final static int __ID_suggestion = MXChallenge_.suggestion.id;
    private final static int __ID_latitude = MXChallenge_.latitude.id;
    private final static int __ID_longitude = MXChallenge_.longitude.id;
    private final static int __ID_points = MXChallenge_.points.id;
    private final static int __ID_mediaType = MXChallenge_.mediaType.id;
    private final static int __ID_done = MXChallenge_.done.id;
    private final static int __ID_distance = MXChallenge_.distance.id;

    /**
     * These are the ids of the columns that hold the three link target ids.
     */
    private final static int __ID_challengeCategoryId = MXChallenge_.challengeCategoryId.id;
    private final static int __ID_mediaId = MXChallenge_.mediaId.id;
    private final static int __ID_countryId = MXChallenge_.countryId.id;
    
    public MXChallengeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXChallenge_.__INSTANCE, boxStore);
    }
    
    @Override
    public final long getId(MXChallenge entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public final long put(MXChallenge entity) {
        ToOne<MXChallengeCategory> challengeCategory = entity.getChallengeCategory();
        // This runs only when the link reports that its target object must be stored. The target
        // is put first so that its id exists before the link id is written below.
        if (challengeCategory != null && challengeCategory.internalRequiresPutTarget()) {
            Cursor<MXChallengeCategory> targetCursor = getRelationTargetCursor(MXChallengeCategory.class);
            try {
                challengeCategory.internalPutTarget(targetCursor);
            } finally {
                // Closing in finally releases the target cursor even when the put throws.
                targetCursor.close();
            }
        }

        ToOne<MXChallengeMedia> media = entity.getMedia();
        if (media != null && media.internalRequiresPutTarget()) {
            Cursor<MXChallengeMedia> targetCursor = getRelationTargetCursor(MXChallengeMedia.class);
            try {
                media.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<MXCountry> country = entity.getCountry();
        if (country != null && country.internalRequiresPutTarget()) {
            Cursor<MXCountry> targetCursor = getRelationTargetCursor(MXCountry.class);
            try {
                country.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String instructionMedia = entity.getInstructionMedia();
        int __id3 = instructionMedia != null ? __ID_instructionMedia : 0;
        String instructionSafety = entity.getInstructionSafety();
        int __id4 = instructionSafety != null ? __ID_instructionSafety : 0;
        String suggestion = entity.getSuggestion();
        int __id5 = suggestion != null ? __ID_suggestion : 0;

        // This is the first of three calls for one object: PUT_FLAG_FIRST starts the put with the
        // four strings. The id is 0 here because the real id is passed only in the last call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, title, __id3, instructionMedia, __id4, instructionSafety, __id5, suggestion);

        Double latitude = entity.getLatitude();
        int __id6 = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __id7 = longitude != null ? __ID_longitude : 0;
        // This call carries the category and media link ids, the two coordinates and distance. A
        // null coordinate gets property id 0 and value 0, so it stays absent rather than being
        // stored as 0.0.
        collect002033(cursor, 0, 0, __ID_challengeCategoryId, entity.getChallengeCategory().getTargetId(), __ID_mediaId, entity.getMedia().getTargetId(), 0, 0, 0, 0, 0, 0, __id6, __id6 != 0 ? latitude : 0, __id7, __id7 != 0 ? longitude: 0, __ID_distance, entity.getDistance());

        // This adds the country link id, points, media type and done, stored as 1 or 0.
        // PUT_FLAG_COMPLETE ends the put and returns the id. For example, a new challenge with id
        // 0 gets an id from the store, while an assigned id such as 42 is kept.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_countryId, entity.getCountry().getTargetId(), __ID_points, entity.getPoints(), __ID_mediaType, entity.getMediaType(), __ID_done, entity.getDone()?1:0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        // Without this store reference, the challenge's ToOne links could not load their targets
        // after the put.
        attachEntity(entity);
        return __assignedId;
    }
    private void attachEntity(MXChallenge entity) {
        entity.__boxStore = boxStoreForEntities;
    }
    
    @Internal
    static final class Factory implements CursorFactory<MXChallenge> {
        @Override
        public Cursor<MXChallenge> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXChallengeCursor(tx, cursor, boxStore);
        }
    }
}
