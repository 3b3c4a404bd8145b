package com.jd.maxplore.screens.camera.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.camera.viewmodel.CameraViewModel;

public class CameraProvider {

    /**
     * Factory of a CameraViewModel that captures media for a challenge. Inner class, built as
     * provider.new Challenge(...).
     */
    public class Challenge extends ViewModelProvider.NewInstanceFactory {

        private MXChallenge challenge;

        public Challenge(MXChallenge challenge) {
            this.challenge = challenge;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(CameraViewModel.class)) {
                return (T) new CameraViewModel(challenge);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    /**
     * Factory of a CameraViewModel that takes a new profile picture of the given user. Inner
     * class, built as provider.new ProfilePicture(...).
     */
    public class ProfilePicture extends ViewModelProvider.NewInstanceFactory {

        private Long userId;

        public ProfilePicture(Long userId) {
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(CameraViewModel.class)) {
                return (T) new CameraViewModel(userId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
