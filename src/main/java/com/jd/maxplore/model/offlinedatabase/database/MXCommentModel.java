package com.jd.maxplore.model.offlinedatabase.database;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A comment on a post, read from and sent to the feed service. Fields are package-private because
 * MXCommentModel$$Parcelable reads them directly.
 */
@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class MXCommentModel {

    @JsonProperty("id")
    Long id;

    @JsonProperty("user")
    MXUserModel user;

    @JsonProperty("comment")
    String comment;

    @JsonProperty("date")
    Date date;

    @JsonProperty("dateTimeZone")
    String dateTimeZone;

    /**
     * Equality is by id alone; an instance without an id equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MXCommentModel)) {
            return false;
        }
        MXCommentModel model = (MXCommentModel) obj;
        return model.getId() != null && model.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public Long getId() {
        return id;
    }

    public MXUserModel getUser() {
        return user;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }
}
