package com.jd.maxplore;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.login.viewmodel.LoginViewModel;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the job tests share: waiting for the app's background work, finding the screens it starts
 * and signing a user in the way the app does.
 */
public final class Jobs {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Jobs() {
    }

    /** Starts and resumes a screen, as Android does with that Intent (null: none). */
    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return control(activity, intent).get();
    }

    /** Opens a screen as open does; its controller holds the new screen once the screen recreates itself. */
    public static <T extends Activity> ActivityController<T> control(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        opened.add(controller); // ended after the test even if it fails to start
        return controller.setup();
    }

    /** Takes an opened screen to the background and back, as leaving it for another screen does. */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> controller : opened)
            if (controller.get() == activity)
                controller.pause().stop().restart().resume(); // restart() starts it again
    }

    /**
     * Turns an opened screen after what it opened: Android makes it again and keeps its view
     * models. Turned, the screen opens nothing again by itself; the new screen is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turnOpensNothing(T activity) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before the turn
        }
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                T turned = (T) controller.recreate().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                return turned;
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    /**
     * Ends the opened screens, so none of them observes the next test's app; then lets the app's
     * calls answer and the saves they start on threads of their own end. Else a save outlives the
     * test and writes into the next test's store, which ObjectBox.get() hands out by then.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended
            }
        }
        opened.clear();
        // Twice: what the last idle runs may start a call or a save of its own.
        for (int pass = 0; pass < 2; pass++) {
            // Only after TestServer pointed the app at it: getRetrofit builds the client for good.
            if (System.getProperty("maxplore.server") != null) {
                Dispatcher calls = ((OkHttpClient) MaxploreRestService.getRetrofit().callFactory()).dispatcher();
                await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The DAOs' saveAsync and the ranking's scores save on threads of their own.
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (thread.getKey() != Thread.currentThread() && Arrays.stream(thread.getValue()).anyMatch(Jobs::isAppCode)) {
                    try {
                        thread.getKey().join(20_000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean isAppCode(StackTraceElement frame) {
        return frame.getClassName().startsWith("com.jd.maxplore.") && !frame.getClassName().startsWith("com.jd.maxplore.stubserver.");
    }

    /** The map of a map view, once it is ready. */
    public static MapboxMap map(MapView view) {
        MapboxMap[] map = new MapboxMap[1];
        view.getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null);
        return map[0];
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next started Activity of that class, skipping the others started meanwhile. */
    public static Intent started(Class<?> activity) {
        return started(next -> next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName()));
    }

    /** The next started store page of the app. */
    public static Intent storePage() {
        return started(next -> next.getData() != null && next.getData().toString().endsWith("details?id=com.jd.maxplore"));
    }

    /** The next started Activity that the Intent wanted names, skipping the others started meanwhile. */
    public static Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Signs in with Google through the app's LoginViewModel, which stores the session, and answers
     * the server's profile.
     */
    public static MXResponseUserProfile signIn(String serverAuthCode) throws Exception {
        TestServer.start();
        // Android creates the manifest's providers as the app starts; Robolectric only on a query.
        Robolectric.setupContentProvider(PicassoProvider.class);
        LoginViewModel login = new LoginViewModel("terms_version");
        login.requestDismissProgressDialog();
        login.requestProceedFromLogin();
        login.performLoginWithGoogle(new GoogleSignInAccount(serverAuthCode + "@mail.example", serverAuthCode));
        await(() -> login.requestProceedFromLogin().getValue() != null);
        return login.requestProceedFromLogin().getValue();
    }

    /** Whether a TextView under root shows that text (messages are shown as snack bars). */
    public static boolean shows(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString()))
            return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
