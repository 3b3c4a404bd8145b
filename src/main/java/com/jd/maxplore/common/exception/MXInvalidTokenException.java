package com.jd.maxplore.common.exception;

import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;

/**
 * Thrown when the token of a social network is missing or expired; holds that network.
 */
public class MXInvalidTokenException extends Exception {

    private final MXAvailableSocialNetworkModel socialNetwork;

    public MXInvalidTokenException(MXAvailableSocialNetworkModel socialNetwork) {
        super("Invalid token for " + socialNetwork.getId());
        this.socialNetwork = socialNetwork;
    }

    public MXAvailableSocialNetworkModel getSocialNetwork() {
        return socialNetwork;
    }
}
