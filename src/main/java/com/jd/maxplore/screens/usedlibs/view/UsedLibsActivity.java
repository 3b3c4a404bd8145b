/*
 * Hosts the used-libraries screen: on creation it reuses or attaches the fragment in the content
 * container, gives it a view model factory and key, and finishes with a slide animation when the
 * fragment asks it to close.
 */
package com.jd.maxplore.screens.usedlibs.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.usedlibs.viewmodel.provider.UsedLibsProvider;
import com.jd.maxplore.util.ActivityUtils;

public class UsedLibsActivity extends MaxploreBaseActivity implements UsedLibsFragment.UsedLibsHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.used_libs_activity);

        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = this;
        // Looking the fragment up first keeps a restored fragment after recreation instead of
        // stacking a new one on top of it.
        UsedLibsFragment usedLibsFragment = (UsedLibsFragment) getSupportFragmentManager().findFragmentById(R.id.used_libs_content);

        if (usedLibsFragment == null) {
            usedLibsFragment = new UsedLibsFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), usedLibsFragment, R.id.used_libs_content);
        }

        UsedLibsProvider provider = new UsedLibsProvider();
        // The factory and key are handed over on every creation, so a restored fragment gets them
        // too; the key names the view model within the fragment's store.
        usedLibsFragment.defineViewModelFactory(provider.new UsedLibs(), "UsedLibsActivity:UsedLibsViewModel");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after finish so the closing screen uses these slide animations instead of the
        // default ones.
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
