/*
 * Builds ImageEditorViewModel instances that carry the challenge, image file and mode chosen by
 * the activity, and rejects any other requested class.
 */
package com.jd.maxplore.screens.imageeditor.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.imageeditor.viewmodel.ImageEditorViewModel;

import java.io.File;

/**
 * Only a container: the factory is an inner class, so callers build it as new
 * ImageEditorProvider().new ImageEditor(...).
 */
public class ImageEditorProvider {

    /**
     * The {@code ImageEditor} is a class which extends the functionality of {@link ViewModelProvider.NewInstanceFactory}
     * Creation of the model and it's view delegate.
     * <p>
     */
    public class ImageEditor extends ViewModelProvider.NewInstanceFactory {

        /**
         * Captured once at construction and handed unchanged to every view model this factory
         * creates.
         */
        private MXChallenge challenge;
        private File capturedImage;
        private boolean capturedProfilePicture;

        public ImageEditor(MXChallenge challenge, File capturedImage, boolean isCapturingProfilePicture) {
            this.challenge = challenge;
            this.capturedImage = capturedImage;
            this.capturedProfilePicture = isCapturingProfilePicture;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Any class that ImageEditorViewModel can be assigned to, ViewModel itself included,
            // passes this check and gets an ImageEditorViewModel.
            if (modelClass.isAssignableFrom(ImageEditorViewModel.class)){
                //noinspection unchecked
                return (T) new ImageEditorViewModel(challenge, capturedImage, capturedProfilePicture);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }
}
