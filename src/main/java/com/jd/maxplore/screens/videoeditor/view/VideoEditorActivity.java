/*
 * Hosts the video trimming screen. It reads a challenge id and a captured video file from the
 * launching intent, attaches the editor fragment, and gives that fragment a factory that builds
 * the ViewModel from those two extras. As the fragment's host, it closes the screen with a
 * slide-out transition and launches the post editor intent that the fragment prepares.
 */
package com.jd.maxplore.screens.videoeditor.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.videoeditor.viewmodel.provider.VideoEditorProvider;
import com.jd.maxplore.util.ActivityUtils;

import java.io.File;

public class VideoEditorActivity extends MaxploreBaseActivity implements VideoEditorFragment.VideoEditorHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_editor_activity);

        // Components start only when both extras are present; a missing challenge id reads as 0,
        // so setup is skipped and the layout stays empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0L) != 0L && getIntent().getExtras().getSerializable("EXTRA_CAPTURED_VIDEO") != null) {
                startComponents();
            }
        }

    }

    @Override
    public void startComponents() {

        myContext = this;

        VideoEditorFragment VideoEditorFragment =
                (VideoEditorFragment) getSupportFragmentManager().findFragmentById(R.id.video_editor_content);
        // After recreation the fragment manager already holds the fragment in the container, so a
        // new one is attached only when none is found.
        if (VideoEditorFragment == null) {
            // Create the fragment
            VideoEditorFragment = new VideoEditorFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), VideoEditorFragment, R.id.video_editor_content);
        }

        // Create the V/VM communication inside the fragment
        Long challengeId = getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID");

        File capturedVideo = (File) getIntent().getExtras().getSerializable("EXTRA_CAPTURED_VIDEO");

        VideoEditorProvider VideoEditorProvider = new VideoEditorProvider();
        VideoEditorProvider.VideoEditor factory = VideoEditorProvider.new VideoEditor(challengeId, capturedVideo);

        // The key joins the challenge id and the task id. For example, challenge 42 in task 7
        // gives "VideoEditorActivity:VideoEditorViewModel:42:7", so each challenge in each task
        // gets its own ViewModel instance.
        VideoEditorFragment.defineViewModelFactory(factory, "VideoEditorActivity:VideoEditorViewModel:" + challengeId + ":" + getTaskId());
    }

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

    /**
     * This activity is not finished here, so it stays in the back stack; only the forward slide
     * transition is applied.
     */
    @Override
    public void submitEditedVideo(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

}
