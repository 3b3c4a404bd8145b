/*
 * Hosts the team screen. It inflates a layout with a fragment container, attaches a TeamFragment
 * unless one already exists, and hands the fragment a TeamViewModel factory with a fixed key. It
 * also serves as the fragment's host for closing the screen.
 */
package com.jd.maxplore.screens.team.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.team.viewmodel.provider.TeamProvider;
import com.jd.maxplore.util.ActivityUtils;

public class TeamActivity extends MaxploreBaseActivity implements TeamFragment.TeamHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.team_activity);

        startComponents();
    }

    @Override
    public void startComponents() {

        myContext = this;

        // After recreation the fragment manager restores the existing fragment, so it is looked up
        // first and a new one is attached only when none is found.
        TeamFragment teamFragment = (TeamFragment) getSupportFragmentManager().findFragmentById(R.id.team_content);

        if (teamFragment == null) {

            teamFragment = new TeamFragment();

            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), teamFragment, R.id.team_content);
        }

        TeamProvider provider = new TeamProvider();
        // The factory and key are given to the fragment on every call, including when the fragment
        // was reused.
        teamFragment.defineViewModelFactory(provider.new Team(), "TeamActivity:TeamViewModel");
    }

    @Override
    public void finish() {
        super.finish();

        // Closing the screen plays this slide animation pair instead of the default transition.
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
}
