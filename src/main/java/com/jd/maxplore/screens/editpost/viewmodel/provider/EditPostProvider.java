/*
 * Supplies ViewModelProvider factories that build EditPostViewModel for the screen's two modes.
 * Each factory holds the constructor arguments until the framework calls create. AddPost passes
 * the challenge and captured file, which selects add mode. EditPost passes the challenge and the
 * existing post, which selects edit mode. Both factories are inner classes and need an outer
 * instance, as in new EditPostProvider().new AddPost(challenge, file).
 */
package com.jd.maxplore.screens.editpost.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.screens.editpost.viewmodel.EditPostViewModel;

import java.io.File;

public class EditPostProvider {
    public EditPostProvider() {
    }

    public class AddPost extends ViewModelProvider.NewInstanceFactory {
        private MXChallengeModel challenge;
        private File media;
        public AddPost(MXChallengeModel challenge,  File media){
            super();
            this.media = media;
            this.challenge = challenge;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts EditPostViewModel or any of its supertypes; any other
            // requested class throws IllegalArgumentException.
            if(modelClass.isAssignableFrom(EditPostViewModel.class)) {
                return (T) new EditPostViewModel(challenge, media);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }

        }
    }

    public class EditPost extends ViewModelProvider.NewInstanceFactory {
        private MXChallengeModel challenge;
        private MXPostModel post;
        /**
         * The post comes first here, the reverse of the view model constructor's argument order.
         */
        public EditPost(MXPostModel post,  MXChallengeModel challenge){
            super();
            this.post = post;
            this.challenge = challenge;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if(modelClass.isAssignableFrom(EditPostViewModel.class)) {
                return (T) new EditPostViewModel(challenge, post);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }

        }
    }
}
