/*
 * Checks how the launcher activity routes the app at start: with no stored session it starts the
 * login screen, after a login it starts the main host with the login marked as skipped, and once
 * logged out it goes back to login. The first two tests open the screen that was reached from the
 * launcher's started intent and save a screenshot of it. The screenshot idles the main looper,
 * draws the window's decor view into a bitmap of its size and writes it as a PNG named after the
 * activity class into a screenshots directory under the working directory. Screens are closed
 * after each test.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app: the launcher opens the login screen with no stored session, the main host's
 * home tab with one; each screen reached is saved as a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Closes every screen a test opened so none of them stays around for the next test.
     */
    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        // Started before the launcher opens, so any call the app makes goes to the replacement
        // server.
        TestServer.start();
        MainActivity main = Jobs.open(MainActivity.class, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        screenshot(Jobs.open(LoginActivity.class, next));
    }

    @Test
    public void launcherWithAStoredSessionReachesTheHomeTab() throws Exception {
        TestServer.start();
        // Logging in stores a session, which is what makes the launcher skip the login screen.
        RestServicesTest.login("facebook-start");
        MainActivity main = Jobs.open(MainActivity.class, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_LOGIN_SKIPPED", false));

        MainHostActivity host = Jobs.open(MainHostActivity.class, next);
        // The home tab is the fragment tagged "main_host_home", and it must be the visible one.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("main_host_home").isVisible());
        screenshot(host);
    }

    private static void screenshot(Activity activity) throws Exception {
        // Runs pending layout and other queued work before the decor view is drawn, so the picture
        // shows the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("screenshots");
        // mkdirs returns false for a directory that already exists, so isDirectory is checked
        // first.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screenshot " + png.getAbsolutePath());
    }

    @Test
    public void launcherRoutesByTheStoredSession() throws Exception {
        // Signs in through Jobs instead of RestServicesTest, so the launcher again finds a stored
        // session.
        Jobs.signIn("start-code-1");
        Jobs.open(MainActivity.class, null);
        assertTrue(Jobs.started(MainHostActivity.class).getBooleanExtra("EXTRA_LOGIN_SKIPPED", false));

        // The logged-out flag sends the launcher to login even though a session was stored.
        MaxplorePreferences.setLoggedOut(true);
        Jobs.open(MainActivity.class, null);
        Jobs.started(LoginActivity.class);

        // Each Google Play extra is opened in turn and the result checked with Jobs.storePage.
        for (String extra : new String[]{"EXTRA_GOOGLE_PLAY_LIVE", "EXTRA_GOOGLE_PLAY_BETA"}) {
            Jobs.open(MainActivity.class, new Intent().putExtra(extra, true));
            Jobs.storePage();
        }
    }
}
