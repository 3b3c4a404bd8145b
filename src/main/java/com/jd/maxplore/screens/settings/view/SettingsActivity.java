/*
 * Hosts the settings screen. It places a SettingsFragment in the settings_content container, gives
 * it a SettingsProvider factory, and performs the navigation the fragment asks for through
 * SettingsHost. Screens opened from here slide in from the right, and finishing slides out to the
 * right. A language change replaces the stored context and then restarts this activity with its
 * own intent.
 */
package com.jd.maxplore.screens.settings.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.settings.viewmodel.provider.SettingsProvider;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.FunctionUtil;

public class SettingsActivity extends MaxploreBaseActivity implements SettingsFragment.SettingsHost
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        startComponents();

        FunctionUtil.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void startComponents()
    {
        myContext = this;

        // After recreation the fragment manager already holds the fragment, so a new one is
        // created and attached only when none is found, which avoids stacking a duplicate.
        SettingsFragment settingsFragment = (SettingsFragment)getSupportFragmentManager().findFragmentById(R.id.settings_content);

        if (settingsFragment == null)
        {
            settingsFragment = new SettingsFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), settingsFragment, R.id.settings_content);
        }

        // Runs on both paths, so a restored fragment gets a factory as well as a new one.
        settingsFragment.defineViewModelFactory(new SettingsProvider().new Settings(), "SettingsActivity:SettingsViewModel");
    }

    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish() so this slide replaces the default exit transition.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left,R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void logout()
    {
        super.logout();
    }

    // region SettingsHost Callback's
    @Override
    public void closeScreen()
    {
        SettingsActivity.this.finish();
    }

    @Override
    public void openMaxploreTeamScreen(Intent intent)
    {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openMailApp(Intent intent)
    {
        // Wrapped in a chooser titled with settings_email_sender so the user picks which mail app
        // handles the intent.
        startActivity(Intent.createChooser(intent, getString(R.string.settings_email_sender)));
    }

    @Override
    public void openTermsOfService(Intent intent)
    {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openPrivacyPolicy(Intent intent)
    {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void openUsedLibraries(Intent intent)
    {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void changeAppLanguage(int languageId)
    {
        // setLanguage returns the context to use from now on, and that context replaces myContext.
        myContext = FunctionUtil.setLanguage(myContext, languageId);
        // The activity's own intent is reused, so finishing and starting again rebuilds the same
        // screen under the new language.
        Intent refresh = SettingsActivity.this.getIntent();
        SettingsActivity.this.finish();
        startActivity(refresh);
    }
    // endregion
}
