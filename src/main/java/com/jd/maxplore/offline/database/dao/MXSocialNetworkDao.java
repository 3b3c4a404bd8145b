/*
 * Saves a social network model as an MXSocialNetwork: it loads the stored entity with the model's
 * id or creates one with that id. The available network is saved first through
 * MXAvailableSocialNetworkDao and linked, and the user identifier and active flag are copied
 * before the put.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXSocialNetwork;

import io.objectbox.Box;

public class MXSocialNetworkDao {

    private static Box<MXSocialNetwork> getBox() {
        return ObjectBox.get().boxFor(MXSocialNetwork.class);
    }

    public static long put(MXSocialNetwork mxSocialNetwork) {
        return getBox().put(mxSocialNetwork);
    }

    public static MXSocialNetwork save(@NonNull MXSocialNetworkModel model) {
        MXSocialNetwork mxSocialNetwork = getBox().get(model.getId());
        if (mxSocialNetwork == null) {
            mxSocialNetwork = new MXSocialNetwork();
            mxSocialNetwork.setId(model.getId());
        }

        mxSocialNetwork.setNetwork(
                MXAvailableSocialNetworkDao.save(model.getNetwork())
        );
        mxSocialNetwork.setUserIdentifier(model.getUserIdentifier());
        mxSocialNetwork.setActive(model.getActive());

        put(mxSocialNetwork);
        return mxSocialNetwork;
    }
}
