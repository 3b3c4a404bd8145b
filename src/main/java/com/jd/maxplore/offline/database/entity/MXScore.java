/*
 * A stored score for one profile in one challenge category, with a percentage and a ranking
 * position; score and position are indexed. Both links are ToOne fields whose target ids are
 * written as profileId and challengeCategoryId. Equality and hashing use the id only.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.relation.ToOne;

@Entity
public class MXScore {

    @Id(assignable = true)
    private long id;

    @Index
    private long score;
    private ToOne<MXChallengeCategory> challengeCategory;
    private double percentage;

    @Index
    private long position;
    private ToOne<MXProfile> profile;

    /**
     * Both constructors build the two ToOne fields here, so getters and setters never see them
     * null.
     */
    public MXScore() {
        profile = new ToOne<>(this, MXScore_.profile);
        challengeCategory = new ToOne<>(this, MXScore_.challengeCategory);
    }

    /**
     * score and position arrive as Long and are unboxed into long fields, so passing null throws a
     * NullPointerException. profile and challengeCategory are ids only and are set through the
     * ToOne fields.
     */
    public MXScore(long id, long profile, Long score, double percentage, Long position, long challengeCategory) {
        this();
        this.id = id;
        this.profile.setTargetId(profile);
        this.score = score;
        this.percentage = percentage;
        this.position = position;
        this.challengeCategory.setTargetId(challengeCategory);
    }

    transient BoxStore __boxStore;

    @Override
    public boolean equals(Object o) {
        return o instanceof MXScore && ((MXScore) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        int result = 24;
        // The hash uses the id alone, as equals does.
        result = 19 * result + ((int) (id ^ (id >>> 32)));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public ToOne<MXChallengeCategory> getChallengeCategory() {
        return challengeCategory;
    }

    public void setChallengeCategory(MXChallengeCategory challengeCategory) {
        this.challengeCategory.setTarget(challengeCategory);
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ToOne<MXProfile> getProfile() {
        return profile;
    }

    public void setProfile(MXProfile profile) {
        this.profile.setTarget(profile);
    }
}
