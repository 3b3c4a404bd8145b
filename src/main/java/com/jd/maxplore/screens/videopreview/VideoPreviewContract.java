/*
 * Declares the preview ViewModel's read-only surface: the captured video file and the selected
 * challenge id.
 */
package com.jd.maxplore.screens.videopreview;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.io.File;

public interface VideoPreviewContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        File getCapturedVideo();

        Long getSelectedChallengeId();

    }

}
