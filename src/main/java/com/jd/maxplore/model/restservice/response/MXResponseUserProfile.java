/*
 * Holds a user profile response that Jackson decodes key by key through @JsonProperty: a user, a
 * list of posts, a paging cursor and two Boolean flags, plus the code, message and token inherited
 * from MXResponse. The fields are package-private so the Parceler wrapper in this package can read
 * and write them directly. The Booleans are boxed, so a missing key stays null rather than false,
 * and the wrapper keeps that null. @Parcel marks the class for Parceler, which builds it through
 * the no-argument constructor.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseUserProfile extends MXResponse {
    @JsonProperty("user")
    MXUserModel user;
    @JsonProperty("pageCursor")
    String pageCursor;
    @JsonProperty("hasMore")
    Boolean hasMore;
    @JsonProperty("posts")
    List<MXPostModel> posts;
    @JsonProperty("isNewUser")
    Boolean isNewUser;

    public MXResponseUserProfile() {

    }

    public MXUserModel getUser() {
        return user;
    }

    public void setUser(MXUserModel user) {
        this.user = user;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MXPostModel> getPosts() {
        return posts;
    }

    public void setPosts(List<MXPostModel> posts) {
        this.posts = posts;
    }

    public Boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }
}
