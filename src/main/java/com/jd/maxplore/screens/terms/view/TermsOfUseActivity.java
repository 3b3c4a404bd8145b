/*
 * Hosts the terms-of-use screen: on creation it reuses or attaches the fragment in the content
 * container, hands it a view model factory and key, and closes with a slide animation when the
 * fragment asks it to.
 */
package com.jd.maxplore.screens.terms.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.terms.viewmodel.provider.TermsOfUseProvider;
import com.jd.maxplore.util.ActivityUtils;

public class TermsOfUseActivity extends MaxploreBaseActivity implements TermsOfUseFragment.TermsHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_use_activity);

        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = this;
        // Looking the fragment up first means that after recreation the restored fragment is
        // reused instead of a second one being attached.
        TermsOfUseFragment termsOfUseFragment = (TermsOfUseFragment) getSupportFragmentManager().findFragmentById(R.id.terms_content);

        if (termsOfUseFragment == null) {
            termsOfUseFragment = new TermsOfUseFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), termsOfUseFragment, R.id.terms_content);
        }

        TermsOfUseProvider provider = new TermsOfUseProvider();
        // The factory and key are handed over on every creation, including to a restored fragment;
        // the key names the view model within the fragment's store.
        termsOfUseFragment.defineViewModelFactory(provider.new Terms(), "TermsOfUseActivity:TermsOfUseViewModel");
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the closing screen uses these slide animations instead of
        // the default ones.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left,
                                  R.anim.maxplore_transition_slide_out_right);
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
