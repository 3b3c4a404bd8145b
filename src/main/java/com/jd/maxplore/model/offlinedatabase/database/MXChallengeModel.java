/*
 * Holds one challenge as bound from JSON by Jackson and passed through a Parcel by Parceler, and
 * can copy itself into a new instance. Jackson fills the package-private fields by their
 * @JsonProperty names and skips unknown keys. MXChallengeModel$$Parcelable reads and assigns these
 * fields directly rather than through the setters, so the fields must stay visible within this
 * package. copyChallenge builds its copy through the setters.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcel
public class MXChallengeModel {

  /**
   * Boxed types let a value that is missing from the JSON stay null. The parcel wrapper writes a
   * presence flag for each of these fields so that null survives the trip.
   */
  @JsonProperty("id")
  Long id;
  @JsonProperty("title")
  String title;
  @JsonProperty("instructionMedia")
  String instructionMedia;
  @JsonProperty("instructionSafety")
  String instructionSafety;
  @JsonProperty("suggestion")
  String suggestion;
  @JsonProperty("media")
  MXChallengeMediaModel media;
  @JsonProperty("latitude")
  Double latitude;
  @JsonProperty("longitude")
  Double longitude;
  @JsonProperty("mediaType")
  Integer mediaType;
  @JsonProperty("challengeCategory")
  MXChallengeCategoryModel challengeCategory;
  @JsonProperty("done")
  Boolean done;
  @JsonProperty("country")
  MXCountryModel country;
  @JsonProperty("points")
  Integer points;
  @JsonProperty("continent")
  MXContinentModel continent;

  /**
   * userMedia is an MXMediaModel and is kept apart from media, which is an MXChallengeMediaModel.
   * Each is written by its own wrapper.
   */
  @JsonProperty("userMedia")
  MXMediaModel userMedia;
  @JsonProperty("distance")
  Double distance;

  // Shallow copy of every field except the suggestion
  public MXChallengeModel copyChallenge() {
    // Nested models such as media, country, continent and challengeCategory are the same objects
    // on both instances, so changing one of them through the copy also changes the original.
    MXChallengeModel copy = new MXChallengeModel();
    copy.setId(getId());
    copy.setTitle(getTitle());
    copy.setInstructionMedia(getInstructionMedia());
    copy.setInstructionSafety(getInstructionSafety());
    copy.setLatitude(getLatitude());
    copy.setLongitude(getLongitude());
    copy.setPoints(getPoints());
    copy.setMediaType(getMediaType());
    copy.setChallengeCategory(getChallengeCategory());
    // getDone reads a null done as false, so the copy then gets false.
    copy.setDone(getDone());
    copy.setUserMedia(getUserMedia());
    copy.setMedia(getMedia());
    copy.setCountry(getCountry());
    copy.setContinent(getContinent());
    copy.setDistance(getDistance());
    return copy;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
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

  public MXChallengeMediaModel getMedia() {
    return media;
  }

  public void setMedia(MXChallengeMediaModel media) {
    this.media = media;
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

  /**
   * Returns the boxed value, so a caller that unboxes an unset mediaType gets a
   * NullPointerException rather than 0.
   */
  public Integer getMediaType() {
    return mediaType;
  }

  public void setMediaType(Integer mediaType) {
    this.mediaType = mediaType;
  }

  public MXChallengeCategoryModel getChallengeCategory() {
    return challengeCategory;
  }

  public void setChallengeCategory(MXChallengeCategoryModel challengeCategory) {
    this.challengeCategory = challengeCategory;
  }

  /**
   * Returns a primitive, so a null done reads as false (not done). setDone, the JSON
   * reader and the parcel reader can all leave it null.
   */
  public boolean getDone() {
    return done != null && done;
  }

  /**
   * setDone accepts null, which makes getDone read false again.
   */
  public void setDone(Boolean done) {
    this.done = done;
  }

  public MXCountryModel getCountry() {
    return country;
  }

  public void setCountry(MXCountryModel country) {
    this.country = country;
  }

  /**
   * Like mediaType, points is boxed and may be null when the JSON or the parcel did not carry it.
   */
  public Integer getPoints() {
    return points;
  }

  public void setPoints(Integer points) {
    this.points = points;
  }

  public MXContinentModel getContinent() {
    return continent;
  }

  public void setContinent(MXContinentModel continent) {
    this.continent = continent;
  }

  public MXMediaModel getUserMedia() {
    return userMedia;
  }

  public void setUserMedia(MXMediaModel userMedia) {
    this.userMedia = userMedia;
  }
  public Double getDistance() {
    return distance;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }
}
