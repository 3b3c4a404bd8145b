/*
 * Holds the challenge id and captured video file given at construction and returns them through
 * the video preview contract. It reports no list, so the base view model has no list content to
 * track.
 */
package com.jd.maxplore.screens.videopreview.viewmodel;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.videopreview.VideoPreviewContract;

import java.io.File;

public class VideoPreviewViewModel extends MaxploreBaseViewModel implements VideoPreviewContract.ViewModel {

    private Long challengeId;
    private File capturedVideo;

    public VideoPreviewViewModel(Long challengeId, File capturedVideo){
        super();
        this.challengeId = challengeId;
        this.capturedVideo = capturedVideo;
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return false;
    }

    @Override
    public void start() {
        if (isFirstStart)
            isFirstStart = false;
    }

    @Override
    public File getCapturedVideo() {
        return this.capturedVideo;
    }

    @Override
    public Long getSelectedChallengeId() {
        return challengeId;
    }
}
