/*
 * Holds a stored configuration record: the last used token, its type, and a to-one link to the
 * logged-in MXUser that MaxploreConfigCursor saves along with it. Equality and the hash code
 * depend only on the id.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class MaxploreConfig {
    /**
     * Set by the cursor after a put. Being transient, it is not stored as a column.
     */
    transient BoxStore __boxStore;

    /**
     * Assignable lets callers choose the id, and a nonzero id set here is kept on put.
     */
    private @Id(assignable = true) long id;

    private String lastUsedToken;
    private String lastUsedTokenType;

    private ToOne<MXUser> loggedUser = new ToOne<>(this, MaxploreConfig_.loggedUser);

    public MaxploreConfig() {
    }

    public MaxploreConfig(long id, String lastUsedToken, String lastUsedTokenType, long loggedUserId) {
        this.id = id;
        this.lastUsedToken = lastUsedToken;
        this.lastUsedTokenType = lastUsedTokenType;
        // Only the target id is set here. The MXUser object itself is fetched through the ToOne
        // when it is read.
        this.loggedUser.setTargetId(loggedUserId);
    }

    @Override
    public boolean equals(Object obj) {
        // Two configs that are both still unsaved, each with id 0, compare equal.
        return obj instanceof MaxploreConfig && ((MaxploreConfig) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        int HASH_MULTIPLIER = 1;
        int HASH_INITIAL = 24;

        // Depends on id alone, like equals. Overflow wraps.
        int hashCode = HASH_INITIAL * HASH_MULTIPLIER + (int) (id ^ (id >>> 32));

        return hashCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLastUsedToken() {
        return lastUsedToken;
    }

    public void setLastUsedToken(String lastUsedToken) {
        this.lastUsedToken = lastUsedToken;
    }

    public String getLastUsedTokenType() {
        return lastUsedTokenType;
    }

    public void setLastUsedTokenType(String lastUsedTokenType) {
        this.lastUsedTokenType = lastUsedTokenType;
    }

    public ToOne<MXUser> getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(MXUser loggedUser) {
        // A target that is not yet stored is saved first by MaxploreConfigCursor.put.
        this.loggedUser.setTarget(loggedUser);
    }
}
