/*
 * Hosts FollowFragment for one user's follow list and gives it a view model factory built from the
 * intent extras. It also handles the fragment's requests to close the screen or open a profile,
 * with slide transitions.
 */
package com.jd.maxplore.screens.follow.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.follow.viewmodel.provider.FollowProvider;
import com.jd.maxplore.util.ActivityUtils;

public class FollowActivity extends MaxploreBaseActivity implements FollowFragment.FollowHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.follow_activity);

        // Components start only when the extras contain EXTRA_USER_ID with a value other than -1.
        // Otherwise the fragment is never attached or given a factory.
        if (getIntent().getExtras() != null && getIntent().getExtras().getLong("EXTRA_USER_ID", -1) != -1)
            startComponents();
    }

    // region INITIALIZATION METHODS

    @Override
    public void startComponents() {
        myContext = this;

        FollowFragment
                followFragment = (FollowFragment) getSupportFragmentManager()
                                                    .findFragmentById(R.id.follow_content);

        // If the fragment manager already holds a fragment, such as after recreation, it is reused
        // rather than attached a second time.
        if (followFragment == null) {
            followFragment = new FollowFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), followFragment, R.id.follow_content);
        }

        long userId = getIntent().getExtras().getLong("EXTRA_USER_ID");
        // getInt returns 0 when EXTRA_ID is absent.
        int screenId = getIntent().getExtras().getInt("EXTRA_ID");
        FollowProvider.Follow viewModelFactory = (new FollowProvider()).new Follow(userId, screenId);
        // A key built from both user id and screen id gives each combination its own view model in
        // the store. For example, user 42 with screen 3 uses "FollowActivity:42:3".
        followFragment.defineViewModelFactory(viewModelFactory, "FollowActivity:" + userId + ":" + screenId);
    }

    // endregion

    // region ANIMATION METHODS

    @Override
    public void finish() {
        super.finish();
        // The slide animation runs on every finish, including the back action routed through
        // closeScreen.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    // endregion

    // region VIEW LISTENER METHODS

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void openUserProfile(Intent intent) {
        startActivity(intent);
        // The new screen slides up from the bottom while this one slides out at the top.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    // endregion

}
