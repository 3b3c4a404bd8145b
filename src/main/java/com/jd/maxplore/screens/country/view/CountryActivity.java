/*
 * Hosts the country screen. It requires a country code extra, attaches a CountryFragment and hands
 * it a ViewModel factory built from the country code and user id. Tapping the faded background or
 * the fragment's close action finishes the activity with a fade transition.
 */
package com.jd.maxplore.screens.country.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.country.viewmodel.provider.CountryProvider;
import com.jd.maxplore.util.ActivityUtils;

public class CountryActivity extends MaxploreBaseActivity implements CountryFragment.CountryHost, View.OnClickListener {

    static {
        // Enables AppCompat's loading of vector drawables from resources. As a static block, it
        // runs once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.country_activity);

        // Without a country code there is nothing to show, so the activity closes at once.
        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("EXTRA_COUNTRY_CODE") != null) {
            startComponents();
        } else {
            this.finish();
        }
    }

    @Override
    public void startComponents() {
        this.myContext = this;

        findViewById(R.id.country_background_fade).setOnClickListener(this);

        // An existing fragment, as after a configuration change, is reused so that a second one is
        // not attached.
        CountryFragment fragment = (CountryFragment) getSupportFragmentManager().findFragmentById(R.id.country_content);
        if (fragment == null) {
            fragment = new CountryFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), fragment, R.id.country_content);
        }

        if (this.getIntent().getExtras() != null) {
            String countryCode = this.getIntent().getExtras().getString("EXTRA_COUNTRY_CODE");
            // getLong yields 0 when the user id extra is absent.
            Long userId = this.getIntent().getExtras().getLong("EXTRA_USER_ID");
            // The key embeds the code and the user, e.g. code BR and user 7 give
            // "...:Country:BR:7", so each pair gets its own ViewModel.
            fragment.defineViewModelFactory(new CountryProvider().new CountryCode(countryCode,userId), "CountryActivity:CountryViewModel:Country:" + countryCode + ":" + userId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.country_background_fade) {
            this.finish();
        }
    }

    @Override
    public void logout() {
        super.logout();

    }

    @Override
    public void closeScreen() {
        this.finish();
    }
}
