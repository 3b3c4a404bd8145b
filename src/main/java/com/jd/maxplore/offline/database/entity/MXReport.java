/*
 * A stored report with an id and a to-one link to an MXUser; two reports are equal when their ids
 * match.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MXReport {

    @Id(assignable = true)
    private long id;

    private ToOne<MXUser> user;
    transient BoxStore __boxStore;

    public MXReport(){
        user = new ToOne<>(this, MXReport_.user);
    }

    /**
     * Calls this() first so the user ToOne exists before setTargetId; only the user's id is set,
     * not an MXUser object.
     */
    public MXReport(long id, long user) {
        this();
        this.id = id;
        this.user.setTargetId(user);
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof MXReport && ((MXReport) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        int result = 24;
        // For id 5 the hash is 18 * 24 + 5 = 437.
        result = 18 * result + (int) (id ^ (id >>> 32));
        return result;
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
