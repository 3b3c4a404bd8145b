/*
 * Exercises each control of a post in MainHostActivity's feed tab: a media tap and a web link
 * opening PostActivity, like, favourite, likers, comments, report, share, edit and delete. Before
 * each test a friend logs in on the server, the app user logs in through the app, and the app user
 * follows the friend; after each test Jobs closes the screens. Helpers find row views by adapter
 * position, tap the overflow menu and confirm dialogs. turn() rotates the host and finds the list
 * again. Results are checked on screen, in MXPostDao and in the server's retrievePost reply. The
 * very tall qualifier screen lets every post of these short feeds be laid out at once, which
 * view() needs.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the buttons and the menu of a post in the feed do, for posts of the app's user
 * and of a user it follows, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PostsJobsTest {

    private ServerUser me;
    private ServerUser friend;
    /**
     * turn() replaces host and list, because a rotation destroys the old activity together with
     * its views.
     */
    private MainHostActivity host;
    private RecyclerView list;

    @Before
    public void logIn() throws Exception {
        friend = ServerUser.login();
        me = FeedJobsTest.loginInApp();
        // The app user follows the friend so that the friend's posts can appear in the app user's
        // feed.
        me.call("POST", "user/v3/follow/" + friend.id, null);
    }

    @After
    public void close() {
        Jobs.closeAll();
    }

    /** Opens the feed tab and waits until it shows that many posts, newest first. */
    private void feed(int posts) {
        host = Jobs.open(MainHostActivity.class, null);
        host.findViewById(R.id.menu_item_feed).performClick();
        list = host.findViewById(R.id.posts_fragment_recycler_view);
        // Waits for the last row's caption as well as the adapter count, because the count can be
        // right before the rows are laid out; feed(2), for example, also waits for row 1's
        // caption.
        Jobs.await(() -> list.getAdapter().getItemCount() == posts && view(posts - 1, R.id.item_feed_text_caption) != null);
    }

    private View view(int position, int id) {
        // findViewByPosition returns null for a row that is not laid out, and this helper then
        // returns null instead of throwing.
        View item = list.getLayoutManager().findViewByPosition(position);
        return item == null ? null : item.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    /** Turns the screen with a dialog open, and returns the dialog that it shows again. */
    private Dialog turn() {
        // The dialog shown before the turn is kept, so the wait can tell when the rebuilt screen
        // has shown a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        host = Jobs.turnOpensNothing(host);
        host.findViewById(R.id.menu_item_feed).performClick(); // the new screen opens on home
        list = host.findViewById(R.id.posts_fragment_recycler_view);
        // Also waits for row 0 again, because the list after the turn is a new view.
        Jobs.await(() -> ShadowDialog.getLatestDialog() != before && view(0, R.id.item_feed_text_caption) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a post's menu button, then that option. */
    private void menu(int position, int option) {
        // Taps the row's more button first, then finds the option inside the same row.
        view(position, R.id.item_feed_button_more).performClick();
        view(position, option).performClick();
        // Idling the main looper runs the work the option posted, such as showing the confirm
        // dialog that confirm() looks for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Acts on the newest dialog, so it must be called right after the step that shows the
        // confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_confirm).performClick();
    }

    private String likes(int count) {
        // Builds the expected label from the same plural resource, so the checks do not depend on
        // the wording or on the plural rules.
        return host.getResources().getQuantityString(R.plurals.feed_plural_like, count, count);
    }

    private JsonNode serverPost(ServerUser viewer, long id, ServerUser owner) throws Exception {
        // Asks the server, as the given viewer, for the owner's post. The viewer matters for
        // fields that depend on who asks, such as favorite and reported.
        return viewer.call("POST", "feed/v3/retrievePost/" + id + "/" + owner.id, null).path("post");
    }

    @Test
    public void mediaTapAndWebLinkOpenTheSinglePost() throws Exception {
        long id = friend.post(1, "Friend Sagrada", false);
        feed(1);
        view(0, R.id.item_feed_image).performClick();
        Intent fullScreen = Jobs.started(PostActivity.class);
        // The key is the composed id: the post id, a dash, then the owner's id.
        assertEquals(id + "-" + friend.id, fullScreen.getStringExtra("EXTRA_POST_KEY"));
        assertTrue(fullScreen.getBooleanExtra("EXTRA_FULL_SCREEN", false));
        // The stored post is already flagged full-screen by the time the tap has started
        // PostActivity.
        assertTrue(MXPostDao.get(id + "-" + friend.id).isOnFullScreenMode());
        Activity post = Jobs.open(PostActivity.class, fullScreen);
        Jobs.await(() -> Jobs.shows(post.getWindow().getDecorView(), "Friend Sagrada"));
        // Its close icon returns the post's key, and the feed leaves full-screen mode.
        post.findViewById(R.id.item_feed_icon_close).performClick();
        // Robolectric does not pass an activity result back by itself, so the closed post screen's
        // result is handed to the host here, and that clears the flag.
        shadowOf(host).receiveResult(fullScreen, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertFalse(MXPostDao.get(id + "-" + friend.id).isOnFullScreenMode());

        // A link to the post of a user not followed, so not stored yet: retrievePost.
        ServerUser stranger = ServerUser.login();
        long other = stranger.post(2, "Stranger Alhambra", false);
        // Opening the host with a VIEW intent on the share-link form must start PostActivity with
        // the post id taken from the query.
        Jobs.open(MainHostActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.sample-app.example/posts-1.html?postId=" + other + "&userId=" + stranger.id)));
        Intent web = Jobs.started(PostActivity.class);
        assertEquals(other, web.getLongExtra("EXTRA_WEB_POST_POST_ID", 0));
        Activity webPost = Jobs.open(PostActivity.class, web);
        Jobs.await(() -> Jobs.shows(webPost.getWindow().getDecorView(), "Stranger Alhambra"));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(host);
    }

    @Test
    public void likeAndUnlikeAndARefusedLikeIsReverted() throws Exception {
        long id = friend.post(1, "Friend Sagrada", false);
        String key = id + "-" + friend.id;
        feed(1);
        view(0, R.id.item_feed_button_like).performClick();
        // Checked without a wait: the label changes at the tap, before the server answers.
        assertEquals(likes(1), text(0, R.id.item_feed_text_likes_qtd));
        Jobs.await(() -> MXPostDao.get(key).getLiked() && MXPostDao.get(key).getLikesCount() == 1);
        // The server, asked as the owner, must hold the like.
        assertEquals(1, serverPost(friend, id, friend).path("likes").asInt());

        view(0, R.id.item_feed_button_like).performClick();
        Jobs.await(() -> !MXPostDao.get(key).getLiked() && MXPostDao.get(key).getLikesCount() == 0);
        Jobs.await(() -> likes(0).equals(text(0, R.id.item_feed_text_likes_qtd)));
        assertEquals(0, serverPost(friend, id, friend).path("likes").asInt());

        // The friend deletes the post meanwhile: the server refuses the like and it is undone.
        friend.call("DELETE", "feed/v3/deletePost/" + id, null);
        // The label shows one like at once, then returns to zero when the server refuses the like
        // on the deleted post, and the stored row stays unliked.
        view(0, R.id.item_feed_button_like).performClick();
        assertEquals(likes(1), text(0, R.id.item_feed_text_likes_qtd));
        Jobs.await(() -> likes(0).equals(text(0, R.id.item_feed_text_likes_qtd)));
        assertFalse(MXPostDao.get(key).getLiked());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        long id = friend.post(1, "Friend Sagrada", false);
        String key = id + "-" + friend.id;
        feed(1);
        view(0, R.id.item_feed_button_favorite).performClick();
        Jobs.await(() -> MXPostDao.get(key).getFavorited());
        // Favourite depends on the viewer, so the server is asked as the app user rather than as
        // the post's owner.
        assertTrue(serverPost(me, id, friend).path("favorite").asBoolean());
        view(0, R.id.item_feed_button_favorite).performClick();
        Jobs.await(() -> !MXPostDao.get(key).getFavorited());
        assertFalse(serverPost(me, id, friend).path("favorite").asBoolean());
    }

    @Test
    public void likersListOpensAProfile() throws Exception {
        long id = me.post(1, "My Sagrada", false);
        ServerUser other = ServerUser.login();
        // Two other users like the app user's own post, so the label reads two likes and the
        // likers list holds two rows.
        friend.call("POST", "feed/v3/like/" + id + "/" + me.id, null);
        other.call("POST", "feed/v3/like/" + id + "/" + me.id, null);
        feed(1);
        assertEquals(likes(2), text(0, R.id.item_feed_text_likes_qtd));
        view(0, R.id.item_feed_text_likes_qtd).performClick();
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null);
        // The likes dialog is looked up after the turn, because the dialog opened before belongs
        // to the destroyed screen.
        RecyclerView likers = turn().findViewById(R.id.likes_fragment_recycler_view);
        // Waits for row 1 to be laid out as well as for the count, so that the row can be tapped.
        Jobs.await(() -> likers.getAdapter().getItemCount() == 2 && likers.getLayoutManager().findViewByPosition(1) != null);
        likers.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_like_layout).performClick();
        long opened = Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0);
        // Either liker is accepted, because the test does not fix the order of the list.
        assertTrue(opened == friend.id || opened == other.id);
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(host);
    }

    @Test
    public void commentAddEditAndDeleteOnOwnPost() throws Exception {
        long id = me.post(1, "My Sagrada", false);
        // The friend comments first, with a JSON body, so the dialog opens with one comment.
        friend.call("POST", "feed/v3/comment/" + id + "/" + me.id, "{\"comment\":\"From friend\"}");
        feed(1);
        view(0, R.id.item_feed_button_comment).performClick();
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = turn();
        RecyclerView comments = dialog.findViewById(R.id.comments_fragment_recycler_view);
        EditText input = dialog.findViewById(R.id.comments_fragment_edit_comment);
        View send = dialog.findViewById(R.id.comments_fragment_image_button_send);
        Jobs.await(() -> comments.getAdapter().getItemCount() == 1 && Jobs.shows(comments, "From friend"));

        send.performClick(); // empty: nothing is sent
        input.setText("Mine");
        send.performClick();
        Jobs.await(() -> comments.getAdapter().getItemCount() == 2 && Jobs.shows(comments, "Mine"));
        // The feed row's comment label must follow the dialog; the expected text comes from the
        // same plural resource for a count of 2.
        String two = host.getResources().getQuantityString(R.plurals.feed_plural_comment, 2, 2);
        Jobs.await(() -> two.equals(text(0, R.id.item_feed_text_comments_qtd)));

        View mine = comment(comments, "Mine");
        // A long click shows the comment's options, and idling runs that work before the option is
        // looked up.
        mine.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        comment(comments, "Mine").findViewById(R.id.item_comment_option_edit).performClick();
        // Choosing edit puts the comment's text into the input; the send after it must replace the
        // comment instead of adding one.
        Jobs.await(() -> "Mine".equals(input.getText().toString()));
        input.setText("Mine, edited");
        send.performClick();
        Jobs.await(() -> Jobs.shows(comments, "Mine, edited"));

        comment(comments, "From friend").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        comment(comments, "From friend").findViewById(R.id.item_comment_option_delete).performClick();
        Jobs.await(() -> comments.getAdapter().getItemCount() == 1 && !Jobs.shows(comments, "From friend"));
        // The server must hold exactly one comment, the edited one, now that the friend's comment
        // is deleted.
        JsonNode left = me.call("POST", "feed/v3/listComments/" + id + "/" + me.id + "/firstPage", null).path("comments");
        assertEquals(1, left.size());
        assertEquals("Mine, edited", left.get(0).path("comment").asText());

        // A comment chosen for editing and then deleted: the next text is sent as a new comment.
        comment(comments, "Mine, edited").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        comment(comments, "Mine, edited").findViewById(R.id.item_comment_option_edit).performClick();
        comment(comments, "Mine, edited").findViewById(R.id.item_comment_option_delete).performClick();
        // Zero rows means both comments are gone before the next text is sent.
        Jobs.await(() -> comments.getAdapter().getItemCount() == 0);
        input.setText("Mine again");
        send.performClick();
        Jobs.await(() -> Jobs.shows(comments, "Mine again"));
    }

    /**
     * Scans only the rows attached to the list, and fails the test if none of them shows the text.
     */
    private static View comment(RecyclerView comments, String text) {
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (Jobs.shows(comments.getChildAt(i), text))
                return comments.getChildAt(i);
        }
        throw new AssertionError("no comment " + text);
    }

    @Test
    public void reportStaysAndASecondTryIsAlreadyReported() throws Exception {
        long id = friend.post(1, "Friend Sagrada", false);
        feed(1);
        menu(0, R.id.item_feed_option_report);
        // Confirms the report; both the stored post's reported flag and the server's reply must
        // then show it.
        confirm();
        Jobs.await(() -> MXPostDao.get(id + "-" + friend.id).getReported());
        assertTrue(serverPost(me, id, friend).path("reported").asBoolean());
        // The second attempt must show the already-reported message in the newest dialog.
        menu(0, R.id.item_feed_option_report);
        Jobs.await(() -> Jobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "You have already reported this post."));
    }

    @Test
    public void shareSendsThePostLink() throws Exception {
        long id = friend.post(1, "Friend Sagrada", false);
        // A messenger that takes plain text, listed first.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // Robolectric's package manager knows only the apps it is told about, so this activity and
        // its filter are added here for the share code to find.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        feed(1);
        menu(0, R.id.item_feed_option_share);
        // The share starts a chooser; the send intent inside it is checked, then the text of the
        // first initial target is searched for the post link.
        Intent chooser = Jobs.started(next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Parcelable[] targets = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        String text = ((Intent) targets[0]).getStringExtra(Intent.EXTRA_TEXT);
        // The link carries the post id and the owner's id as query parameters, the same form the
        // web-link test opens.
        assertTrue(text, text.contains("http://www.sample-app.example/posts-1.html?postId=" + id + "&userId=" + friend.id));
    }

    @Test
    public void ownerEditsTheCaption() throws Exception {
        long mine = me.post(1, "My Sagrada", false);
        friend.post(2, "Friend Alhambra", false);
        feed(2);
        // Row 0 is the friend's later post, whose menu has no edit option; row 1 is the app user's
        // own post.
        assertEquals(View.GONE, view(0, R.id.item_feed_option_edit).getVisibility());
        menu(1, R.id.item_feed_option_edit);
        Intent edit = Jobs.started(EditPostActivity.class);
        EditPostActivity editor = Jobs.open(EditPostActivity.class, edit);
        Jobs.await(() -> Jobs.shows(editor.getWindow().getDecorView(), "My Sagrada"));
        EditText caption = editor.findViewById(R.id.edit_post_fragment_caption);
        caption.setText("My Sagrada at dusk");
        editor.findViewById(R.id.edit_post_fragment_button_post).performClick();
        // isFinishing turns true once the editor has saved and closed itself.
        Jobs.await(editor::isFinishing);
        assertEquals("My Sagrada at dusk", serverPost(me, mine, me).path("caption").asText());
        // The editor's result is handed to the host here, because Robolectric does not deliver it.
        shadowOf(host).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The list is ordered by the last change, so the edited post comes first.
        Jobs.await(() -> "My Sagrada at dusk".equals(text(0, R.id.item_feed_text_caption)));
    }

    @Test
    public void ownerDeletesAPost() throws Exception {
        long mine = me.post(1, "My Sagrada", false);
        friend.post(2, "Friend Alhambra", false);
        feed(2);
        // All three refresh flags are cleared first, so the final check shows that the delete set
        // them again.
        MaxplorePreferences.setRefreshProfile(false);
        MaxplorePreferences.setRefreshHome(false);
        MaxplorePreferences.setRefreshMainMap(false);
        menu(1, R.id.item_feed_option_delete);
        confirm();
        // Waits for the list to drop to one row and for the stored post, keyed by post id, dash,
        // owner id, to be removed.
        Jobs.await(() -> list.getAdapter().getItemCount() == 1 && MXPostDao.get(mine + "-" + me.id) == null);
        assertEquals("Friend Alhambra", text(0, R.id.item_feed_text_caption));
        assertTrue(MaxplorePreferences.getRefreshProfile() && MaxplorePreferences.getRefreshHome()
                && MaxplorePreferences.getRefreshMainMap());
    }
}
