/*
 * Hosts the user map screen. When the launching intent carries a user id, it places a
 * UserMapFragment in its container and gives it a view model factory bound to that id. The
 * fragment then calls back through the host methods to close the screen or to open a post or a
 * country, each with its own transition animation.
 */
package com.jd.maxplore.screens.usermap.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.usermap.viewmodel.provider.UserMapProvider;
import com.jd.maxplore.util.ActivityUtils;

public class UserMapActivity extends MaxploreBaseActivity implements UserMapFragment.UserMapHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_map_activity);
        // Components start only when the intent has extras and EXTRA_USER_ID is not -1. A missing
        // key reads as -1, so without an id the screen stays empty.
        if (getIntent().getExtras() != null) {
            Long userId  = getIntent().getExtras().getLong("EXTRA_USER_ID", -1);
            if (userId != -1) {
                startComponents();
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void startComponents() {
        myContext = this;
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking in the container first reuses a fragment that the fragment manager restored, for
        // example after a rotation, instead of adding a second one.
        UserMapFragment mainFragment = (UserMapFragment) fragmentManager.findFragmentById(R.id.user_map_content);
        if (mainFragment == null) {
            mainFragment = new UserMapFragment();
            ActivityUtils.attachFragmentToActivity(fragmentManager, mainFragment, R.id.user_map_content);
        }
        Long userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
        UserMapProvider.UserMap viewModelFactory = new UserMapProvider().new UserMap(userId);
        // The key embeds the user id. For example, id 42 gives
        // "UserMapActivity:UserMapViewModel:42".
        mainFragment.defineViewModelFactory(viewModelFactory,"UserMapActivity:UserMapViewModel:"+userId);
    }

    @Override
    public void finish() {
        super.finish();
        // This is applied right after super.finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left,R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void logout() {
        super.logout();

    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void openSelectedPost(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom,R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void openSelectedCountry(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.maxplore_transition_fade_in,R.anim.maxplore_transition_fade_out);
    }
}
