/*
 * Stores MXUser entities from user models and loads them by id, by id list or by a score's
 * profile. prepareSave loads or creates the user under the model's id and copies the names, email
 * and social ids. It then saves the profile picture through MXMediaDao and the profile through
 * MXProfileDao without scores. Either save puts the result, singly or as a batch on a background
 * thread.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class MXUserDao {

    private static Box<MXUser> getBox() {
        return ObjectBox.get().boxFor(MXUser.class);
    }

    public static long put(MXUser mxUser) {
        return getBox().put(mxUser);
    }

    public static void put(List<MXUser> mxUsers) {
        getBox().put(mxUsers);
    }

    public static MXUser get(long id) {
        return getBox().get(id);
    }

    public static List<MXUser> get(List<Long> ids) {
        return getBox().get(ids);
    }

    /**
     * A profile's id equals its user's id, so the profile target id of the score loads the user
     * directly.
     */
    public static MXUser get(MXScore score) {
        return getBox().get(score.getProfile().getTargetId());
    }

    /**
     * Runs on a new thread and returns at once. Pictures and profiles are put during preparation,
     * and only the users go in one batch put.
     */
    public static void saveAsync(@NonNull List<MXUserModel> models) {
        new Thread(() -> {
            List<MXUser> objectAsyncs = new ArrayList<>();
            for (MXUserModel model : models) {
                objectAsyncs.add(prepareSave(model));
            }
            put(objectAsyncs);
        }).start();
    }

    public static MXUser save(@NonNull MXUserModel model) {
        MXUser mxUser = prepareSave(model);
        put(mxUser);
        return mxUser;
    }

    private static MXUser prepareSave(@NonNull MXUserModel model) {
        MXUser mxUser = getBox().get(model.getId());
        if (mxUser == null) {
            mxUser = new MXUser();
            mxUser.setId(model.getId());
        }

        mxUser.setName(model.getName());
        mxUser.setUsername(model.getUsername());
        mxUser.setEmail(model.getEmail());

        mxUser.setFacebookId(model.getFacebookId());
        mxUser.setGoogleId(model.getGoogleId());
        mxUser.setInstagramId(model.getInstagramId());
        mxUser.setTwitterId(model.getTwitterId());

        mxUser.setProfilePicture(MXMediaDao.save(model.getProfilePicture()));
        // The profile is saved from the same model, so it takes the user's id.
        mxUser.setProfile(MXProfileDao.save(model, false));

        return mxUser;
    }
}
