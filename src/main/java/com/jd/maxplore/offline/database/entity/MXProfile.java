/*
 * Maps a profile row whose id is supplied by the application. The following and followers lists
 * are stored as text through ListLongToStringConverter, alongside counters and two backlink lists
 * of social networks and scores. Equality and hashing rest on id alone. MXProfileCursor stores the
 * columns and then applies pending changes to the backlink lists.
 */
package com.jd.maxplore.offline.database.entity;

import com.jd.maxplore.offline.database.converter.ListLongToStringConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import java.util.List;

@Entity
public class MXProfile {

    transient BoxStore __boxStore;

    /**
     * assignable lets the code choose the id; the store keeps the given value instead of
     * generating one.
     */
    @Id(assignable = true)
    private long id;

    /**
     * A null list is not written; a non-null one is converted into a single String column.
     */
    @Convert(converter = ListLongToStringConverter.class, dbType = String.class)
    private List<Long> following;
    @Convert(converter = ListLongToStringConverter.class, dbType = String.class)
    private List<Long> followers;
    /**
     * Filled from MXSocialNetwork rows whose profile link points at this profile; nothing for it
     * is stored in this profile's row.
     */
    @Backlink(to = "profile")
    private List<MXSocialNetwork> socialNetworks = new ToMany<>(this, MXProfile_.socialNetworks);
    @Backlink(to = "profile")
    private List<MXScore> scores = new ToMany<>(this, MXProfile_.scores);
    private int totalVisitedCountries;
    private long totalPoints;
    private int totalDoneChallenges;

    public MXProfile() {
    }

    /**
     * Leaves socialNetworks and scores as the empty ToMany lists created at declaration.
     */
    public MXProfile(long id, List<Long> following, List<Long> followers, int totalVisitedCountries, long totalPoints, int totalDoneChallenges) {
        this.id = id;
        this.following = following;
        this.followers = followers;
        this.totalVisitedCountries = totalVisitedCountries;
        this.totalPoints = totalPoints;
        this.totalDoneChallenges = totalDoneChallenges;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MXProfile && ((MXProfile) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Built from id only, matching equals.
        int result = 24;
        // Example: id 3 gives 16*24+3 = 387.
        result = 16 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Long> getFollowing() {
        return following;
    }

    public void setFollowing(List<Long> following) {
        this.following = following;
    }

    public List<Long> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Long> followers) {
        this.followers = followers;
    }

    public List<MXSocialNetwork> getSocialNetworks() {
        return socialNetworks;
    }

    public void setSocialNetworks(List<MXSocialNetwork> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public List<MXScore> getScores() {
        return scores;
    }

    public void setScores(List<MXScore> scores) {
        this.scores = scores;
    }

    public int getTotalVisitedCountries() {
        return totalVisitedCountries;
    }

    public void setTotalVisitedCountries(int totalVisitedCountries) {
        this.totalVisitedCountries = totalVisitedCountries;
    }

    public long getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(long totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalDoneChallenges() {
        return totalDoneChallenges;
    }

    public void setTotalDoneChallenges(int totalDoneChallenges) {
        this.totalDoneChallenges = totalDoneChallenges;
    }
}
