/*
 * Hosts the edit-profile screen by attaching an EditProfileFragment and handing it a view-model
 * factory plus a per-task key. It serves the fragment as its host, opening the camera, closing the
 * screen and delegating logout, and adds slide transitions on entry to the camera and on finish. A
 * captured picture comes back as a new intent carrying a File, which is forwarded to the fragment.
 */
package com.jd.maxplore.screens.editprofile.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.editprofile.viewmodel.provider.EditProfileProvider;
import com.jd.maxplore.util.ActivityUtils;

import java.io.File;

public class EditProfileActivity extends MaxploreBaseActivity implements EditProfileFragment.EditProfileHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);

        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = this;
        EditProfileFragment editProfileFragment = (EditProfileFragment) getSupportFragmentManager()
                .findFragmentById(R.id.edit_profile_content);
        // A fragment restored by the fragment manager after recreation is reused rather than added
        // a second time.
        if (editProfileFragment == null) {
            editProfileFragment = new EditProfileFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(),
                    editProfileFragment,
                    R.id.edit_profile_content);
        }
        // Runs on every creation, restored fragment included, so the fragment always gets a
        // factory; the task id in the key keeps view models of separate tasks apart.
        editProfileFragment.defineViewModelFactory(
                new EditProfileProvider().new EditProfile(),
                "EditProfileActivity:" + "EditProfileViewModel" + ":" + getTaskId());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the captured-image extra are ignored, so other re-launches of this
        // activity leave the form untouched.
        if (intent.getExtras() != null && intent.hasExtra("EXTRA_CAPTURED_IMAGE")) {
            EditProfileFragment fragment = (EditProfileFragment) getSupportFragmentManager().findFragmentById(R.id.edit_profile_content);
            if (fragment != null) {
                fragment.onNewPictureReceived((File) intent.getExtras().getSerializable("EXTRA_CAPTURED_IMAGE"));
            }
        }
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void openCamera(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
