package com.jd.maxplore.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.util.FunctionUtil;

/**
 * Base of every screen's Activity. It keeps the screen's context, follows the app language
 * preference and ends the session on logout.
 */
public abstract class MaxploreBaseActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected Context myContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the process was ended no view model is kept, and fragments restored here would
        // build theirs before startComponents gives them their factory: the screen starts anew.
        super.onCreate(getLastNonConfigurationInstance() == null ? null : savedInstanceState);

        // A screen that changes the language itself unregisters right after this call.
        FunctionUtil.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Likewise the views, whose pagers would look for the fragments that were not restored.
        if (getLastNonConfigurationInstance() != null) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FunctionUtil.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Finds the screen's fragment, or attaches a new one, and gives it its view model factory.
     * Called from onCreate after setContentView.
     */
    public abstract void startComponents();

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Screens left open behind the settings are rebuilt in the newly selected language.
        if (MaxplorePreferences.APP_SELECTED_LANGUAGE_POSITION.equals(key)) {
            recreate();
        }
    }

    /**
     * Ends the session: the logged-out flag is set, so neither MainActivity nor LoginActivity
     * resumes it, and the stored config and logged user are removed. The login screen then
     * starts in a new task, so Back cannot return to a screen of the old session.
     */
    public void logout() {
        MaxplorePreferences.setLoggedOut(true);

        MaxploreConfig config = MaxploreConfigDao.get();
        if (config != null) {
            if (config.getLoggedUser().getTargetId() != 0) {
                ObjectBox.get().boxFor(MXUser.class).remove(config.getLoggedUser().getTargetId());
            }
            ObjectBox.get().boxFor(MaxploreConfig.class).remove(config);
        }

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
