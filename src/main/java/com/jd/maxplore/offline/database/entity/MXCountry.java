/*
 * Persistent country record holding uid, name and color, the owning user id, score and challenge
 * counters, a visited flag, a motto and two percentages. It also has two to-one links, to an
 * MXMedia and to its MXContinent. The links are live ToOne holders bound to MXCountry_ relation
 * info. The full constructor sets only their target ids, while setUserMedia and setContinent set
 * target objects that MXCountryCursor saves first when needed. Equality and hash code use only the
 * id.
 */
package com.jd.maxplore.offline.database.entity;

import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToOne;

@Entity
public class MXCountry implements StatisticsModelContract {
    /**
     * Set by MXCountryCursor after each put; transient keeps it out of Java serialization.
     */
    transient BoxStore __boxStore;

    @Id
    private long id;

    /**
     * Both indexed and unique, so the store rejects a second country with the same uid.
     */
    @Index
    @Unique
    private String uid;

    /**
     * Unique, so no two stored countries may share a color.
     */
    @Unique
    private String color;

    @Unique
    private String name;

    /**
     * Indexed so lookups of a user's countries by userId do not scan every row.
     */
    @Index
    private long userId;

    private int score;

    private long maxScore;

    private boolean visited;

    private String motto;

    private double worldPercentage;

    private int totalChallenges;

    private int totalDoneChallenges;

    private double donePercentage;

    /**
     * Field initialisers run before the constructor body, so these holders already exist when the
     * full constructor calls setTargetId on them.
     */
    private ToOne<MXMedia> userMedia = new ToOne<>(this, MXCountry_.userMedia);

    private ToOne<MXContinent> continent = new ToOne<>(this, MXCountry_.continent);

    public MXCountry() {
    }

    /**
     * The media and continent are given by id only; the related objects are not fetched here.
     */
    public MXCountry(long id, String uid, String color, String name, long userId, int score,
                     long maxScore, boolean visited, String motto, double worldPercentage,
                     int totalChallenges, int totalDoneChallenges, long userMediaId, long continentId,
                     double donePercentage) {
        this.id = id;
        this.uid = uid;
        this.color = color;
        this.name = name;
        this.userId = userId;
        this.score = score;
        this.maxScore = maxScore;
        this.visited = visited;
        this.motto = motto;
        this.worldPercentage = worldPercentage;
        this.totalChallenges = totalChallenges;
        this.totalDoneChallenges = totalDoneChallenges;
        // Stores only the target id; the linked object is not loaded or checked here.
        this.userMedia.setTargetId(userMediaId);
        this.continent.setTargetId(continentId);
        this.donePercentage = donePercentage;
    }

    @Override
    public boolean equals(Object object) {
        if ((object instanceof MXCountry) && (((MXCountry) object).getId() == getId())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Built from id only, matching equals.
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getWorldPercentage() {
        return worldPercentage;
    }

    public void setWorldPercentage(double worldPercentage) {
        this.worldPercentage = worldPercentage;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public boolean getVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public int getTotalChallenges() {
        return totalChallenges;
    }

    public void setTotalChallenges(int totalChallenges) {
        this.totalChallenges = totalChallenges;
    }

    /**
     * Returns the ToOne holder, not the MXMedia, so callers read the object or id through it.
     */
    public ToOne<MXMedia> getUserMedia() {
        return userMedia;
    }

    /**
     * Sets the target object on the existing holder, and a new media set this way is stored when
     * the country is put.
     */
    public void setUserMedia(MXMedia userMedia) {
        this.userMedia.setTarget(userMedia);
    }

    @Override
    public double getDonePercentage() {
        return donePercentage;
    }

    public void setDonePercentage(double donePercentage) {
        this.donePercentage = donePercentage;
    }

    public int getTotalDoneChallenges() {
        return totalDoneChallenges;
    }

    public void setTotalDoneChallenges(int totalDoneChallenges) {
        this.totalDoneChallenges = totalDoneChallenges;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ToOne<MXContinent> getContinent() {
        return continent;
    }

    /**
     * Like setUserMedia, replaces the target on the existing holder instead of the holder itself,
     * so the relation binding from MXCountry_ is kept.
     */
    public void setContinent(MXContinent continent) {
        this.continent.setTarget(continent);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
