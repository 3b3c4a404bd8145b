/*
 * Drives the notification features through Robolectric. The notifications screen is checked
 * against like and follow events made on the server, plus one challenge item stored only locally.
 * Push messages are fed into MessagingService as Firebase intents, and the sync adapter is bound
 * and run as the system would run it. Users come from ServerUser, and screens are opened through
 * Jobs and closed after each test. Server checks run inside checked, so a request that throws ends
 * the wait as an assertion error that carries its cause.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.androidservice.MessagingService;
import com.jd.maxplore.model.offlinedatabase.database.MXNotification;
import com.jd.maxplore.offline.database.dao.MXNotificationDao;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The notifications list, push messages with the messaging token, and the
 * background sync's registration, for a user logged in through the app's login classes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    /**
     * Closes what Jobs opened, so a screen left over from one test, such as one started by a
     * notification tap, does not answer the next test's waits.
     */
    @After
    public void close() {
        Jobs.closeAll();
    }

    /** The server's notifications, each tap marks it read and opens its target. */
    @Test
    public void notificationsListOpensTargetsAndMarksRead() throws Exception {
        ServerUser me = FeedJobsTest.loginInApp();
        ServerUser bob = ServerUser.login();
        long post = me.post(1, "Summit", false);
        // A like and a follow from bob give the app user the two server notifications that the
        // list must show.
        bob.call("POST", "feed/v3/like/" + post + "/" + me.id, null);
        bob.call("POST", "user/v3/follow/" + me.id, null);
        // The server makes no challenge news: one stored as listNotifications stores them.
        MXNotification news = new MXNotification();
        // Adding the user id keeps the id distinct for each user: user 12, for example, gets
        // 999012.
        news.setId(999_000L + me.id);
        news.setType("NEW_CHALLENGE");
        news.setOwnerId(me.id);
        news.setDate(new Date(0));
        news.setChallengeCountry("Spain");
        MXNotificationDao.save(news);

        NotificationsActivity screen = Jobs.open(NotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
        RecyclerView list = screen.findViewById(R.id.notifications_fragment_recycler_view);
        // All three kinds of row must be bound before any click, because findViewById returns null
        // for rows that are not laid out yet.
        Jobs.await(() -> list.findViewById(R.id.item_notification_follow_layout) != null
                && list.findViewById(R.id.item_notification_like_layout) != null
                && list.findViewById(R.id.item_notification_challenge_layout) != null);

        list.findViewById(R.id.item_notification_follow_layout).performClick();
        assertEquals(bob.id, Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0));
        list.findViewById(R.id.item_notification_like_layout).performClick();
        // The like row opens the liked post by its server id, not by its composed key.
        assertEquals(post, Jobs.started(PostActivity.class).getLongExtra("EXTRA_WEB_POST_POST_ID", 0));
        // Waits until the server counts no unread items after the two taps above.
        Jobs.await(checked(() -> unread(me) == 0));
        ToggleButton follow = list.findViewById(R.id.item_notification_follow_button_follow);
        // Following bob back from the row; the wait then looks for the app user's id in bob's
        // follower list on the server.
        follow.performClick();
        Jobs.await(checked(() -> bob.call("POST", "user/v3/listFollowers/" + bob.id + "/firstPage", null)
                .toString().contains("\"id\":" + me.id)));

        // A challenge notification goes to the main host's map tab.
        list.findViewById(R.id.item_notification_challenge_layout).performClick();
        // Jobs.started gives the intent that the tap launched, and opening that intent is what
        // lets the checked tab be read.
        MainHostActivity main = Jobs.open(MainHostActivity.class, Jobs.started(MainHostActivity.class));
        BottomNavigationView tabs = main.findViewById(R.id.home_bottom_navigation_bar_custom);
        Jobs.await(() -> tabs.getMenu().findItem(R.id.menu_item_map).isChecked());
        // Turned, the screen opens nothing again.
        screen = Jobs.turnOpensNothing(screen);

        // Closing asks the server for the unread count.
        MaxplorePreferences.setUnreadNotifications(7);
        screen.findViewById(R.id.notifications_fragment_icon_back).performClick();
        // The count was set to 7 first, so reaching 0 can only come from the answer that the back
        // tap asked for.
        Jobs.await(() -> MaxplorePreferences.getUnreadNotifications() == 0);
    }

    /**
     * A push in the background becomes a notification whose tap opens its target; the
     * token that the sign-in asks for reaches the server.
     */
    @Test
    public void pushShowsNotificationThatOpensTargetAndTokenReachesServer() throws Exception {
        ServerUser me = ServerUser.signedIn(Jobs.signIn("push-" + UUID.randomUUID()));
        ServerUser bob = ServerUser.login();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken before any push, so a dropped message can be told apart from
        // notifications shown earlier.
        int before = shadowOf(manager).getAllNotifications().size();
        // The owner id is offset by 1000, so it never matches the signed-in user and the service
        // must show nothing.
        push("1", "NEW_FOLLOWER", me.id + 1000, bob.id);   // another user's: dropped
        assertEquals(before, shadowOf(manager).getAllNotifications().size());
        push("2", "NEW_FOLLOWER", me.id, bob.id);
        Notification shown = last(manager);
        // A follow push goes to the "others" channel, not to the challenges channel.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_id_others), shown.getChannelId());
        // getSavedIntents returns every intent in the pending intent; the last one is the screen
        // that the tap brings to the front.
        Intent[] tapped = shadowOf(shown.contentIntent).getSavedIntents();
        Jobs.open(MainHostActivity.class, tapped[tapped.length - 1]);
        assertEquals(bob.id, Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0));

        // A new release leads to the store.
        Intent release = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("google.message_id", "3").putExtra("EXTRA_GOOGLE_PLAY_LIVE", "true");
        // Closes the screens opened by the follow tap, so the store check below only sees what
        // this notification opens.
        Jobs.closeAll();
        // startCommand runs onStartCommand, where the Firebase messaging service takes the message
        // intent and hands it to the app's handler.
        Robolectric.buildService(MessagingService.class, release).create().startCommand(0, 1);
        Notification update = last(manager);
        Intent[] store = shadowOf(update.contentIntent).getSavedIntents();
        Jobs.open(MainHostActivity.class, store[store.length - 1]);
        assertNotNull(Jobs.storePage());

        // Firebase hands the sign-in's new token to the messaging service, which sends it on.
        Intent newToken;
        // Drains every service start queued so far, including those from the sign-in, and replays
        // only the new-token intents into MessagingService.
        while ((newToken = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (FirebaseMessagingService.ACTION_NEW_TOKEN.equals(newToken.getAction()))
                Robolectric.buildService(MessagingService.class, newToken).create().startCommand(0, 2);
        // The token is read after the replay, then waited for on the server under the user's id,
        // since sending it may finish later.
        String token = FirebaseInstanceId.getInstance().getToken();
        Jobs.await(checked(() -> token.equals(TestServer.start().messagingToken(me.id))));
    }

    /** The manifest hands the system the authenticator and a sync adapter that it runs. */
    @Test
    public void syncAdapterIsRegisteredAndRuns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Binding with ACTION_AUTHENTICATOR_INTENT is how AccountManager reaches an authenticator,
        // and the descriptor shows that the binder is an IAccountAuthenticator.
        IBinder authenticator = Robolectric.buildService(
                com.jd.maxplore.model.offlinedatabase.synchronization.AuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        assertEquals("android.accounts.IAccountAuthenticator", authenticator.getInterfaceDescriptor());

        // Exactly one service in this package must answer the SyncAdapter action; without the
        // meta-data flag, serviceInfo.metaData would be null for the lookup below.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0x80 /* GET_META_DATA */);
        assertEquals(1, found.size());
        XmlResourceParser xml = app.getResources().getXml(found.get(0).serviceInfo.metaData.getInt("android.content.SyncAdapter"));
        // Skips the prolog and any other tags until the sync-adapter start tag, whose attributes
        // are read in the android namespace.
        while (xml.getEventType() != XmlResourceParser.START_TAG || !"sync-adapter".equals(xml.getName()))
            xml.next();
        // The authority is not asserted; it is passed to startSync so the adapter syncs the
        // authority that it declares.
        String authority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority");
        assertEquals("com.jd.maxplore", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));

        // The system binds the service and starts a sync: the adapter gets its provider and finishes.
        Class<?> service = Class.forName(found.get(0).serviceInfo.name);
        // The raw Class cast lets buildService take a class that is only known at run time.
        IBinder binder = ((android.app.Service) Robolectric.buildService((Class) service).create().get())
                .onBind(new Intent("android.content.SyncAdapter"));
        android.content.SyncResult[] result = new android.content.SyncResult[1];
        // For the stub call the calling uid is set to the system's, since the system's sync
        // manager is the normal caller; the reset afterwards restores the default for later binder
        // calls.
        ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
        android.content.ISyncAdapter.Stub.asInterface(binder).startSync(new android.content.ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(android.content.SyncResult syncResult) {
                // The array slot carries the result out of the anonymous callback, which cannot
                // assign to a local variable of the test.
                result[0] = syncResult;
            }
        }, authority, new android.accounts.Account("me", "com.jd.maxplore"), new android.os.Bundle());
        ShadowBinder.reset();
        // The finish callback may arrive on another thread, so the result is waited for instead of
        // being read at once.
        Jobs.await(() -> result[0] != null);
        assertFalse(result[0].hasError());
    }

    /**
     * The last entry in the shadow's list is taken as the newest notification; an empty list fails
     * with an assertion instead of an index error.
     */
    private static Notification last(NotificationManager manager) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertFalse(all.isEmpty());
        return all.get(all.size() - 1);
    }

    /**
     * Builds the extras of a Firebase data message, with every value as a string and the message
     * id reused as the notification id. "read" is false and the date is now, so the item arrives
     * as new and unread.
     */
    private static void push(String messageId, String type, long ownerId, long userId) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("google.message_id", messageId).putExtra("id", messageId).putExtra("type", type)
                .putExtra("ownerId", String.valueOf(ownerId)).putExtra("userId", String.valueOf(userId))
                .putExtra("userName", "Bob").putExtra("read", "false")
                .putExtra("date", String.valueOf(System.currentTimeMillis()));
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Adapts a Callable that may throw into the BooleanSupplier that Jobs.await takes, rethrowing
     * any exception as an AssertionError.
     */
    private static BooleanSupplier checked(Callable<Boolean> condition) {
        return () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    private static int unread(ServerUser me) throws Exception {
        JsonNode status = me.call("POST", "user/v3/retrieveNotificationsStatus", null);
        // path and asInt give 0 when totalNotRead is absent from the reply.
        return status.path("totalNotRead").asInt();
    }
}
