/*
 * Writes MXProfile instances into the store's native cursor in one collect call that both starts
 * and completes the record, after converting the two id lists to strings. Once the id is known it
 * is written back and the profile is bound to the store. Pending changes in the social network and
 * score backlink lists are applied last.
 */
package com.jd.maxplore.offline.database.entity;

import com.jd.maxplore.offline.database.converter.ListLongToStringConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for "MXProfile".
 */
public final class MXProfileCursor extends Cursor<MXProfile> {

    private final static MXProfile_.MXProfileIdGetter ID_GETTER = MXProfile_.__ID_GETTER;

    @Internal
    static final class Factory implements CursorFactory<MXProfile> {
        @Override
        public Cursor<MXProfile> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXProfileCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static int __ID_following = MXProfile_.following.id;
    private final static int __ID_followers = MXProfile_.followers.id;
    private final static int __ID_totalVisitedCountries = MXProfile_.totalVisitedCountries.id;
    private final static int __ID_totalPoints = MXProfile_.totalPoints.id;
    private final static int __ID_totalDoneChallenges = MXProfile_.totalDoneChallenges.id;

    /**
     * One converter per list column, created with each cursor.
     */
    private final ListLongToStringConverter followingConverter = new ListLongToStringConverter();
    private final ListLongToStringConverter followersConverter = new ListLongToStringConverter();

    public MXProfileCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, MXProfile_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(MXProfile entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the database (using the given cursor)
     * and attaches related entities to the entity.
     */
    @Override
    public final long put(MXProfile entity) {
        List<Long> following = entity.getFollowing();
        int __id1 = following != null ? __ID_following : 0;
        // The converter runs only for a non-null list; when the property id is 0 the column is
        // skipped.
        String followingValue = __id1 != 0 ? followingConverter.convertToDatabaseValue(following) : null;
        List<Long> followers = entity.getFollowers();
        int __id2 = followers != null ? __ID_followers : 0;
        String followersValue = __id2 != 0 ? followersConverter.convertToDatabaseValue(followers) : null;

        // Unused slots carry id 0. The profile's own id is passed, since ids are assigned by the
        // application.
        long insertedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, followingValue,
                __id2, followersValue,
                0, null,
                0, null,
                __ID_totalPoints, entity.getTotalPoints(),
                __ID_totalVisitedCountries, entity.getTotalVisitedCountries(),
                __ID_totalDoneChallenges, entity.getTotalDoneChallenges(),
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(insertedId);
        attachEntity(entity);
        // Runs after setId and attachEntity so that the related rows can point back at the stored
        // profile id.
        checkApplyToManyToDb(entity.getSocialNetworks(), MXSocialNetwork.class);
        checkApplyToManyToDb(entity.getScores(), MXScore.class);
        return insertedId;
    }

    private void attachEntity(MXProfile entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
