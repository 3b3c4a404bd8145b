package com.jd.maxplore.screens.challenge.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.challenge.viewmodel.provider.ChallengeProvider;
import com.jd.maxplore.util.ActivityUtils;

/**
 * The activity responsible for showing challenge data.
 */

public class ChallengeActivity extends MaxploreBaseActivity
        implements ChallengeFragment.ChallengeHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the activity layout
        setContentView(R.layout.challenge_activity);
        // Load the Challenge Fragment
        if (getIntent().getExtras() != null){
            // Without extras there is no challenge id, so no fragment is attached and no view
            // model factory is set.
            startComponents();
        }
    }

    @Override
    public void startComponents() {
        myContext = this;
        // Look up the fragment in the fragment manager
        ChallengeFragment fragment = (ChallengeFragment) getSupportFragmentManager().findFragmentById(R.id.challenge_content);
        // After recreation the fragment manager may already hold the fragment; reusing it avoids
        // attaching a second copy.
        if(fragment == null) {
            // Create the challenge fragment
            fragment = new ChallengeFragment();
            // Attach the fragment using the Activity Utils class.
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), fragment, R.id.challenge_content);
        }
        // Creates the viewModel factory with the necessary parameter and define the fragment
        // view model
        long challengeId = getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID");
        ChallengeProvider challengeProvider = new ChallengeProvider();
        // Challenge is an inner class, so it needs a ChallengeProvider instance to be created.
        ChallengeProvider.Challenge provider = challengeProvider.new Challenge(challengeId);
        fragment.defineViewModelFactory(provider, "ChallengeActivity:"+challengeId);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the slide-out animation applies to this closing screen.
        overridePendingTransition(
                R.anim.maxplore_transition_slide_in_top,
                R.anim.maxplore_transition_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // Delegate the processing to the fragment
        ChallengeFragment fragment = (ChallengeFragment) getSupportFragmentManager().findFragmentById(R.id.challenge_content);
        if (fragment != null && fragment.onBackPressed()){
            return;
        }
        // If the fragment does not care about the back press then call super
        super.onBackPressed();
    }

    // Common Actions

    @Override
    public void logout() {
        super.logout();
    }

    // ChallengeFragment.ChallengeHost implementation

    @Override
    public void openCamera(Intent intent) {
        startActivity(intent);
        overridePendingTransition(
                R.anim.maxplore_transition_slide_in_bottom,
                R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void challengeLocationOnMaxplore(Intent intent) {
        startActivity(intent);
        // This screen is closed when the location opens in the app, but stays open behind Google
        // Maps.
        finish();
    }

    @Override
    public void challengeLocationOnGoogleMaps(Intent intent) {
        startActivity(intent);
    }
}
