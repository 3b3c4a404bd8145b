/*
 * Saves MXLike objects: put first stores any user target still lacking an id, then passes id and
 * the user's target id to one native collect call, copies the returned id into the object and
 * attaches the store. Factory builds these cursors for MXLike_.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor的主要功能为持久化
 */
public final class MXLikeCursor extends Cursor<MXLike> {

    // 主键获取
    private static final MXLike_.MXLikeIdGetter ID_GETTER = MXLike_.__ID_GETTER;

    private final static int __ID_userId = MXLike_.userId.id;

    public MXLikeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXLike_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MXLike entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 持久化MXLike对象到数据库，返回其主键
     */
    @Override
    public final long put(MXLike entity) {

        ToOne<MXUser> user = entity.getUser();
        // Putting an unsaved user first lets getTargetId below return its new id rather than 0;
        // finally closes the target cursor even if that put throws.
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Only the userId long slot holds data; zero and null pairs fill the unused slots, and
        // flags 3 makes this one call both first and complete.
        long id = collect313311(this.cursor,
                entity.getId(),
                3,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                null,
                __ID_userId,
                entity.getUser().getTargetId(),
                0,
                0,
                0,
                0,
                0, 0, 0, 0, 0, 0, 0, 0f,
                0, 0);
        // With id 0 the store picks a new id; an assignable non-zero id is kept; the result is
        // copied back to the object.
        entity.setId(id);
        attachEntity(entity);
        return id;
    }

    /**
     * 将boxStore关联到对象上
     */
    private void attachEntity(MXLike entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * 创建MXLikeCursor的工厂，由{@link io.objectbox.EntityInfo#getCursorFactory()}提供
     */
    @Internal
    static final class Factory implements CursorFactory<MXLike> {
        @Override
        public Cursor<MXLike> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXLikeCursor(tx, cursor, boxStore);
        }
    }
}
