/*
 * Holds the add/edit post screen's state as LiveData streams that the view observes. The
 * constructor seeds them once, from the challenge and from either a freshly captured media file
 * (add mode) or an existing post (edit mode). The public constructors choose the mode. The private
 * one creates the LiveData through the request* getters before setting any value. On submit, add
 * mode builds a new unsaved post and publishes it. Edit mode changes the caption and saves through
 * the repository, then publishes the post or an error message.
 */
package com.jd.maxplore.screens.editpost.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.editpost.EditPostContract;
import com.jd.maxplore.screens.editpost.model.EditPostRepository;
import com.jd.maxplore.util.EnumUtil;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

public class EditPostViewModel extends MaxploreBaseViewModel implements EditPostContract.ViewModel {

    /**
     * Holds an EnumUtil.MXMode value, fixed at construction, that picks the branches in the
     * constructor, getScreenName and onPostSubmitted.
     */
    private int mode;
    private int mediaType;
    private EditPostRepository mRepository;
    /**
     * Set only in edit mode when a post is passed; its caption is changed in place on submit, and
     * this same instance is published after a successful save.
     */
    private MXPostModel editedPost;

    /**
     * requestedEditedPost and requestedNewPost are not created by the constructor, so the view
     * must call requestEditedPost or requestNewPost before submitting, or the setValue in
     * onPostSubmitted meets a null field.
     */
    private MutableLiveData<MXPostModel> requestedEditedPost;
    private MutableLiveData<MXPostModel> requestedNewPost;
    private MutableLiveData<MXChallengeModel> requestedChallenge;
    private MutableLiveData<MXUser> requestedUser;
    private MutableLiveData<String> requestedPostCaption;
    private MutableLiveData<File> requestedImage;
    private MutableLiveData<File> requestedVideo;
    private MutableLiveData<String> requestedMediaUrl;
    private MutableLiveData<Boolean> requestedMediaUrlError;

    public EditPostViewModel(MXChallengeModel challenge, MXPostModel editPost) {
        this(EnumUtil.MXMode.EDIT.value, challenge, null, editPost);
    }

    public EditPostViewModel(MXChallengeModel challenge, File capturedMedia) {
        this(EnumUtil.MXMode.ADD.value, challenge, capturedMedia, null);
    }

    private EditPostViewModel(int mode, MXChallengeModel challenge, File capturedMedia, MXPostModel editPost) {
        // The identity map gives the repository its own LiveData that re-emits every value of the
        // global connection LiveData.
        mRepository = new EditPostRepository(Transformations.map(MaxploreConnection.get(), (input) -> input));
        this.mode = mode;
        // The media type comes from the challenge, not from the file or the post, and decides
        // image versus video in both modes.
        mediaType = challenge.getMediaType();
        // These calls create the seven LiveData fields that are set below and must run before any
        // setValue on them.
        requestChallenge();
        requestUser();
        requestPostCaption();
        requestPicture();
        requestVideo();
        requestMediaUrl();
        requestMediaUrlError();

        requestedChallenge.setValue(challenge);
        requestedUser.setValue(mRepository.getLoggedUser());
        // In add mode the captured file goes to the image stream when the challenge type is IMAGE,
        // and to the video stream for any other type.
        if(getMode() == EnumUtil.MXMode.ADD.value) {
            if(getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
               requestedImage.setValue(capturedMedia);
            } else {
               requestedVideo.setValue(capturedMedia);
            }
        } else {
            if(editPost != null) {
                editedPost = editPost;
                requestedPostCaption.setValue(editedPost.getCaption());
                // An image shows its full URL, and a video shows its thumbnail URL when it is
                // non-empty. A video without a thumbnail, or a missing post, raises the error flag
                // instead of setting a URL.
                if(getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
                    requestedMediaUrl.setValue(editedPost.getMedia().getUrl());
                } else if(editedPost.getMedia().getThumbUrl() != null && !editedPost.getMedia().getThumbUrl().isEmpty()) {
                    requestedMediaUrl.setValue(editedPost.getMedia().getThumbUrl());
                } else {
                    requestedMediaUrlError.setValue(true);
                }
            } else {
                requestedMediaUrlError.setValue(true);
            }
        }

    }

