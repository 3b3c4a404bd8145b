/*
 * Hosts one ProfileFragment in the profile_content container and serves as its ProfileHost,
 * turning the fragment's navigation requests into activity starts with slide or fade transitions.
 * The fragment is wired up only when the launching intent carries an EXTRA_USER_ID other than -1.
 * startComponents then reuses any fragment the fragment manager already holds, or attaches a new
 * one, and gives it a Profile provider for that user. onResume and onStop pass the activity's
 * visibility to the fragment, and back presses reach the fragment first.
 */
package com.jd.maxplore.screens.profile.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.profile.viewmodel.provider.ProfileProvider;
import com.jd.maxplore.util.ActivityUtils;

public class ProfileActivity extends MaxploreBaseActivity implements ProfileFragment.ProfileHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        // An id that is missing or equal to the -1 default skips startComponents, so the fragment
        // never receives a view-model factory.
        if (getIntent().getExtras() != null && getIntent().getExtras().getLong("EXTRA_USER_ID", -1L) != -1L) {
            startComponents();
        }
    }

    @Override
    public void startComponents() {
        myContext = this;
        // Looking the fragment up first means a fragment the manager restored after recreation is
        // reused instead of a second one being attached.
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_content);
        if (profileFragment == null) {
            profileFragment = new ProfileFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), profileFragment, R.id.profile_content);
        }
        // No default is given here, so this relies on the extras check in onCreate having passed.
        Long userId = getIntent().getExtras().getLong("EXTRA_USER_ID");
        ProfileProvider provider = new ProfileProvider();
        // The key includes the id, so user 42 gets "ProfileActivity:ProfileViewModel42" and each
        // user id maps to its own view-model entry.
        profileFragment.defineViewModelFactory(provider.new Profile(userId), "ProfileActivity:ProfileViewModel"+userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment reacts to visibility through onHiddenChanged, so the activity becoming
        // visible is reported as not hidden.
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_content);
        if (profileFragment != null) {
            profileFragment.onHiddenChanged(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_content);
        if (profileFragment != null) {
            // After onStop the activity is no longer visible, which is reported to the fragment as
            // hidden.
            profileFragment.onHiddenChanged(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The override comes after super.finish() so it replaces the default exit animation with
        // the top and bottom slide.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_top, R.anim.maxplore_transition_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_content);
        // A true result means the fragment consumed the back press, so the activity neither
        // finishes nor pops.
        if (profileFragment != null && profileFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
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
    public void logProfileScreenName() {
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_content);
        if (profileFragment != null) {
            profileFragment.logScreenName(this, R.string.maxplore_screen_name_user_profile, ProfileFragment.class.getSimpleName());
        }
    }

    @Override
    public void animateNavigationBarIcon(int positionTag) {
    }

    @Override
    public void openFollowers(Intent intent) {
        // Each open method starts the given intent and then calls overridePendingTransition, which
        // applies to the start just made. Followers, following, map, statistics, ranking,
        // settings, edit and notifications all slide in from the right.
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openFollowing(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserMap(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserStatistics(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openRanking(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openSettings(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openEditProfile(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openNotifications(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUserProfile(Intent intent) {
        // User profiles and challenges slide up from the bottom instead, matching the vertical
        // slide used in finish.
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void openChallenge(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void onEditPostOpen() {
        // No activity is started here; only the transition of a start made elsewhere is
        // overridden.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void onFullScreenModeStarted() {
        overridePendingTransition(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);
    }
}
