/*
 * Holds one challenge as an ObjectBox entity: its texts, optional coordinates, points, media type,
 * done flag and distance, and to-one links to a country, a media record and a category. Each link
 * is a ToOne bound to relation metadata in MXChallenge_. The link setters change the ToOne's
 * target instead of replacing the ToOne. MXChallengeCursor stores the linked objects and their ids
 * when the challenge is put. Equality and hashing use the id alone.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.relation.ToOne;

@Entity
public class MXChallenge {

    /**
     * With assignable set, the store keeps a nonzero id supplied here instead of always choosing
     * its own.
     */
    @Id(assignable = true)
    private long id;
    /**
     * Indexed so that queries filtering on title can use the index.
     */
    @Index
    private String title;

    private String instructionMedia;

    private String instructionSafety;

    private String suggestion;

    /**
     * Boxed so that a missing coordinate stays null, and the cursor then leaves it unset instead
     * of storing 0.
     */
    private Double latitude;

    private Double longitude;

    private int points;

    private int mediaType;

    private boolean done;

    private double distance;

    private ToOne<MXCountry> country;

    private ToOne<MXChallengeMedia> media;

    private ToOne<MXChallengeCategory> challengeCategory;

    /**
     * MXChallengeCursor sets this after each put, and ObjectBox's ToOne uses it to load link
     * targets lazily; transient keeps it out of Java serialization.
     */
    transient BoxStore __boxStore;

    /**
     * Creates empty links bound to this object, so the link getters never return null.
     */
    public MXChallenge() {
        country = new ToOne<>(this, MXChallenge_.country);
        media = new ToOne<>(this, MXChallenge_.media);
        challengeCategory = new ToOne<>(this, MXChallenge_.challengeCategory);
    }

    /**
     * Sets the fields and the link target ids directly, without loading the linked objects:
     * categoryId goes to the category link, id3 to the media link and id4 to the country link. For
     * example, categoryId 3, id3 12 and id4 44 link to category 3, media 12 and country 44.
     */
    public MXChallenge(long id, String title, String instructionMedia, String instructionSafety, String suggestion, Double latitude, Double longitude, int points, int mediaType, long categoryId, boolean done, long id2, long id3, long id4, Double distance) {
        this.id = id;
        this.title = title;
        this.instructionMedia = instructionMedia;
        this.instructionSafety = instructionSafety;
        this.suggestion = suggestion;
        this.latitude = latitude;
        this.longitude = longitude;
        this.points = points;
        this.mediaType = mediaType;
        challengeCategory = new ToOne<>(this, MXChallenge_.challengeCategory);
        challengeCategory.setTargetId(categoryId);
        this.done = done;
        media = new ToOne<>(this, MXChallenge_.media);
        media.setTargetId(id3);
        country = new ToOne<>(this, MXChallenge_.country);
        country.setTargetId(id4);
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two challenges that differ in every other field but share id 5
        // are equal.
        return o instanceof MXChallenge && ((MXChallenge) o).getId() == getId();
    }

    /**
     * The id is folded in with multiplier 3 from seed 24, so equal challenges hash alike.
     */
    public int hashCode(){
        int result = 24;
        result = 3 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstructionMedia() {
        return instructionMedia;
    }

    public void setInstructionMedia(String instructionMedia) {
        this.instructionMedia = instructionMedia;
    }

    public String getInstructionSafety() {
        return instructionSafety;
    }

    public void setInstructionSafety(String instructionSafety) {
        this.instructionSafety = instructionSafety;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public ToOne<MXChallengeMedia> getMedia() {
        return media;
    }

    /**
     * Replaces the link's target object. If the link reports that the target still needs storing,
     * the next put of this challenge writes that target first.
     */
    public void setMedia(MXChallengeMedia media) {
        this.media.setTarget(media);
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public ToOne<MXChallengeCategory> getChallengeCategory() {
        return challengeCategory;
    }

    public void setChallengeCategory(MXChallengeCategory challengeCategory) {
        this.challengeCategory.setTarget(challengeCategory);
    }

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public ToOne<MXCountry> getCountry() {
        return country;
    }

    public void setCountry(MXCountry country) {
        this.country.setTarget(country);
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
