/*
 * Holds the state of one image editing session: the challenge, the image file and the mode, all
 * set at construction except the file, which onImageEdited replaces with the cropped output before
 * raising the finish signal.
 */
package com.jd.maxplore.screens.imageeditor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.imageeditor.ImageEditorContract;

import java.io.File;

public class ImageEditorViewModel extends MaxploreBaseViewModel implements ImageEditorContract.ViewModel {

    /*Fields used to handle callbacks and optional values.*/
    private MutableLiveData<Boolean> finishImageEdition;

    private MXChallenge challenge;
    private File capturedImage;

    private boolean capturedProfilePicture;

    public ImageEditorViewModel(MXChallenge challenge, File capturedImage, boolean isCapturingProfilePicture) {
        this.challenge = challenge;
        this.capturedImage = capturedImage;
        this.capturedProfilePicture = isCapturingProfilePicture;
    }

    /**
     * This screen has no list, so the base class list hooks report no list and an empty one.
     */
    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    public void start() {

        // Only clears the first-start flag; there is nothing to load.
        if(isFirstStart){
            isFirstStart = false;
        }
    }

    @Override
    public LiveData<Boolean> requestFinishImageEdition() {
        // Created lazily on first request; onImageEdited writes to it, so the fragment's request
        // in onCreate has to come before any edit is reported.
        if(finishImageEdition == null)
            finishImageEdition = new MutableLiveData<>();
        return finishImageEdition;
    }

    @Override
    public MXChallenge getSelectedChallenge() { return challenge; }

    @Override
    public File getCapturedImage() { return capturedImage; }

    @Override
    public boolean isCapturingProfilePicture() { return capturedProfilePicture; }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public void onImageEdited(String encodedImage) {
        capturedImage = new File(encodedImage);
        finishImageEdition.setValue(true);
        // Cleared once delivered, so an observer that comes after a rotation does not leave again.
        finishImageEdition.setValue(false);
    }

}
