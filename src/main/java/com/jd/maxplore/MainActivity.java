/*
 * Entry activity that sends the user to the Play Store page, the login screen or the main host
 * screen, and finishes itself on every path so it does not stay on the back stack. onCreate
 * chooses between the store redirect and initialize(), which reads the stored config and then
 * calls either login() or skipLogin().
 */
package com.jd.maxplore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.FunctionUtil;

public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened with a Google Play extra: redirect to the store page instead of starting the app
        if (getIntent().hasExtra("EXTRA_GOOGLE_PLAY_BETA") ||
                getIntent().hasExtra("EXTRA_GOOGLE_PLAY_LIVE")) {
            FunctionUtil.openAppOnGooglePlay();
            finish();
        } else {
            initialize();
        }
    }

    private void initialize() {
        try {
            MaxploreConfig config = MaxploreConfigDao.get();
            // A missing link anywhere in config, logged user or target, or a set logged-out
            // preference, forces the login screen; only a complete stored user with no logout
            // skips it.
            if (config == null || config.getLoggedUser() == null || config.getLoggedUser().getTarget() == null || MaxplorePreferences.getLoggedOut())
                login();
            else
                skipLogin(config.getLoggedUser().getTarget());
            finish();
        } catch (Exception e) {
            Crashlytics.logException(e);
            login();
            finish();
        }
    }

    private void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void skipLogin(MXUser user) {
        // Tagging crash reports with the user is best effort: a failure is logged and navigation
        // still goes on.
        try {
            Crashlytics.setUserIdentifier(String.valueOf(user.getId()));
            Crashlytics.setUserName(user.getName());
            Crashlytics.setUserEmail(user.getEmail());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        Intent intent = new Intent(this, MainHostActivity.class);
        intent.putExtra("EXTRA_LOGIN_SKIPPED", true);
        startActivity(intent);
    }
}
