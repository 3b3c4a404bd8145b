/*
 * Shows the captured video in a trimmer, lets the user cut it to the allowed length, and hands the
 * trimmed file to the ViewModel. The ViewModel then reports completion through a LiveData that
 * this fragment observes. On true, the fragment refreshes the media gallery for the new file and
 * asks the host to open the post editor with it. Back and cancel both ask the host to close the
 * screen.
 */
package com.jd.maxplore.screens.videoeditor.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.videoeditor.viewmodel.VideoEditorViewModel;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class VideoEditorFragment extends MaxploreBaseFragment<VideoEditorViewModel, VideoEditorFragment.VideoEditorHost> implements View.OnClickListener, OnTrimVideoListener {

    /**
     * Subscribing here also creates the completion LiveData, which setEditedVideo writes to
     * without a null check, so this must happen before any trim result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VideoEditorViewModel)mViewModel).requestFinishVideoEdition().observe(this, this::videoEditionFinished);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout
        View v = inflater.inflate(R.layout.video_editor_fragment, container, false);

        K4LVideoTrimmer trimmer = v.findViewById(R.id.video_editor_fragment_trimmer);

        ImageView backIcon = v.findViewById(R.id.video_editor_fragment_icon_back);

        trimmer.setVideoURI(Uri.fromFile(mViewModel.getCapturedVideo()));

        // The destination prefix keeps the new media path up to its first "_VID_" marker, so
        // "/dir/X_VID_123.mp4" becomes "/dir/X_VID_". A path without the marker is kept whole with
        // "_VID_" added, and when no output file is returned no destination is set.
        File dirFile = FunctionUtil.getOutputMediaFile(EnumUtil.MXMediaType.VIDEO.value);

        if (dirFile != null) {
            trimmer.setDestinationPath(dirFile.getAbsolutePath().split("_VID_")[0] + "_VID_");
        }

        trimmer.setMaxDuration(30);
        // Trim results and cancellation come back through getResult and cancelAction below.
        trimmer.setOnTrimVideoListener(this);

        backIcon.setOnClickListener(this);

        return v;
    }

    //********* Controls events handler *********//

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.video_editor_fragment_icon_back:
                mHost.closeScreen();
                break;

        }
    }

    //********* ViewModel handler *********//

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, VideoEditorViewModel.class);
    }

    //********* MaxploreBaseFragment abstract method implementation *********//

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_video_editor;
    }

    //********* K4LVideoTrimmer implementation *********//

    @Override
    public void getResult(Uri uri) {

        // The trimmed file replaces the captured one in the ViewModel, so later getCapturedVideo
        // calls, including those in videoEditionFinished, return the trimmed file.
        File destination = new File(uri.getPath());
        mViewModel.setEditedVideo(destination);
    }

    @Override
    public void cancelAction() {
        mHost.closeScreen();
    }

    //********* Data handler *********//

    public void videoEditionFinished(Boolean editionFinished) {

        // Only setEditedVideo posts values: true, then false once it is delivered.
        if (editionFinished) {

            FunctionUtil.refreshMediaGallery(mViewModel.getCapturedVideo());

            // Without an attached activity no intent can be built, so this step is skipped even
            // though the gallery refresh above has already run.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), EditPostActivity.class);

                intent.putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.ADD.value);
                intent.putExtra("EXTRA_CAPTURED_VIDEO", mViewModel.getCapturedVideo());
                intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallengeId());

                mHost.submitEditedVideo(intent);
            }
        }

    }

    //********* Fragment interface *********//

    public interface VideoEditorHost extends MaxploreBaseFragment.BaseHost {

        void submitEditedVideo(Intent intent);

    }

}
