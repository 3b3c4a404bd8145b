/*
 * Declares what the edit-post fragment may read from and tell its view model: LiveData streams for
 * user, challenge, media, caption, load errors and the resulting new or edited post, plus plain
 * getters for captured files and settings.
 */
package com.jd.maxplore.screens.editpost;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.io.File;

public interface EditPostContract {

    interface ViewModel extends MaxploreBaseViewModelContract {
        LiveData<MXUser> requestUser();
        LiveData<MXChallengeModel> requestChallenge();
        LiveData<File> requestPicture();
        LiveData<File> requestVideo();
        LiveData<String> requestMediaUrl();
        LiveData<String> requestPostCaption();
        LiveData<Boolean> requestMediaUrlError();
        LiveData<MXPostModel> requestNewPost();
        LiveData<MXPostModel> requestEditedPost();
        File getCapturedImage();
        File getCapturedVideo();
        int getMediaType();
        int getScreenName();
        int getMode();
        /**
         * imageSize holds width then height; the fragment may pass null for an image with no
         * captured file.
         */
        void onPostSubmitted(int[] imageSize, String caption);
    }

}
