/*
 * Builds VideoPreviewViewModel instances carrying a challenge id and a video file, for use with a
 * ViewModelProvider.
 */
package com.jd.maxplore.screens.videopreview.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.videopreview.viewmodel.VideoPreviewViewModel;

import java.io.File;

public class VideoPreviewProvider {

    /**
     * Inner rather than static, so an instance needs an enclosing provider, as in new
     * VideoPreviewProvider().new VideoPreview(id, file).
     */
    public class VideoPreview extends ViewModelProvider.NewInstanceFactory {

        private Long challengeId;
        private File capturedVideo;

        public VideoPreview(Long challengeId, File capturedVideo){
            this.challengeId = challengeId;
            this.capturedVideo = capturedVideo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Passes for VideoPreviewViewModel or any supertype of it, such as ViewModel itself;
            // any other requested class throws.
            if (modelClass.isAssignableFrom(VideoPreviewViewModel.class)) {
                return (T) new VideoPreviewViewModel(this.challengeId, this.capturedVideo);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
