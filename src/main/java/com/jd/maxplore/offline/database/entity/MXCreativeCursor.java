/*
 * Writes MXCreative objects into ObjectBox: put stores an unsaved user target first, then writes
 * id and the user's target id in one native collect call, copies the returned id back and attaches
 * the store. Factory builds these cursors for MXCreative_.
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
public final class MXCreativeCursor extends Cursor<MXCreative> {

    // 主键获取
    private static final MXCreative_.MXCreativeIdGetter ID_GETTER = MXCreative_.__ID_GETTER;

    private final static int __ID_userId = MXCreative_.userId.id;

    public MXCreativeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MXCreative_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MXCreative entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 持久化MXCreative对象到数据库，返回其主键
     */
    @Override
    public final long put(MXCreative entity) {

        ToOne<MXUser> user = entity.getUser();
        // A user object set but not yet stored is put first, so getTargetId below yields its new
        // id rather than 0; finally closes the borrowed cursor even if that put throws.
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<MXUser> targetCursor = getRelationTargetCursor(MXUser.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Only the userId long slot carries data; pairs of 0 and null mark unused slots, and flags
        // 3 marks this single call as both first and complete.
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
        // The stored id is written back: for id 0 the store assigns one, while a non-zero id is
        // kept since the id is assignable.
        entity.setId(id);
        attachEntity(entity);
        return id;
    }

    /**
     * 将boxStore关联到对象上
     */
    private void attachEntity(MXCreative entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * 创建MXCreativeCursor的工厂，由{@link io.objectbox.EntityInfo#getCursorFactory()}提供
     */
    @Internal
    static final class Factory implements CursorFactory<MXCreative> {
        @Override
        public Cursor<MXCreative> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MXCreativeCursor(tx, cursor, boxStore);
        }
    }
}
