/*
 * Holds one media record for the object store: an assignable id, an integer type, a url that no
 * two stored records may share, a thumbnail url, an optional width and height, and an optional
 * aspect ratio. Equality and hashing rest on the id alone. The store's put writes the id back into
 * the object after saving it.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

@Entity
public class MXMedia {

    /**
     * With assignable set, a nonzero id chosen by the caller is kept when the object is put.
     */
    @Id(assignable = true)
    private long id;

    private int type;

    /**
     * The store rejects a put whose url is already held by another record.
     */
    @Unique
    private String url;
    private String thumbUrl;

    /**
     * Boxed so that a missing value stays null, and MXMediaCursor then leaves it out of the stored
     * record.
     */
    private Integer width;
    private Integer height;

    private Float aspectRatio;

    public MXMedia() {
    }

    /**
     * type is unboxed into the int field, so a null type throws. aspectRatio arrives as a
     * primitive, so it is never null after this constructor.
     */
    public MXMedia(long id, Integer type, String url, String thumbUrl, Integer width, Integer height, float aspectRatio) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public boolean equals(Object object) {
        // Two objects that both still carry id 0 compare equal.
        return object instanceof MXMedia
                && ((MXMedia) object).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Only id is hashed, in line with equals.
        int result = 24;

        // For id 5 the high half is 0, so the result is 13 * 24 + 5 = 317.
        result = 13 * result + (int) (id ^ (id >>> 32));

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

    public Float getAspectRatio(){
        return aspectRatio;
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
