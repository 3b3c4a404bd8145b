/*
 * Validates the edited name and username and saves them, uploading a new profile picture first if
 * one was captured. The upload runs in steps: fetch an upload URL, send the file to it, then send
 * an update request with the resulting picture URL. Progress, the cancel-button state and the
 * close signal go to the fragment through lazily created LiveData, where -1 means dismiss the
 * progress dialog. The built request is kept, so a retry after a failed update can skip a picture
 * that has already been uploaded.
 */
package com.jd.maxplore.screens.editprofile.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseMediaUpload;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.editprofile.EditProfileContract;
import com.jd.maxplore.screens.editprofile.model.EditProfileRepository;
import com.jd.maxplore.util.EnumUtil;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileViewModel extends MaxploreBaseViewModel implements EditProfileContract.ViewModel {

    private EditProfileRepository mRepository;
    private MutableLiveData<MXUser> user;
    private String userName, userNickname;
    private File capturedPicture;
    private boolean isUpdatingProfilePicture;
    private MutableLiveData<Integer> progressMessage;
    private MutableLiveData<Boolean> removeDialogCancelButton, closeScreen;
    private MXRequestUpdateUser request;

    public EditProfileViewModel() {
        // The connection LiveData is mapped through an identity function, so the repository
        // receives the connection state unchanged as a separate LiveData.
        mRepository = new EditProfileRepository(Transformations.map(MaxploreConnection.get(), input -> input));
        // Creates the user LiveData before the logged user is set on it.
        requestUser();
        MXUser loggedUser = mRepository.getLoggedUser();
        if (loggedUser != null) {
            user.setValue(loggedUser);
        }
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    public LiveData<MXUser> requestUser() {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        return user;
    }

    @Override
    public LiveData<Integer> requestProgressDialogMessage() {
        if (progressMessage == null) {
            progressMessage = new MutableLiveData<>();
        }
        return progressMessage;
    }

    @Override
    public LiveData<Boolean> requestRemoveDialogCancelButton() {
        if (removeDialogCancelButton == null) {
            removeDialogCancelButton = new MutableLiveData<>();
        }
        return removeDialogCancelButton;
    }

    @Override
    public LiveData<Boolean> requestCloseScreen() {
        if (closeScreen == null) {
            closeScreen = new MutableLiveData<>();
        }
        return closeScreen;
    }

    @Override
    public Long getLoggedUserId() {
        // Null when no logged user was loaded, which then goes into the camera intent as the user
        // id.
        return user.getValue() != null ? Long.valueOf(user.getValue().getId()) : null;
    }

    @Override
    public void submitChanges(String name, String nickname) {
        // Names are checked after trimming: " ab " becomes "ab", length 2, and is rejected.
        if (name.trim().isEmpty() || name.trim().length() < 3) {
            message.setValue(new MessageWrapper(R.string.message_edit_profile_invalid_name));
        } else if (nickname.trim().isEmpty() || nickname.contains(" ") || nickname.contains("@")) {
            message.setValue(new MessageWrapper(R.string.message_edit_profile_invalid_username));
        } else {
            userName = name.trim();
            userNickname = nickname.trim();
            if (isUpdatingProfilePicture) {
                // No picture URL in the kept request means the new picture is not yet uploaded;
                // the update then continues in the callbacks, and the return stops the direct
                // update below.
                if (request == null || request.getProfilePictureURL() == null) {
                    progressMessage.setValue(R.string.message_edit_profile_uploading_picture);
                    mRepository.retrieveUploadURLProfilePicture(new ResponseCallback<MXResponseSimpleData>() {
                        @Override
                        public void onSuccess(MXResponseSimpleData response) {
                            // A cancel pressed while the URL was being fetched is honoured here,
                            // before any file is sent.
                            if (mRepository.isUploadCancelled()) {
                                progressMessage.setValue(-1);
                                message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_cancelled));
                            } else {
                                String uri = response.getResponseString();
                                uploadMedia(uri);
                            }
                        }

                        @Override
                        public void onError(MXResponseSimpleData response) {
                            progressMessage.setValue(-1);
                            message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_picture_error));
                        }

                        @Override
                        public void onError(String errorMessage) {
                            progressMessage.setValue(-1);
                            message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_picture_error));
                        }
                    });
                    return;
                }
            }
            // Reached with a picture only when the kept request already holds its uploaded URL,
            // e.g. after a failed update; the names are refreshed and the upload is not repeated.
            if (isUpdatingProfilePicture) {
                request.setName(userName);
                request.setNickname(userNickname);
                mRepository.updateUser(request, updateUserCallback);
            } else {
                request = new MXRequestUpdateUser();
                request.setName(userName);
                request.setNickname(userNickname);
                mRepository.updateUser(request, updateUserCallback);
            }
        }
    }

    @Override
    public void cancelUpload() {
        mRepository.cancelUpload();
    }

    @Override
    public void onPictureCaptured(File capturedPicture) {
        this.capturedPicture = capturedPicture;
        isUpdatingProfilePicture = true;
        request = null;
    }

    private void uploadMedia(String uri) {
        mRepository.uploadMedia(uri, capturedPicture, new Callback<MXResponseMediaUpload>() {
            @Override
            public void onResponse(@NonNull Call<MXResponseMediaUpload> call, @NonNull Response<MXResponseMediaUpload> response) {
                // Retrofit leaves the body null for unsuccessful HTTP responses, which is treated
                // as an upload error.
                MXResponseMediaUpload responsePositiveMedia = response.body();
                if (responsePositiveMedia != null) {
                    request = new MXRequestUpdateUser();
                    request.setName(userName);
                    request.setNickname(userNickname);
                    request.setProfilePictureURL(responsePositiveMedia.getUrl());
                    // Once the file is uploaded the dialog switches to finalizing and loses its
                    // cancel button, because only the update request is left.
                    progressMessage.setValue(R.string.message_edit_profile_finalizing);
                    removeDialogCancelButton.setValue(true);
                    mRepository.updateUser(request, updateUserCallback);
                } else {
                    progressMessage.setValue(-1);
                    message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_picture_error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<MXResponseMediaUpload> call, @NonNull Throwable t) {
                progressMessage.setValue(-1);
                // A cancelled upload also ends here, so the cancelled flag keeps it from being
                // logged to Crashlytics as an error.
                if (mRepository.isUploadCancelled()) {
                    message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_cancelled));
                } else {
                    Crashlytics.logException(t);
                    message.setValue(new MessageWrapper(R.string.message_edit_profile_upload_picture_error));
                }
            }
        });
    }

    /**
     * Shared by every path that sends an update request; all three outcomes first close the
     * progress dialog.
     */
    private ResponseCallback<MXResponseAction> updateUserCallback = new ResponseCallback<MXResponseAction>() {
        @Override
        public void onSuccess(MXResponseAction response) {
            progressMessage.setValue(-1);
            // Success also sets the refresh-profile preference before closing the screen.
            MaxplorePreferences.setRefreshProfile(true);
            closeScreen.setValue(true);
        }

        @Override
        public void onError(MXResponseAction response) {
            progressMessage.setValue(-1);
            // An error code for a nickname already in use gets its own message; any other code
            // gets the general error message.
            if (response.getCode().equals(EnumUtil.MXResponseCode.NICKNAME_ALREADY_IN_USE.value)) {
                message.setValue(new MessageWrapper(R.string.message_username_not_available));
            } else {
                message.setValue(new MessageWrapper(R.string.message_error_occurred));
            }
        }

        @Override
        public void onError(String errorMessage) {
            progressMessage.setValue(-1);
            if (errorMessage.equals(EnumUtil.MXResponseCode.NICKNAME_ALREADY_IN_USE.value)) {
                message.setValue(new MessageWrapper(R.string.message_username_not_available));
            } else {
                message.setValue(new MessageWrapper(R.string.message_error_occurred));
            }
        }
    };

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }
}
