package com.jd.maxplore.model.restservice.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;

import java.util.List;

import org.parceler.Parcel;

/**
 * Body of listFriends: the user ids known on one social network (Facebook or Twitter ids, or
 * none) and that network.
 */
@Parcel
public class MXRequestNetworkUsers {

    @JsonProperty("userIds")
    List<String> userIds;

    @JsonProperty("network")
    MXAvailableSocialNetworkModel network;

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setNetwork(MXAvailableSocialNetworkModel network) {
        this.network = network;
    }
}
