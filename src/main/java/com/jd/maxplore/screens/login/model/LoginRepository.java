/*
 * Keeps the login state in the offline database: it can wipe every stored object, write the logged
 * user with their scores and a config holding the last token, and record acceptance of the use
 * terms in preferences. createMaxploreConfig saves the user before anything else, because the
 * profile that the scores are linked to comes from that saved user.
 */
package com.jd.maxplore.screens.login.model;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.dao.MXChallengeCategoryDao;
import com.jd.maxplore.offline.database.dao.MXProfileDao;
import com.jd.maxplore.offline.database.dao.MXScoreDao;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.offline.monitor.Connection;

import java.util.ArrayList;
import java.util.List;

public class LoginRepository extends MaxploreRepository {

    public LoginRepository(LiveData<Connection> connectionData) {
        super(connectionData);
    }

    @Override
    public void onConnected() {

    }

    public void deleteOfflineDatabase() {
        // Removes every object of the app's store. Its files cannot be deleted while it is open.
        ObjectBox.get().removeAllObjects();
    }

    public void createMaxploreConfig(String token, String tokenType, MXUserModel user) {
        // save the data retrieved on the offline database
        List<MXScore> mxScores = new ArrayList<>();
        MaxploreConfig config = new MaxploreConfig();
        // The config is always written with id 1.
        config.setId(1L);
        config.setLastUsedToken(token);
        config.setLastUsedTokenType(tokenType);

        MXUser logged = MXUserDao.save(user);
        MXProfile profile = logged.getProfile().getTarget();

        // With null or empty scores the loop is skipped and the profile is stored with an empty
        // score list.
        if (user.getScores() != null && !user.getScores().isEmpty()) {
            MXScore mxScore;
            for (MXScoreModel mxScoreModel : user.getScores()) {
                mxScore = MXScoreDao.rebase(mxScoreModel);
                mxScore.setChallengeCategory(MXChallengeCategoryDao.save(mxScoreModel.getChallengeCategory()));
                mxScore.setProfile(profile);

                // Reads the score back by the id that put returns, so the list holds the stored
                // instance.
                mxScore = MXScoreDao.get(MXScoreDao.put(mxScore));
                mxScores.add(mxScore);
            }
        }

        profile.setScores(mxScores);

        // The profile is put after all scores are linked, so its score list is written along with
        // it.
        MXProfileDao.put(profile);

        config.setLoggedUser(logged);
        MaxploreConfigDao.insert(config);
    }

    public void acceptUseTerms(boolean remember, int currentTermVersion){
        MaxplorePreferences.setTermsAccepted(remember);
        // The term version is kept only when the user chose to remember; otherwise only the
        // accepted flag is set.
        if (remember){
            MaxplorePreferences.setTermsVersion(currentTermVersion);
        }
    }

}
