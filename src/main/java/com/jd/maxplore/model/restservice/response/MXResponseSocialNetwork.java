/*
 * Response body with a nullable success flag, one MXSocialNetworkModel and a list of them, each
 * bound to the JSON key of the same name. The fields are package-private so
 * MXResponseSocialNetwork$$Parcelable can access them directly. Because success is a Boolean, null
 * survives a parcel round trip as null rather than turning into false.
 */
package com.jd.maxplore.model.restservice.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MXResponseSocialNetwork extends MXResponse {

    @JsonProperty("success")
    Boolean success;

    @JsonProperty("socialNetwork")
    MXSocialNetworkModel socialNetwork;

    @JsonProperty("socialNetworkList")
    List<MXSocialNetworkModel> socialNetworkList;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public MXSocialNetworkModel getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(MXSocialNetworkModel socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public List<MXSocialNetworkModel> getSocialNetworkList() {
        return socialNetworkList;
    }

    public void setSocialNetworkList(List<MXSocialNetworkModel> socialNetworkList) {
        this.socialNetworkList = socialNetworkList;
    }
}