    @Override
    public void start() {
        // Only clears the inherited first-start flag; no data is loaded here.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    /**
     * Each request* getter creates its LiveData on first call and returns that same instance
     * afterwards, so every observer shares one stream.
     */
    @Override
    public LiveData<MXUser> requestUser() {
        if(requestedUser == null) {
            requestedUser = new MutableLiveData<>();
        }
        return requestedUser;
    }

    @Override
    public LiveData<MXChallengeModel> requestChallenge() {
        if(requestedChallenge == null) {
            requestedChallenge = new MutableLiveData<>();
        }
        return requestedChallenge;
    }

    @Override
    public LiveData<MXPostModel> requestNewPost() {
        if(requestedNewPost == null) {
            requestedNewPost = new MutableLiveData<>();
        }
        return requestedNewPost;
    }

    @Override
    public LiveData<MXPostModel> requestEditedPost() {
        if(requestedEditedPost == null) {
            requestedEditedPost = new MutableLiveData<>();
        }
        return requestedEditedPost;
    }

    @Override
    public LiveData<String> requestPostCaption() {
        if(requestedPostCaption == null) {
            requestedPostCaption = new MutableLiveData<>();
        }

        return requestedPostCaption;
    }

    @Override
    public LiveData<File> requestPicture() {
        if(requestedImage == null) {
            requestedImage = new MutableLiveData<>();
        }
        return requestedImage;
    }

    @Override
    public LiveData<File> requestVideo() {
        if(requestedVideo == null) {
            requestedVideo = new MutableLiveData<>();
        }
        return requestedVideo;
    }

    @Override
    public LiveData<String> requestMediaUrl() {
        if(requestedMediaUrl == null) {
            requestedMediaUrl = new MutableLiveData<>();
        }
        return requestedMediaUrl;
    }

    @Override
    public LiveData<Boolean> requestMediaUrlError() {
        if(requestedMediaUrlError == null) {
            requestedMediaUrlError = new MutableLiveData<>();
        }
        return requestedMediaUrlError;
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int getScreenName() {
        // For example, ADD gives the created-post screen name, and any other mode gives the
        // edit-post name.
        return getMode() == EnumUtil.MXMode.ADD.value ? R.string.maxplore_screen_name_created_post : R.string.maxplore_screen_name_edit_post;
    }

    @Override
    public File getCapturedImage() {
        // Returns null in edit mode, because the image stream is set only in add mode.
        return requestedImage.getValue();
    }

    @Override
    public File getCapturedVideo() {
        return requestedVideo.getValue();
    }

    @Override
    public void onPostSubmitted(int[] dimensions, String caption) {
        // In add mode dimensions[0] is the width and dimensions[1] the height, so the array needs
        // at least two entries. The post gets the challenge, the current time and the device's
        // default zone ID, and is only published, not saved.
        if(getMode() == EnumUtil.MXMode.ADD.value) {
            MXPostModel post = new MXPostModel();
            MXMediaModel media = new MXMediaModel();
            media.setType(getMediaType());
            media.setWidth(dimensions[0]);
            media.setHeight(dimensions[1]);

            post.setChallenge(requestedChallenge.getValue());
            post.setChanged(new Date());
            post.setChangedTimeZone(TimeZone.getDefault().getID());
            post.setCaption(caption);
            post.setMedia(media);

            requestedNewPost.setValue(post);
        } else if(editedPost == null) {
            message.setValue(new MessageWrapper(R.string.message_error_occurred));
        } else {
            // The caption is set before the call so that the saved and the published object match;
            // it stays changed even if the call fails.
            editedPost.setCaption(caption);
            mRepository.editPost(editedPost, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction data) {
                    requestedEditedPost.setValue(editedPost);
                }

                @Override
                public void onError(MXResponseFeedAction errorResponse) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String error) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        }

    }
}
