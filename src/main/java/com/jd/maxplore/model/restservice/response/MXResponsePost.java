/*
 * Wraps a single post from the JSON key post on top of the MXResponse fields, parcelled by
 * Parceler through its package-private field.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;

import org.parceler.Parcel;

@Parcel
public class MXResponsePost extends MXResponse {

    @JsonProperty("post")
    MXPostModel post;

    public MXPostModel getPost() {
        return post;
    }

    public void setPost(MXPostModel post) {
        this.post = post;
    }
}
