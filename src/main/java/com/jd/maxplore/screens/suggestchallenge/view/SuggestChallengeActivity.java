/*
 * Hosts the suggest-challenge fragment in suggest_challenge_content and supplies it with a view
 * model factory and a key that includes the task id. Closing the screen goes through finish, so
 * the exit always uses the slide animation.
 */
package com.jd.maxplore.screens.suggestchallenge.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.suggestchallenge.viewmodel.provider.SuggestChallengeProvider;
import com.jd.maxplore.util.ActivityUtils;

public class SuggestChallengeActivity extends MaxploreBaseActivity implements SuggestChallengeFragment.SuggestChallengeHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Naša view
        setContentView(R.layout.suggest_challenge_activity);

        startComponents();
    }

    @Override
    public void startComponents() {

        myContext = this;

        // Fragment
        SuggestChallengeFragment fragment = (SuggestChallengeFragment) getSupportFragmentManager().findFragmentById(R.id.suggest_challenge_content);
        // After the activity is recreated, the fragment manager has already restored the fragment.
        // A new one is created and attached only when none is found, so the screen never holds two
        // fragments.
        if (fragment == null) {
            // Create the fragment
            fragment = new SuggestChallengeFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), fragment, R.id.suggest_challenge_content);
        }

        // ViewModel Factory DIP
        SuggestChallengeProvider viewModelProvider = new SuggestChallengeProvider();

        // System's viewmodel
        fragment.defineViewModelFactory(viewModelProvider.new SuggestChallenge(), "SuggestChallengeActivity:SuggestChallengeViewModel:" + getTaskId());

    }

    @Override
    public void finish() {
        // The transition has to be overridden right after super.finish() so that this exit uses
        // the slide-out animations instead of the default ones.
        super.finish();
        // Override transitions
        this.overridePendingTransition(R.anim.maxplore_transition_slide_in_top, R.anim.maxplore_transition_slide_out_bottom);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        // Routing through finish() gives every host-requested close the same animated exit.
        finish();
    }
}
