/*
 * Holds one media item's data for JSON binding and for parcelling between components. Jackson
 * fills the fields through their @JsonProperty names and skips unknown keys. Identity for equals
 * and hashCode comes from the id alone, so two copies of one item from different responses match
 * each other.
 */
package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

/**
 * Media item: type 1 is an image, 2 a video. Boxed fields keep null for "not sent". Fields are
 * package-private because MXMediaModel$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXMediaModel {

    /**
     * Boxed so a missing id stays null; equals and hashCode depend on it, so changing it on an
     * instance held in a HashSet or HashMap would leave that instance under the wrong hash.
     */
    @JsonProperty("id")
    Long id;

    @JsonProperty("type")
    Integer type;

    @JsonProperty("url")
    String url;

    @JsonProperty("thumbUrl")
    String thumbUrl;

    @JsonProperty("width")
    Integer width;

    @JsonProperty("height")
    Integer height;

    /**
     * Has a getter but no setter, so it is filled only by JSON binding or by the parcel reader.
     */
    @JsonProperty("aspectRatio")
    Float aspectRatio;

    /**
     * Equality is by id alone; an instance without an id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MXMediaModel)) {
            return false;
        }
        MXMediaModel model = (MXMediaModel) obj;
        // Two items that both have id 7 are equal even when their url or type differ.
        return model.getId() != null && model.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, since equal ids give equal hashes; every id-less instance
        // hashes to 0 but never compares equal to anything.
        return id == null ? 0 : id.hashCode();
    }

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getAspectRatio() {
        return aspectRatio;
    }
}
