/*
 * Drives the camera, image editor, video editor and video preview screens under Robolectric, and
 * checks the extras of the Intents that Jobs.started returns for the next screen. Setup signs in,
 * saves server challenges locally and fakes a phone with two cameras, a flash on camera 0 and a
 * high-quality camcorder profile. Teardown clears the static camera and profile registries so each
 * test starts from the same hardware. Helpers write real media into the cache directory and
 * measure it: JPEGs through Bitmap, MP4s through the ffmpeg command, sizes through decoded bounds
 * and durations through ffprobe. Assertions therefore compare actual pixel sizes and seconds of
 * the files each screen produces.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.screens.camera.component.CameraPreviewComponent;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.editprofile.view.EditProfileActivity;
import com.jd.maxplore.screens.imageeditor.view.ImageEditorActivity;
import com.jd.maxplore.screens.videoeditor.view.VideoEditorActivity;
import com.jd.maxplore.screens.videopreview.view.VideoPreviewActivity;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A challenge's camera, the image editor (crop), the video editor (trim) and the video
 * preview, each ending in the screen that composes the post.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /**
     * Challenge ids passed as EXTRA_CHALLENGE_ID; the camera takes a picture for the first and
     * records a video for the second, as the test below shows.
     */
    static final long PICTURE_CHALLENGE = 1;
    static final long VIDEO_CHALLENGE = 4;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in, saves the challenges near Barcelona and Mont Saint-Michel as the lists do. */
    static void signInWithChallenges(String code) throws Exception {
        // The nearby requests are made after signing in.
        Jobs.signIn(code);
        for (double[] place : new double[][]{{41.40, 2.17}, {48.63, -1.51}}) {
            // RestServicesTest.call is handed a lambda that issues the request with the given
            // callback, and the response it returns is cast to the challenge list.
            MXResponseChallenges nearby = (MXResponseChallenges) RestServicesTest.<MXResponseChallenges>call(
                    callback -> new ChallengesService().retrieveNearbyChallenges(place[0], place[1], callback));
            // Every returned model is saved, for both coordinate pairs.
            for (MXChallengeModel model : nearby.getChallenges())
                MXChallengeDao.save(model);
        }
    }

    /** An MP4 (160x120, 10 frames a second, a key frame each second) made with Debian's ffmpeg. */
    static File video(String name, int seconds) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // -y lets a file of the same name be overwritten; -t sets the length; -g 10 at rate 10
        // puts a key frame every 10 frames, so 34 seconds give 340 frames and 34 key frames;
        // waitFor blocks until ffmpeg exits, so the file is complete on return.
        new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", String.valueOf(seconds), "-g", "10", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor();
        return video;
    }

    @Before
    public void phoneWithTwoCameras() throws Exception {
        signInWithChallenges("camera-user");
        // The camera feature and the permissions below are set before any screen opens, so the
        // camera screen sees a usable camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Id 0 gets facing 0 (back, orientation 90) and id 1 gets facing 1 (front, orientation
        // 270); the orientation is what the picture is rotated by.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The back camera has a flash.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        // Only camera 0 gets supported flash modes, so the front camera has no flash button later.
        parameters.set("flash-mode-values", "auto,on,off");
        // Starting from auto, one press of the flash button must give on, as the test asserts.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        // Registered for camera 0 at QUALITY_HIGH, a 640x480, 30 fps profile, so the recorder can
        // be set up from it when a video challenge records.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                10, 1, 2, 2, 1000000, 30, 640, 480, 3, 128000, 44100, 1));
    }

    @After
    public void closeScreens() {
        Jobs.closeAll();
        // ShadowCamera and ShadowCamcorderProfile keep their entries statically, so without
        // clearing them the next setup would add the cameras and the profile again.
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
    }

    /** Opens the camera as a screen does and lets its preview surface appear. */
    static CameraPreviewComponent openCamera(Activity camera) {
        ViewGroup layout = camera.findViewById(R.id.camera_fragment_camera_preview);
        // The camera preview is the first child of its layout.
        CameraPreviewComponent preview = (CameraPreviewComponent) layout.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Robolectric never creates a SurfaceView's surface by itself, so each registered callback
        // gets surfaceCreated directly, which makes the preview open its camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        // Runs the work the preview posted to the main thread before the screen is used.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    private void pickFromGallery(Activity camera, String type, byte[] content) throws Exception {
        camera.findViewById(R.id.camera_fragment_button_gallery).performClick();
        // The gallery button must have started an activity for a result; its Intent is read back
        // to be answered.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string so that a failure shows both.
        assertEquals(Intent.ACTION_PICK + " " + type, pick.getAction() + " " + pick.getType());
        Uri picked = Uri.parse("content://media/external/file/7");
        // The content resolver answers the picked Uri with these bytes, so the screen reads
        // exactly what the test gave.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        // Delivering RESULT_OK with the Uri runs the screen's result handling, and idling runs
        // what it posts.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraTakesPicturesRecordsVideosAndPicksFromTheGallery() throws Exception {
        // Challenge 1 is opened from the local table filled during setup.
        ChallengeActivity challenge = Jobs.open(ChallengeActivity.class,
                new Intent(app, ChallengeActivity.class).putExtra("EXTRA_CHALLENGE_ID", PICTURE_CHALLENGE));
        challenge.findViewById(R.id.challenge_fragment_button_complete_challenge).performClick();
        // Completing the challenge asks for confirmation; confirming is what starts the camera
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_confirm).performClick();
        CameraActivity camera = Jobs.open(CameraActivity.class, Jobs.started(CameraActivity.class));
        CameraPreviewComponent preview = openCamera(camera);

        // Flash steps from auto to on; the back camera's picture is turned upright (90 degrees).
        camera.findViewById(R.id.camera_fragment_button_flash).performClick();
        // The flash press is read back from the parameters of camera 0.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, Camera.open(0).getParameters().getFlashMode());
        camera.findViewById(R.id.camera_fragment_layout_capture).performClick();
        Intent editor = Jobs.started(ImageEditorActivity.class);
        assertEquals(PICTURE_CHALLENGE, editor.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        File taken = (File) editor.getSerializableExtra("EXTRA_CAPTURED_IMAGE");
        // CameraPictureShadow gives a 64x48 JPEG; turned by the back camera's 90 degrees, width
        // and height swap to 48x64.
        assertEquals("48x64", size(taken));

        // The front camera has no flash.
        camera.findViewById(R.id.camera_fragment_button_change).performClick();
        // Switching moves the preview from camera 0 to camera 1.
        assertEquals(1, preview.cameraID);
        assertEquals(View.GONE, camera.findViewById(R.id.camera_fragment_button_flash).getVisibility());

        // A picked picture is copied into a new file for the editor.
        pickFromGallery(camera, "image/*", Files.readAllBytes(taken.toPath()));
        File picked = (File) Jobs.started(ImageEditorActivity.class).getSerializableExtra("EXTRA_CAPTURED_IMAGE");
        // Equal lengths show the gallery bytes were copied whole into the editor's file.
        assertEquals(taken.length(), picked.length());

        // A video challenge records into a new file until stopped or 30 s, then previews it; a
        // picked video goes to the trimmer.
        CameraActivity videoCamera = Jobs.open(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("EXTRA_CHALLENGE_ID", VIDEO_CHALLENGE));
        CameraPreviewComponent videoPreview = openCamera(videoCamera);
        // For a video challenge the capture button starts recording instead of taking a picture.
        videoCamera.findViewById(R.id.camera_fragment_layout_capture).performClick();
        // The recorder is a private field of the preview, read by reflection.
        MediaRecorder recorder = ReflectionHelpers.getField(videoPreview, "mediaRecorder");
        // 30 seconds, in milliseconds.
        assertEquals(30 * 1000, shadowOf(recorder).getMaxDuration());
        // Reporting the maximum duration as reached plays the recorder stopping itself; the screen
        // must then open the video preview.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        Intent recorded = Jobs.started(VideoPreviewActivity.class);
        assertEquals(VIDEO_CHALLENGE, recorded.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        assertTrue(((File) recorded.getSerializableExtra("EXTRA_CAPTURED_VIDEO")).getName().matches("ANDROID_VID_.*\\.mp4"));
        // A real 4-second MP4 is picked, so the trimmer screen gets a playable file.
        pickFromGallery(videoCamera, "video/*", Files.readAllBytes(video("gallery.mp4", 4).toPath()));
        assertEquals(VIDEO_CHALLENGE, Jobs.started(VideoEditorActivity.class).getLongExtra("EXTRA_CHALLENGE_ID", 0));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(videoCamera);

        // A profile picture goes to the editor with the profile flag.
        CameraActivity profileCamera = Jobs.open(CameraActivity.class, new Intent(app, CameraActivity.class)
                .putExtra("EXTRA_CAPTURE_PROFILE_PICTURE", true)
                .putExtra("EXTRA_USER_ID", MaxploreConfigDao.get().getLoggedUser().getTargetId()));
        openCamera(profileCamera);
        profileCamera.findViewById(R.id.camera_fragment_layout_capture).performClick();
        assertTrue(Jobs.started(ImageEditorActivity.class).getBooleanExtra("EXTRA_CAPTURE_PROFILE_PICTURE", false));
        Jobs.turnOpensNothing(profileCamera);
    }

    /**
     * With inJustDecodeBounds only the header is read and no pixels are allocated; if the file
     * can't be decoded both sizes stay -1, giving "-1x-1".
     */
    static String size(File image) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        return size.outWidth + "x" + size.outHeight;
    }

    /** A 400x300 JPEG made by the test, as the camera screen saves it. */
    static File picture(String name) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 400x300 bitmap compressed at JPEG quality 90 into the file; the stream is closed
            // before the File is returned.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return image;
    }

    /** Opens the image editor on that Intent and presses next once its image has loaded. */
    static Activity crop(Intent intent) {
        Activity editor = Jobs.open(ImageEditorActivity.class, intent);
        ImageView cropper = editor.findViewById(R.id.image_editor_fragment_cropper);
        // The cropper loads its picture asynchronously; next is pressed only once a drawable is
        // set.
        Jobs.await(() -> cropper.getDrawable() != null);
        editor.findViewById(R.id.image_editor_fragment_button_next).performClick();
        return editor;
    }

    @Test
    public void imageEditorCropsInPlaceForThePostOrSquareForTheProfile() throws Exception {
        File image = picture("crop.jpg");
        Activity editor = crop(new Intent(app, ImageEditorActivity.class).putExtra("EXTRA_CAPTURED_IMAGE", image)
                .putExtra("EXTRA_CHALLENGE_ID", PICTURE_CHALLENGE));
        // The post screen gets the same File, since the crop is written in place.
        Intent post = Jobs.started(EditPostActivity.class);
        // Back in the editor and turned, it stays there.
        Jobs.comeBack(editor);
        Jobs.turnOpensNothing(editor);
        // Mode 1 is the value the post screen is opened with for a new post.
        assertEquals(1, post.getIntExtra("EXTRA_ACTIVITY_MODE", -1));
        assertEquals(PICTURE_CHALLENGE, post.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        assertEquals(image, post.getSerializableExtra("EXTRA_CAPTURED_IMAGE"));
        // With no crop area changed, the picture keeps its 400x300 size.
        assertEquals("400x300", size(image));

        // The same file is cropped again, now for the profile.
        crop(new Intent(app, ImageEditorActivity.class).putExtra("EXTRA_CAPTURED_IMAGE", image)
                .putExtra("EXTRA_CAPTURE_PROFILE_PICTURE", true));
        Intent profile = Jobs.started(EditProfileActivity.class);
        // Only the CLEAR_TOP bit is masked out, so other flags on the Intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, profile.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(image, profile.getSerializableExtra("EXTRA_CAPTURED_IMAGE"));
        // The profile crop is square, on the shorter side: 400x300 becomes 300x300.
        assertEquals("300x300", size(image));
    }

    static double seconds(File video) throws Exception {
        // csv=p=0 prints only the value, such as "34.000000", which is trimmed and parsed.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).start();
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void videoEditorTrimsToThirtySecondsForThePost() throws Exception {
        // Named as the app names a picked video, with the prefix that the trimmer is given.
        File video = FunctionUtil.getOutputMediaFile(EnumUtil.MXMediaType.VIDEO.value);
        // The 34-second source is moved onto the name the app makes for a video; renameTo returns
        // false if the move fails.
        assertTrue(video("long.mp4", 34).renameTo(video));
        Activity editor = Jobs.open(VideoEditorActivity.class, new Intent(app, VideoEditorActivity.class)
                .putExtra("EXTRA_CAPTURED_VIDEO", video).putExtra("EXTRA_CHALLENGE_ID", VIDEO_CHALLENGE));
        K4LVideoTrimmer trimmer = editor.findViewById(R.id.video_editor_fragment_trimmer);
        // The trimmer must have laid out its save button before it is pressed.
        assertTrue(Jobs.shows(trimmer, "Save"));
        ((ViewGroup) trimmer.getChildAt(0)).getChildAt(1).performClick();
        Intent post = Jobs.started(EditPostActivity.class);
        assertEquals(VIDEO_CHALLENGE, post.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        File trimmed = (File) post.getSerializableExtra("EXTRA_CAPTURED_VIDEO");
        // The trimmed copy keeps the app's video prefix with a date, a time and _trim added.
        assertTrue(trimmed.getName(), trimmed.getName().matches("ANDROID_VID_\\d{8}_\\d{6}_trim\\.mp4"));
        // 34 seconds are cut to the 30-second limit, with half a second of tolerance for key
        // frames.
        assertEquals(30, seconds(trimmed), 0.5);
        // The source is left at its full length.
        assertEquals(34, seconds(video), 0.5);
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(editor);
    }

    @Test
    public void videoPreviewPlaysTheVideoAndGoesOnToThePost() throws Exception {
        File video = video("preview.mp4", 4);
        Activity preview = Jobs.open(VideoPreviewActivity.class, new Intent(app, VideoPreviewActivity.class)
                .putExtra("EXTRA_CAPTURED_VIDEO", video).putExtra("EXTRA_CHALLENGE_ID", VIDEO_CHALLENGE));
        // The player is a private field of the video view, read by reflection.
        SimpleExoPlayer player = ReflectionHelpers.getField(preview.findViewById(R.id.video_preview_fragment_video), "player");
        // playWhenReady shows the video starts playing on its own.
        assertTrue(player.getPlayWhenReady());
        preview.findViewById(R.id.video_preview_fragment_button_next).performClick();
        Intent post = Jobs.started(EditPostActivity.class);
        assertEquals(1, post.getIntExtra("EXTRA_ACTIVITY_MODE", -1));
        assertEquals(VIDEO_CHALLENGE, post.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        // The same recorded file goes on to the post, unchanged.
        assertEquals(video, post.getSerializableExtra("EXTRA_CAPTURED_VIDEO"));
    }
}
