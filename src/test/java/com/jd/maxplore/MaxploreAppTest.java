/*
 * Checks under Robolectric, with no screen open, that the application starts with what later code
 * needs and that the offline store keeps what it is given. The start-up test reads the connection
 * value, the challenges notification channel and the FFmpeg flag. It then writes a config linked
 * to a user built from JSON, and reads it back the way a screen would. The other two tests each
 * check one DAO rule on rows they build themselves: the local reset keeps a post but clears its
 * full-screen flag, and the podium is the three best positions.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.offline.database.dao.MXChallengeCategoryDao;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.offline.database.dao.MXScoreDao;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.offline.monitor.MaxploreConnection;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application starts under Robolectric and its offline database keeps the session and the
 * rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxploreAppTest {

    @Test
    public void appStartsAndKeepsTheSession() throws Exception {
        // RuntimeEnvironment.getApplication returns the application Robolectric built from the
        // manifest, so the instanceof check proves the manifest names MaxploreApp.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MaxploreApp);
        assertNotNull(MaxploreConnection.get().getValue());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotificationChannel returns null for an unknown id, so this passes only if start-up
        // created a channel under the id held in the string resource.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.notification_channel_id_challenges)));

        // The FFmpeg check answers on the main looper, from Debian's ffmpeg program.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MaxplorePreferences.isFFMPegAvailable());

        // Stored as LoginRepository.createMaxploreConfig stores it, read as MainActivity reads it.
        MXUserModel model = new ObjectMapper().readValue("{\"id\":7,\"name\":\"Ana\",\"username\":\"ana\","
                + "\"email\":\"ana@mail.example\",\"profilePicture\":{\"id\":70,\"type\":1,\"url\":\"http://127.0.0.1/a.jpg\"}}",
                MXUserModel.class);
        MaxploreConfig config = new MaxploreConfig();
        config.setId(1L);
        config.setLastUsedToken("token");
        config.setLastUsedTokenType("FACEBOOK");
        // MXUserDao.save turns the parsed model, profile picture included, into a stored MXUser,
        // and the config links to that stored row.
        config.setLoggedUser(MXUserDao.save(model));
        MaxploreConfigDao.insert(config);

        MaxploreConfig stored = MaxploreConfigDao.get();
        // getLoggedUser is a relation and getTarget loads the linked user, so the assertions below
        // read the stored user and its profile relation.
        MXUser logged = stored.getLoggedUser().getTarget();
        assertEquals("token", stored.getLastUsedToken());
        assertEquals(7L, logged.getId());
        assertEquals("Ana", logged.getName());
        assertNotNull(logged.getProfile().getTarget());
    }

    @Test
    public void resetLocalChangesClearsFullScreenPosts() {
        MXPost post = new MXPost();
        // generateComposedId(42, 7) gives "42-7", the post id, a dash, then the user id, and that
        // is the key both lookups below use.
        post.setComposedId(MXPostDao.generateComposedId(42, 7));
        post.setOnFullScreenMode(true);
        MXPostDao.put(post);

        MXPostDao.resetLocalChanges();

        // Looking the post up by the literal key checks that the row survived the reset and also
        // fixes the composed-id format.
        assertEquals("42-7", MXPostDao.get("42-7").getComposedId());
        assertFalse(MXPostDao.get("42-7").isOnFullScreenMode());
    }

    @Test
    public void podiumIsTheTopThreeScoresByPosition() {
        MXChallengeCategoryModel categoryModel = new MXChallengeCategoryModel();
        categoryModel.setId("KING_TRAVELLER");
        categoryModel.setName("King traveller");
        categoryModel.setColor("#FFAA00");
        MXChallengeCategory category = MXChallengeCategoryDao.save(categoryModel);
        // Each pair is {score, position}, inserted out of order. Sorting by position 1, 2, 3 gives
        // scores 80, 50, 30, and the rows at positions 4 and 5 (scores 10 and 0) must be left out.
        long[][] scoreAndPosition = {{50, 2}, {0, 5}, {80, 1}, {10, 4}, {30, 3}};
        for (long[] values : scoreAndPosition) {
            MXScore score = new MXScore();
            score.setScore(values[0]);
            score.setPosition(values[1]);
            score.setChallengeCategory(category);
            MXScoreDao.put(score);
        }

        // The category is queried by its string id, the same value given to setId above.
        List<MXScore> podium = MXScoreDao.getPodium("KING_TRAVELLER");

        assertEquals(3, podium.size());
        assertEquals(80L, (long) podium.get(0).getScore());
        assertEquals(50L, (long) podium.get(1).getScore());
        assertEquals(30L, (long) podium.get(2).getScore());
    }
}
