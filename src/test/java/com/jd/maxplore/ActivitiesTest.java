/*
 * Runs one Robolectric test that first prepares data through the test server: a logged-in profile,
 * a sent post with its completed-challenge answer, nearby challenges saved locally, and a small
 * JPEG and MP4 in the cache folder. It then passes each screen with its extras to open, which
 * records problems instead of stopping, and one assertion at the end reports every failed screen
 * together.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.challenges.view.ChallengesActivity;
import com.jd.maxplore.screens.country.view.CountryActivity;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.editprofile.view.EditProfileActivity;
import com.jd.maxplore.screens.finalmessage.view.FinalMessageActivity;
import com.jd.maxplore.screens.findfriends.view.FindFriendsActivity;
import com.jd.maxplore.screens.follow.view.FollowActivity;
import com.jd.maxplore.screens.imageeditor.view.ImageEditorActivity;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.prize.view.PrizeActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.ranking.view.RankingActivity;
import com.jd.maxplore.screens.settings.view.SettingsActivity;
import com.jd.maxplore.screens.statistics.view.StatisticsActivity;
import com.jd.maxplore.screens.suggestchallenge.view.SuggestChallengeActivity;
import com.jd.maxplore.screens.team.view.TeamActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usedlibs.view.UsedLibsActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.jd.maxplore.screens.usermap.view.UserMapActivity;
import com.jd.maxplore.screens.videoeditor.view.VideoEditorActivity;
import com.jd.maxplore.screens.videopreview.view.VideoPreviewActivity;
import com.jd.maxplore.screens.welcome.view.WelcomeActivity;
import com.jd.maxplore.util.EnumUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every Activity of the manifest is created and resumed with the extras its callers send, then
 * again from its saved state, as Android restores it after ending the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * open fills this with either "Name finished" or "Name: exception". JUnit makes a new instance
     * per test method, so the list starts empty.
     */
    private final List<String> failures = new ArrayList<>();

    /**
     * Opens the screen twice: once live through the controller, then as a fresh instance rebuilt
     * from the state the first one saved and run through to destroy.
     */
    private void open(Class<? extends Activity> screen, Intent extras) {
        // The caller's Intent only holds extras; putExtras copies them onto an Intent that targets
        // the screen class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        try {
            ActivityController<? extends Activity> controller = Jobs.control(screen, intent);
            // Runs the tasks already queued on the main looper, so work the screen posted while
            // starting has happened before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // A screen that closes itself while starting raises no exception, so that case is
            // caught here as its own failure.
            if (controller.get().isFinishing())
                failures.add(screen.getSimpleName() + " finished");
            // Filled the way Android fills it before the process is ended; the rebuilt instance
            // below receives it through setup.
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // A new process keeps no view model.
            Robolectric.buildActivity(screen, intent).setup(state).pause().stop().destroy();
        } catch (Throwable e) {
            // Catches Throwable, not Exception, so errors such as a failed assertion also become
            // an entry and the remaining screens still open.
            failures.add(screen.getSimpleName() + ": " + e);
        }
    }

    @After
    public void closeScreens() {
        // Runs after every test, including a failed one.
        Jobs.closeAll();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        TestServer.start();
        // This user's id is the EXTRA_USER_ID of the profile, ranking, statistics, map, country
        // and follow screens.
        MXResponseUserProfile profile = RestServicesTest.login("facebook-walker");
        long userId = profile.getUser().getId();
        // Jackson builds the post from JSON: a 40 by 30 image for challenge 1, the same size as
        // the JPEG written below.
        MXPostModel post = new ObjectMapper().readValue("{\"caption\":\"Walk\",\"challenge\":{\"id\":1,\"done\":false},"
                + "\"media\":{\"type\":1,\"url\":\"http://127.0.0.1/walk.jpg\",\"width\":40,\"height\":30}}", MXPostModel.class);
        // The answer to the sent post is what FinalMessageActivity later receives, wrapped by
        // Parceler.
        MXResponseChallengeCompleted completed = (MXResponseChallengeCompleted) RestServicesTest.<MXResponseChallengeCompleted>call(
                callback -> new PostsService().sendPost(post, callback));
        // Challenges near latitude 41.4, longitude 2.17 are saved through the DAO, so screens that
        // read challenges locally have data.
        MXResponseChallenges nearby = (MXResponseChallenges) RestServicesTest.<MXResponseChallenges>call(
                callback -> new ChallengesService().retrieveNearbyChallenges(41.4, 2.17, callback));
        for (MXChallengeModel model : nearby.getChallenges())
            MXChallengeDao.save(model);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 40 by 30 bitmap saved as JPEG at quality 90; try-with-resources closes the
            // stream before any screen reads the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4");
        // ffmpeg writes a 2 second test pattern at 10 frames per second, which is 20 frames of 160
        // by 120 in yuv420p. -y overwrites an old file, and waitFor holds the test until ffmpeg
        // ends.
        new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "2", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor();

        // Several screens share this Intent; open only copies extras from it, so it stays
        // unchanged.
        Intent user = new Intent().putExtra("EXTRA_USER_ID", userId);
        Intent challengeExtra = new Intent().putExtra("EXTRA_CHALLENGE_ID", 1L);
        open(WelcomeActivity.class, new Intent().putExtra("EXTRA_USER_PROFILE", Parcels.wrap(profile)));
        open(MainHostActivity.class, new Intent().putExtra("EXTRA_LOGIN_SKIPPED", true));
        open(ChallengesActivity.class, new Intent());
        open(ChallengeActivity.class, challengeExtra);
        open(SuggestChallengeActivity.class, new Intent());
        open(CameraActivity.class, challengeExtra);
        // new Intent(challengeExtra) copies the extras, so adding the image here leaves
        // challengeExtra with only the challenge id for the screens that follow.
        open(ImageEditorActivity.class, new Intent(challengeExtra).putExtra("EXTRA_CAPTURED_IMAGE", image));
        open(VideoEditorActivity.class, new Intent(challengeExtra).putExtra("EXTRA_CAPTURED_VIDEO", video));
        open(VideoPreviewActivity.class, new Intent(challengeExtra).putExtra("EXTRA_CAPTURED_VIDEO", video));
        open(EditPostActivity.class, new Intent(challengeExtra).putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.ADD.value)
                .putExtra("EXTRA_CAPTURED_IMAGE", image));
        open(FinalMessageActivity.class, new Intent().putExtra("EXTRA_COMPLETED_CHALLENGE_POINTS", 50)
                .putExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED", Parcels.wrap(completed)));
        open(PostActivity.class, new Intent().putExtra("EXTRA_WEB_POST_POST_ID", 1L).putExtra("EXTRA_WEB_POST_USER_ID", userId));
        open(ProfileActivity.class, user);
        open(EditProfileActivity.class, new Intent());
        open(FollowActivity.class, new Intent(user).putExtra("EXTRA_ID", R.string.app_name));
        open(FindFriendsActivity.class, new Intent().putExtra("EXTRA_SELECTED_NETWORK", "FACEBOOK"));
        open(RankingActivity.class, user);
        open(PrizeActivity.class, new Intent());
        open(StatisticsActivity.class, user);
        open(UserMapActivity.class, user);
        open(CountryActivity.class, new Intent(user).putExtra("EXTRA_COUNTRY_CODE", "ES"));
        open(NotificationsActivity.class, new Intent());
        open(SettingsActivity.class, new Intent());
        open(TeamActivity.class, new Intent());
        open(TermsOfUseActivity.class, new Intent());
        open(UsePolicyActivity.class, new Intent());
        open(UsedLibsActivity.class, new Intent());
        // Last, and alone as after a log out: the login screen clears the stored session.
        Jobs.closeAll();
        open(LoginActivity.class, new Intent());

        // Comparing with an empty list makes the failure message print every collected entry at
        // once.
        assertEquals(new ArrayList<String>(), failures);
    }
}
