/*
 * Holds one media item for a challenge as an ObjectBox entity: a type code, full and thumbnail
 * URLs, an optional width and height, and an aspect ratio. MXChallenge links to it through a
 * ToOne. Equality and hashing go by id alone.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class MXChallengeMedia {
    /**
     * With assignable set, the store keeps a nonzero id supplied here rather than choosing its
     * own.
     */
    @Id(assignable = true)
    private long id;

    private int type;

    private String url;

    private String thumbUrl;

    /**
     * Boxed so that an unknown size can be null, whereas aspectRatio, a primitive, defaults to 0.
     */
    private Integer width;

    private Integer height;

    private float aspectRatio;

    /**
     * Leaves every field at its default, giving an object whose fields can then be filled through
     * the setters.
     */
    public MXChallengeMedia() {
    }

    public MXChallengeMedia(long id, int type,String url,String thumbUrl,Integer width,Integer height,float aspectRatio) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public boolean equals(Object o) {
        // Media records with the same id are equal even if their URLs or sizes differ.
        return o instanceof MXChallengeMedia && ((MXChallengeMedia) o).getId() == getId();
    }

    /**
     * The id is folded in with multiplier 5 from seed 24, so equal media hash alike.
     */
    public int hashCode(){
        int result = 24;
        result = 5 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
