/*
 * Hosts the notifications fragment and carries out the navigation the fragment requests through
 * NotificationsHost. On creation it either reuses the fragment the fragment manager restored or
 * adds a new one. It hands that fragment its view model factory and key. Each open request starts
 * the given intent with its own slide animation; the challenges request closes this screen
 * instead.
 */
package com.jd.maxplore.screens.notifications.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.notifications.viewmodel.provider.NotificationsProvider;
import com.jd.maxplore.util.ActivityUtils;

public class NotificationsActivity extends MaxploreBaseActivity implements NotificationsFragment.NotificationsHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notifications_activity);

        startComponents();
    }


    /*
     * **************************************
     * DEFINE COMPONENTS AND ADD FRAGMENT TO THE VIEW
     * **************************************
     * */

    @Override
    public void startComponents() {
        // The fragment is looked up first, so after a recreation the restored instance is reused
        // instead of stacking a second one.
        myContext = this;
        NotificationsFragment fragment = (NotificationsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.notifications_content);

        if (fragment == null) {
            fragment = new NotificationsFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), fragment, R.id.notifications_content);
        }

        // The factory and key are given to the fragment on every creation, whether the fragment is
        // new or restored.
        fragment.defineViewModelFactory(new NotificationsProvider().new Notifications(), "FollowActivity:NotificationsViewModel");
    }


    /*
     * **************************************
     * OVERRIDE METHODS
     * **************************************
     * */
    @Override
    public void finish() {
        super.finish();

        // Closing slides the screen out to the right, opposite to the way profile and ranking
        // screens enter.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void logout() {
        super.logout();
    }


    /*
     * **************************************
     * LISTENER FROM VIEW
     * **************************************
     * */


    @Override
    public void closeScreen() {
        finish();
    }


    /*
    * **************************************
    * START ACTIVITIES
    * **************************************
    * */

    @Override
    public void openNotificationPost(Intent intent) {
        startActivity(intent);

        // Posts enter from the bottom, unlike profile and ranking, which enter from the right.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void openNotificationProfile(Intent intent) {
        startActivity(intent);

        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openNotificationChallenges(Intent intent) {
        startActivity(intent);

        // This screen finishes after launching the challenge target, so back navigation does not
        // return to the notification list.
        finish();
    }

    @Override
    public void openNotificationRanking(Intent intent) {
        startActivity(intent);

        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

}
