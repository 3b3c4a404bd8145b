/*
 * Declares what the edit-profile view model offers its view: actions to take a captured picture,
 * cancel an upload and submit first and last names, plus LiveData streams for the user, screen
 * closing, the progress dialog message and the dialog cancel button.
 */
package com.jd.maxplore.screens.editprofile;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.io.File;

public interface EditProfileContract {
    interface ViewModel extends MaxploreBaseViewModelContract {
        void cancelUpload();
        void onPictureCaptured(File capturedImage);
        void submitChanges(String firstName, String lastName);

        Long getLoggedUserId();
        LiveData<MXUser> requestUser();
        LiveData<Boolean> requestCloseScreen();
        LiveData<Integer> requestProgressDialogMessage();
        LiveData<Boolean> requestRemoveDialogCancelButton();
    }
}
