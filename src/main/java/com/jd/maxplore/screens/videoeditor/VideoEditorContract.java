/*
 * Declares what the video editor ViewModel exposes: the captured file, a way to replace it with
 * the edited file, the challenge id, and a LiveData signalling that editing is done.
 */
package com.jd.maxplore.screens.videoeditor;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.io.File;

public interface VideoEditorContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        LiveData<Boolean> requestFinishVideoEdition();

        File getCapturedVideo();

        void setEditedVideo(File video);

        Long getSelectedChallengeId();

    }

}
