/*
 * Supplies a ViewModel factory that builds a CommentsViewModel around the post given to its
 * constructor, since that ViewModel needs the post and cannot be made with no arguments.
 */
package com.jd.maxplore.screens.comments.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.screens.comments.viewmodel.CommentsViewModel;

public class CommentsProvider {
    public class Comments extends ViewModelProvider.NewInstanceFactory {
        private MXPost selectedPost;

        public Comments(MXPost selectedPost) {
            this.selectedPost = selectedPost;
        }

        @Override
        public @NonNull <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only CommentsViewModel or one of its supertypes is accepted; any other requested
            // class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(CommentsViewModel.class)) {
                return (T) new CommentsViewModel(selectedPost);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
