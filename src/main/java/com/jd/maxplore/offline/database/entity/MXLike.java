/*
 * ObjectBox entity with an assignable long id and a ToOne to one MXUser, whose target id the
 * cursor stores as userId.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MXLike {

    transient BoxStore __boxStore;

    private ToOne<MXUser> user = new ToOne<>(this, MXLike_.user);

    @Id(assignable = true)
    private long id;

    public MXLike() {
    }

    public MXLike(long id, long userId) {
        this.id = id;
        this.user.setTargetId(userId);
    }


    @Override
    public boolean equals(Object obj) {
        // Compares id alone, so two not yet stored objects with id 0 are equal.
        return obj instanceof MXLike && ((MXLike) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        int hashCode = 288;
        // Mixes the upper 32 bits of id into the lower: id 5 gives 293, id 1L<<32 gives 289.
        hashCode += (int) (id ^ (id >>> 32));
        return hashCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ToOne<MXUser> getUser() {
        return user;
    }

    public void setUser(MXUser user) {
        this.user.setTarget(user);
    }
}
