/*
 * Composes posts on EditPostActivity, runs MediaUploadService on the START intent the screen sent,
 * and checks the result on the server and on disk. Robolectric only records started services, so
 * compose finds that intent and each test builds the service with it. Upload progress is watched
 * through notifications matched by title; a notification's content intent, sent back to the
 * service, plays the user's tap. Results are checked by listing the user's posts through
 * PostsService and downloading the media URLs to compare their bytes with the local files.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.androidservice.MediaUploadService;
import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.finalmessage.view.FinalMessageActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.EnumUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The post is composed, MediaUploadService uploads its media to the replacement server
 * and publishes it, and the main screen shows the completed challenge's message.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPostJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneWithStorage() {
        // Storage is mounted and permitted by default; one test denies the permissions again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Closes what Jobs opened, so screens don't carry over between tests.
        Jobs.closeAll();
    }

    /** Composes the post for that media and answers the upload service's START intent. */
    private Intent compose(long challenge, String extra, File media, String caption) {
        // Opened in ADD mode with the challenge id and the media under the given extra name.
        EditPostActivity compose = Jobs.open(EditPostActivity.class, new Intent(app, EditPostActivity.class)
                .putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.ADD.value).putExtra("EXTRA_CHALLENGE_ID", challenge).putExtra(extra, media));
        ((EditText) compose.findViewById(R.id.edit_post_fragment_caption)).setText(caption);
        compose.findViewById(R.id.edit_post_fragment_button_post).performClick();
        // Posting must start the main screen before anything else is checked.
        Jobs.started(MainHostActivity.class);
        // Other services (the map's location client) may have been started before it.
        Intent start;
        // Started services are taken in order until MediaUploadService's; if the list runs out,
        // start is null and the assertion fails.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && !new ComponentName(app, MediaUploadService.class).equals(start.getComponent()));
        assertNotNull(start);
        return start;
    }

    /** The upload's notification once it shows that title. */
    private Notification notification(int title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array, so the lambda can store what it finds.
        Notification[] found = {null};
        // Polls every notification until one has the given string resource as its title; when
        // several match, the last one wins.
        Jobs.await(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications())
                if (app.getString(title).equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE))))
                    found[0] = notification;
            return found[0] != null;
        });
        return found[0];
    }

    /** Sends the intent of the notification's tap to the service. */
    private static void tap(ServiceController<MediaUploadService> upload, Notification notification) {
        // The notification's saved Intent replaces the controller's, and startCommand passes it
        // with start id 2, as a second command to the running service.
        upload.withIntent(shadowOf(notification.contentIntent).getSavedIntent()).startCommand(0, 2);
    }

    /** The user's only post on the server. */
    private static MXPostModel onlyPost(long user) throws Exception {
        // Lists the first page of the user's posts and asserts there is exactly one.
        MXResponseFeed feed = (MXResponseFeed) RestServicesTest.<MXResponseFeed>call(callback -> new PostsService().listUserPosts(user, "firstPage", callback));
        assertEquals(1, feed.getFeed().size());
        return feed.getFeed().get(0);
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole body at that URL; the stream closes even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pictureUploadCancelsRetriesPublishesAndFinishes() throws Exception {
        CameraJobsTest.signInWithChallenges("upload-picture");
        long me = MaxploreConfigDao.get().getLoggedUser().getTargetId();
        // With keeping turned off, the picture must be deleted after upload, as checked below.
        MaxplorePreferences.setKeepUploadedPicture(false);
        // Named as the app names a picture.
        File picture = CameraJobsTest.picture("ANDROID_IMG_20240101_120000.jpg");
        // The bytes are kept so the file can be restored for the retry and compared with the
        // download.
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        Intent start = compose(CameraJobsTest.PICTURE_CHALLENGE, "EXTRA_CAPTURED_IMAGE", picture, "Sagrada at dusk");

        // Cancelled while it asks for the upload URL: nothing is published.
        ServiceController<MediaUploadService> cancelled = Robolectric.buildService(MediaUploadService.class, start).create().startCommand(0, 1);
        // CANCEL is sent as a second command while the first one is still asking for the upload
        // URL.
        cancelled.withIntent(new Intent(app, MediaUploadService.class).setAction("CANCEL")).startCommand(0, 2);
        // The cancelled service must stop itself; the single post found later proves nothing was
        // published by it.
        Jobs.await(() -> shadowOf(cancelled.get()).isStoppedBySelf());

        // The picture can't be read when it is sent: the notification offers a retry, which sends it.
        ServiceController<MediaUploadService> upload = Robolectric.buildService(MediaUploadService.class, start).create().startCommand(0, 1);
        // Deleting the file makes the send fail, which must produce the retry notification.
        picture.delete();
        Notification retry = notification(R.string.message_media_upload_error_retry);
        // The bytes are written back before the retry is tapped, so the second send can succeed.
        Files.write(picture.toPath(), jpeg);
        tap(upload, retry);
        Notification completed = notification(R.string.message_media_upload_completed);

        MXPostModel post = onlyPost(me);
        assertEquals("Sagrada at dusk", post.getCaption());
        assertEquals("400x300", post.getMedia().getWidth() + "x" + post.getMedia().getHeight());
        // The server must hold exactly the bytes of the local JPEG.
        assertArrayEquals(jpeg, download(post.getMedia().getUrl()));
        assertFalse(picture.exists());

        // Tapping the completed notification opens the main screen with the challenge's result.
        tap(upload, completed);
        Intent main = Jobs.started(MainHostActivity.class);
        // 50 points are expected both as the Intent extra and as the score in the parcelled
        // response.
        assertEquals(50, main.getIntExtra("EXTRA_COMPLETED_CHALLENGE_POINTS", 0));
        MXResponseChallengeCompleted response = Parcels.unwrap(main.getParcelableExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED"));
        assertEquals(50L, (long) response.getScore().getScore());
    }

    @Test
    public void largeVideoIsReencodedUploadedWithItsThumbnailAndKeptByDefault() throws Exception {
        CameraJobsTest.signInWithChallenges("upload-video");
        long me = MaxploreConfigDao.get().getLoggedUser().getTargetId();
        // 4 s of noisy 640x480 frames, 12 MB: above the 5 MB that are sent as they are.
        File video = new File(app.getCacheDir(), "ANDROID_VID_20240101_120000.mp4");
        // Per-frame noise and mpeg4 at -q:v 1 keep the file large; 4 seconds at 640x480 give about
        // 12 MB.
        new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc2=size=640x480:rate=25", "-t", "4",
                "-vf", "noise=alls=8:allf=t", "-c:v", "mpeg4", "-q:v", "1", video.getPath()).inheritIO().start().waitFor();
        // 5 * 1024 * 1024 = 5242880 bytes; the file must be above this so it is re-encoded.
        assertTrue(video.length() > 5 * 1024 * 1024);
        // What the platform's metadata retriever reads from the file.
        DataSource source = DataSource.toDataSource(app, Uri.fromFile(video));
        // The metadata shadow answers only what is registered for this source; rotation 0 keeps
        // the thumbnail at 640x480.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

        Intent start = compose(CameraJobsTest.VIDEO_CHALLENGE, "EXTRA_CAPTURED_VIDEO", video, "Tide at the abbey");
        // The service is built with the START intent and given its first command.
        Robolectric.buildService(MediaUploadService.class, start).create().startCommand(0, 1);
        notification(R.string.message_media_upload_completed);

        MXPostModel post = onlyPost(me);
        MXMediaModel media = post.getMedia();
        // Caption, media type 2 and size are joined so that a failure shows them all.
        assertEquals("Tide at the abbey 2 640x480", post.getCaption() + " " + media.getType() + " " + media.getWidth() + "x" + media.getHeight());
        // The compressed video and its thumbnail are written to a Maxplore folder under the public
        // Movies directory.
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Maxplore");
        // The compressed name is the original's with ANDROID_VID_ replaced by ANDROID_COMP_VID_;
        // the thumbnail adds _THUMB and a .jpg extension.
        File compressed = new File(movies, "ANDROID_COMP_VID_20240101_120000.mp4");
        File thumb = new File(movies, "ANDROID_COMP_VID_20240101_120000_THUMB.jpg");
        // The original video is deleted, while the compressed copy and its thumbnail are kept.
        assertFalse(video.exists());
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), download(media.getUrl()));
        // Re-encoding must bring the upload under the 5 MB limit.
        assertTrue(compressed.length() < 5 * 1024 * 1024);
        assertEquals("640x480", CameraJobsTest.size(thumb));
        assertArrayEquals(Files.readAllBytes(thumb.toPath()), download(media.getThumbUrl()));
    }

    @Test
    public void videoIsUploadedAsItIsWithoutStoragePermission() throws Exception {
        CameraJobsTest.signInWithChallenges("upload-plain-video");
        long me = MaxploreConfigDao.get().getLoggedUser().getTargetId();
        // Without the storage permissions the video must be sent as it is.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 1-second video, small enough to need no re-encoding.
        File video = CameraJobsTest.video("ANDROID_VID_20240101_130000.mp4", 1);
        byte[] sent = Files.readAllBytes(video.toPath());

        Intent start = compose(CameraJobsTest.VIDEO_CHALLENGE, "EXTRA_CAPTURED_VIDEO", video, "Plain");
        Robolectric.buildService(MediaUploadService.class, start).create().startCommand(0, 1);
        notification(R.string.message_media_upload_completed);
        // The server must hold exactly the bytes of the local video.
        assertArrayEquals(sent, download(onlyPost(me).getMedia().getUrl()));
    }

    @Test
    public void completedChallengeShowsEarnedPointsScoreAndPosition() throws Exception {
        Jobs.signIn("upload-final");
        // A minimal post for challenge 1 with a picture medium, built from JSON so only these
        // fields are set.
        MXPostModel post = new ObjectMapper().readValue("{\"challenge\":{\"id\":1,\"done\":false},"
                + "\"media\":{\"type\":1,\"url\":\"http://127.0.0.1/p.jpg\"}}", MXPostModel.class);
        // The answer of the upload's last step, as its FINISH intent hands it to the main screen.
        MXResponseChallengeCompleted completed = (MXResponseChallengeCompleted) RestServicesTest.<MXResponseChallengeCompleted>call(
                callback -> new PostsService().sendPost(post, callback));
        // The extras and flags match what the FINISH intent gives the main screen.
        MainHostActivity host = Jobs.open(MainHostActivity.class, new Intent(app, MainHostActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EXTRA_RESPONSE_CHALLENGE_COMPLETED", Parcels.wrap(MXResponseChallengeCompleted.class, completed))
                .putExtra("EXTRA_COMPLETED_CHALLENGE_POINTS", 50));

        // The main screen must be showing its feed.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("main_host_feed").isVisible());
        FinalMessageActivity message = Jobs.open(FinalMessageActivity.class, Jobs.started(FinalMessageActivity.class));
        // The ranking text loads asynchronously; the wait ends once it shows the 50 points.
        Jobs.await(() -> Jobs.shows(message.findViewById(R.id.final_message_fragment_ranking), "50"));
        assertEquals("50", ((TextView) message.findViewById(R.id.final_message_fragment_earned_points)).getText().toString());
        // The position must exist before it is searched for in the ranking text.
        assertNotNull(completed.getScore().getPosition());
        assertTrue(Jobs.shows(message.findViewById(R.id.final_message_fragment_ranking), String.valueOf(completed.getScore().getPosition())));
    }
}
