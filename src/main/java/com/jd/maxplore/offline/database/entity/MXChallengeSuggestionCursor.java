/*
 * Writes MXChallengeSuggestion objects, a title plus an optional latitude and longitude, into an
 * ObjectBox store. The factory builds the cursor over a native handle. put spreads the entity over
 * two native collect calls because each call has a single double slot at its end. Only the second
 * call carries the entity's id and yields the stored id, which is set back on the object.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MXChallengeSuggestionCursor extends Cursor<MXChallengeSuggestion> {
    @Override
    public final long getId(MXChallengeSuggestion entity) {
        return ID_GETTER.getId(entity);
    }

    /** Internal usage only. */
    @Internal
    static final class Factory implements CursorFactory<MXChallengeSuggestion> {
        @Override
        public Cursor<MXChallengeSuggestion> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXChallengeSuggestionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final MXChallengeSuggestion_.MXChallengeSuggestionIdGetter ID_GETTER = MXChallengeSuggestion_.__ID_GETTER;

    private final static int __ID_challengeTitle = MXChallengeSuggestion_.challengeTitle.id;
    private final static int __ID_latitude = MXChallengeSuggestion_.latitude.id;
    private final static int __ID_longitude = MXChallengeSuggestion_.longitude.id;

    public MXChallengeSuggestionCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MXChallengeSuggestion_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long put(MXChallengeSuggestion entity) {
        String challengeTitle = entity.getChallengeTitle();
        // A null title gets property id 0, so its string slot is left unwritten.
        int __id1 = challengeTitle != null ? __ID_challengeTitle : 0;
        Double latitude = entity.getLatitude();
        // The id test also guards unboxing: a null latitude passes 0 with id 0 instead of unboxing
        // a null Double.
        int __id3 = latitude != null ? __ID_latitude : 0;

        // First part of a two-step put; the id comes from the completing call below
        collect313311(cursor, 0, 1,
                __id1, challengeTitle, 0, null, 0, null, 0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __id3, __id3 != 0 ? latitude : 0);

        Double longitude = entity.getLongitude();
        // longitude cannot go into the first call, because that call's only double slot already
        // holds latitude.
        int __id4 = longitude != null ? __ID_longitude : 0;

        // This call carries entity.getId(), and every slot except the last has id 0, so only
        // longitude is added here.
        long id = collect313311(this.cursor, entity.getId(), 2,
                0, null, 0, null, 0, null, 0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __id4, __id4 != 0 ? longitude : 0);
        // Writes back the returned id, so the object holds the id under which it was stored.
        entity.setId(id);
        return id;
    }
}
