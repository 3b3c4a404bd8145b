/*
 * Hosts the image cropping screen. It reads intent extras to choose between editing a challenge
 * post image and a profile picture, builds the view model factory for that mode and attaches the
 * fragment. The fragment reports back through closeScreen and finishImageEdition, where this
 * activity either starts the next screen or leaves with a slide transition.
 */
package com.jd.maxplore.screens.imageeditor.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.imageeditor.viewmodel.provider.ImageEditorProvider;
import com.jd.maxplore.util.ActivityUtils;

import java.io.File;

public class ImageEditorActivity extends MaxploreBaseActivity implements ImageEditorFragment.ImageEditorHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);

        // The fragment is only set up when a non-zero challenge id or the profile picture flag is
        // present; otherwise the layout stays without content.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0) != 0 || getIntent().getExtras().getBoolean("EXTRA_CAPTURE_PROFILE_PICTURE", false))
                startComponents();
        }

    }

    @Override
    public void startComponents() {

        //Helps identifying the current activity in the backStack.
        myContext = this;

        //Instantiation and Creation of an instance of the current Fragment.
        ImageEditorFragment imageEditor = (ImageEditorFragment) getSupportFragmentManager().findFragmentById(R.id.image_editor_content);
        // After recreation the fragment manager already holds the fragment, so a new one is only
        // attached when none is found.
        if(imageEditor == null){
            imageEditor = new ImageEditorFragment();
            ActivityUtils.attachFragmentToActivity(this.getSupportFragmentManager(), imageEditor, R.id.image_editor_content);
        }

        File capturedImage = (File) getIntent().getExtras().getSerializable("EXTRA_CAPTURED_IMAGE");

        MXChallenge challenge = null;
        boolean isCapturingProfilePicture = false;

        // A challenge id wins over the profile flag: with id 7 and the flag true, the challenge is
        // loaded and profile mode stays false; id 0 means profile mode.
        if(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0) != 0){
            challenge = MXChallengeDao.get(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID"));
        }else{
            isCapturingProfilePicture = true;
        }


        //Declaration and creation of the ViewModel factory for the current Fragment
        imageEditor.defineViewModelFactory(new ImageEditorProvider().new ImageEditor(challenge, capturedImage, isCapturingProfilePicture), "ImageEditorActivity:ImageEditorViewModel:" + this.getTaskId() + ":" + isCapturingProfilePicture);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }
    @Override
    public void finishImageEdition(Intent intent) {
        // Starts the next screen without finishing this one, using the forward slide pair, while
        // finish uses the reverse pair.
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }
}
