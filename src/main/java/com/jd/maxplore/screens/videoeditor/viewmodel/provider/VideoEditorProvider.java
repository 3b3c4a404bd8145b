/*
 * Builds a factory that constructs VideoEditorViewModel with the challenge id and video file read
 * from the launching intent.
 */
package com.jd.maxplore.screens.videoeditor.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.videoeditor.viewmodel.VideoEditorViewModel;

import java.io.File;

public class VideoEditorProvider {

    /**
     * As a non-static inner class, an instance needs an enclosing VideoEditorProvider, hence the
     * provider.new VideoEditor(...) form at the call site.
     */
    public class VideoEditor extends ViewModelProvider.NewInstanceFactory {
        private Long challengeId;
        private File capturedVideo;

        public VideoEditor(Long challengeId, File capturedVideo) {
            this.challengeId = challengeId;
            this.capturedVideo = capturedVideo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Any class other than VideoEditorViewModel or a supertype of it throws.
            if (modelClass.isAssignableFrom(VideoEditorViewModel.class)) {
                return (T) new VideoEditorViewModel(challengeId, capturedVideo);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }

}
