/*
 * Hosts the video preview screen. It reads a challenge id and a captured video file from the
 * launching intent, attaches the preview fragment, and gives it a ViewModel factory built from
 * those extras. As host, it closes the screen with a slide-out transition and starts the post
 * editor intent that the fragment builds, leaving this screen in the back stack.
 */
package com.jd.maxplore.screens.videopreview.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.videopreview.viewmodel.provider.VideoPreviewProvider;
import com.jd.maxplore.util.ActivityUtils;

import java.io.File;

public class VideoPreviewActivity extends MaxploreBaseActivity implements VideoPreviewFragment.VideoPreviewHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_preview_activity);

        // Setup runs only with a nonzero challenge id and a video extra; otherwise the layout
        // stays empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0L) != 0L && getIntent().getExtras().getSerializable("EXTRA_CAPTURED_VIDEO") != null) {
                startComponents();
            }
        }

    }

    @Override
    public void startComponents() {

        myContext = this;

        VideoPreviewFragment VideoPreviewFragment =
                (VideoPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.video_preview_content);
        // A fragment restored into the container after recreation is reused rather than
        // duplicated.
        if (VideoPreviewFragment == null) {
            // Create the fragment
            VideoPreviewFragment = new VideoPreviewFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), VideoPreviewFragment, R.id.video_preview_content);
        }

        // Create the V/VM communication inside the fragment
        Long challengeId = getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID");

        File capturedVideo = (File) getIntent().getExtras().getSerializable("EXTRA_CAPTURED_VIDEO");

        VideoPreviewProvider VideoPreviewProvider = new VideoPreviewProvider();
        VideoPreviewProvider.VideoPreview factory = VideoPreviewProvider.new VideoPreview(challengeId, capturedVideo);

        // Keyed by challenge id and task id, as in
        // "VideoPreviewActivity:VideoPreviewViewModel:42:7", so the fragment's initViewModel gets
        // a separate instance for each challenge and task.
        VideoPreviewFragment.defineViewModelFactory(factory, "VideoPreviewActivity:VideoPreviewViewModel:" + challengeId + ":" + getTaskId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every finish, including the one from closeScreen, slides the screen out to the right.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void acceptCapturedVideo(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

}
