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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app: the launcher opens the login screen with no stored session, the main host's
 * home tab with one; each screen reached is saved as a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        screenshot(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
    }

    @Test
    public void launcherWithAStoredSessionReachesTheHomeTab() throws Exception {
        TestServer.start();
        RestServicesTest.login("facebook-start");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_LOGIN_SKIPPED", false));

        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, next).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("main_host_home").isVisible());
        screenshot(host);
    }

    private static void screenshot(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("screenshots");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screenshot " + png.getAbsolutePath());
    }

    @Test
    public void launcherRoutesByTheStoredSession() throws Exception {
        Jobs.signIn("start-code-1");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Jobs.started(MainHostActivity.class).getBooleanExtra("EXTRA_LOGIN_SKIPPED", false));

        MaxplorePreferences.setLoggedOut(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.started(LoginActivity.class);

        for (String extra : new String[]{"EXTRA_GOOGLE_PLAY_LIVE", "EXTRA_GOOGLE_PLAY_BETA"}) {
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(extra, true)).setup();
            Jobs.storePage();
        }
    }
}
