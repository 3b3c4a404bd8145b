/*
 * Hosts the use policy screen. It inflates the layout and adds a UsePolicyFragment to the content
 * container when none is present. It then gives the fragment its view model factory and store key.
 * The fragment's back image calls closeScreen, which finishes the activity with a slide
 * transition.
 */
package com.jd.maxplore.screens.usepolicy.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.usepolicy.viewmodel.provider.UsePolicyProvider;
import com.jd.maxplore.util.ActivityUtils;

public class UsePolicyActivity extends MaxploreBaseActivity implements UsePolicyFragment.PrivacyPolicyHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_policy_activity);
        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = this;

        UsePolicyFragment privacyPolicyFragment =
                (UsePolicyFragment) getSupportFragmentManager().findFragmentById(R.id.privacy_policy_content);
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // attached only when the container is empty; otherwise two fragments would stack.
        if (privacyPolicyFragment == null) {
            privacyPolicyFragment = new UsePolicyFragment();
            ActivityUtils.attachFragmentToActivity(
                    getSupportFragmentManager(), privacyPolicyFragment, R.id.privacy_policy_content);
        }
        // This runs for new and restored fragments alike, so a restored fragment also receives the
        // factory and key.
        privacyPolicyFragment.defineViewModelFactory(new UsePolicyProvider().new PrivacyPolicy(), "UsePolicyActivity:UsePolicyViewModel");
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so that this activity's exit uses the slide animations.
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
