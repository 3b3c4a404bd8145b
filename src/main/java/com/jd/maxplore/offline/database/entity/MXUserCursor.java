/*
 * Writes MXUser rows to an ObjectBox store. put first saves any unsaved profile or profilePicture
 * target, then sends the seven string columns and the two target ids over two native collect calls
 * on the same cursor. A null string is sent as an empty slot, so it is not written. The stored id
 * is set back on the entity, which is then bound to the store, and Factory builds this cursor
 * inside a transaction.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class MXUserCursor extends Cursor<MXUser> {
    private final static MXUser_.MXUserIdGetter ID_GETTER = MXUser_.__ID_GETTER;

    /**
     * Property ids from MXUser_. A slot passed with id 0 instead of one of these is skipped by
     * collect.
     */
    private final static int __ID_facebookId = MXUser_.facebookId.id;
    private final static int __ID_googleId = MXUser_.googleId.id;
    private final static int __ID_instagramId = MXUser_.instagramId.id;
    private final static int __ID_twitterId = MXUser_.twitterId.id;
    private final static int __ID_email = MXUser_.email.id;
    private final static int __ID_name = MXUser_.name.id;
    private final static int __ID_username = MXUser_.username.id;
    private final static int __ID_profileId = MXUser_.profileId.id;
    private final static int __ID_profilePictureId = MXUser_.profilePictureId.id;

    public MXUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXUser_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MXUser entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts pending ToOne targets "profile" and "profilePicture" first so their ids can be stored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final long put(MXUser entity) {

        {
            ToOne<MXProfile> profile = entity.getProfile();
            // An unsaved target is put first, so getTargetId below already returns its new id.
            // finally closes the target cursor even if the put throws.
            if (profile != null && profile.internalRequiresPutTarget()) {
                Cursor<MXProfile> targetCursor = getRelationTargetCursor(MXProfile.class);
                try {
                    profile.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<MXMedia> profilePicture = entity.getProfilePicture();
            // Same step for the profile picture, using a cursor over MXMedia.
            if (profilePicture != null && profilePicture.internalRequiresPutTarget()) {
                Cursor<MXMedia> targetCursor = getRelationTargetCursor(MXMedia.class);
                try {
                    profilePicture.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        String facebookId = entity.getFacebookId();
        // A null value gets slot id 0, so collect skips it instead of writing a string. For
        // example, a null googleId gives __id2 = 0.
        int __id1 = facebookId != null ? __ID_facebookId : 0;
        String googleId = entity.getGoogleId();
        int __id2 = googleId != null ? __ID_googleId : 0;
        String instagramId = entity.getInstagramId();
        int __id3 = instagramId != null ? __ID_instagramId : 0;
        String twitterId = entity.getTwitterId();
        int __id4 = twitterId != null ? __ID_twitterId : 0;
        // This opens the row: flag 1 with key 0 sends the first four strings. The call below
        // passes flag 2 and the real id to finish it, so both must run in this order on this
        // cursor.
        collect400000(cursor, 0, 1, __id1, facebookId, __id2, googleId, __id3, instagramId, __id4, twitterId);
        String email = entity.getEmail();
        int __id5 = email != null ? __ID_email : 0;
        String name = entity.getName();
        int __id6 = name != null ? __ID_name : 0;
        String username = entity.getUsername();
        int __id7 = username != null ? __ID_username : 0;
        // This closing call sends the last three strings, because this collect form takes only
        // three, together with both target ids. It returns the id the row was stored under.
        long userId = collect313311(cursor, entity.getId(), 2, __id5, email, __id6, name, __id7, username, 0, null, __ID_profileId, entity.getProfile().getTargetId(), __ID_profilePictureId, entity.getProfilePicture().getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(userId);
        attachEntity(entity);
        return userId;
    }

    private void attachEntity(MXUser entity) {
        // Binds the user to the store so its ToOne relations can reach it when they load targets.
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<MXUser> {
        @Override
        public Cursor<MXUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXUserCursor(tx, cursor, boxStore);
        }
    }
}
