/*
 * Holds the challenge id and the current video file for the editor screen. setEditedVideo swaps in
 * the trimmed file and fires a completion flag that the fragment observes.
 */
package com.jd.maxplore.screens.videoeditor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.videoeditor.VideoEditorContract;

import java.io.File;

public class VideoEditorViewModel extends MaxploreBaseViewModel implements VideoEditorContract.ViewModel {

    /**
     * Created on the first requestFinishVideoEdition call, which must come before setEditedVideo.
     */
    private MutableLiveData<Boolean> videoEditionFinished;
    /**
     * Starts as the captured recording and becomes the trimmed file after setEditedVideo.
     */
    private File capturedVideo;
    private Long challengeId;

    /**
     * No list is shown on this screen, so both list checks report false.
     */
    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return false;
    }

    public VideoEditorViewModel(Long challengeId, File capturedVideo) {
        this.challengeId = challengeId;
        this.capturedVideo = capturedVideo;
    }

    @Override
    public void start() {

        // Only clears the first-start flag, since this screen loads no data.
        if (isFirstStart) {

            isFirstStart = false;

        }
    }

    @Override
    public LiveData<Boolean> requestFinishVideoEdition() {

        if (videoEditionFinished == null) {
            videoEditionFinished = new MutableLiveData<Boolean>();
        }

        return videoEditionFinished;
    }

    @Override
    public File getCapturedVideo() {

        return capturedVideo;
    }

    @Override
    public void setEditedVideo(File video) {
        this.capturedVideo = video;

        videoEditionFinished.setValue(true);
        // Cleared once delivered, so an observer that comes after a rotation does not leave again.
        videoEditionFinished.setValue(false);
    }

    @Override
    public Long getSelectedChallengeId() {
        return challengeId;
    }

}
