/*
 * Hosts the prize screen: it inflates the layout, reuses or attaches the prize fragment, and hands
 * that fragment a view model factory together with a key string.
 */
package com.jd.maxplore.screens.prize.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.prize.viewmodel.provider.PrizeProvider;
import com.jd.maxplore.util.ActivityUtils;

public class PrizeActivity extends MaxploreBaseActivity implements PrizeFragment.PrizeHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_activity);

        startComponents();
    }

    @Override
    public void startComponents() {
        myContext = PrizeActivity.this;

        PrizeFragment prizeFragment = (PrizeFragment)getSupportFragmentManager().findFragmentById(R.id.prize_content);
        // A fragment already in the container, such as one restored after recreation, is reused so
        // that a second one is not attached.
        if (prizeFragment == null) {
            // Create the fragment
            prizeFragment = new PrizeFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(),
                    prizeFragment, R.id.prize_content);
        }
        PrizeProvider.Prize factory = (new PrizeProvider()).new Prize();
        // The key string ends with the task id, so it differs between tasks.
        prizeFragment.defineViewModelFactory(factory, "PrizeActivity:PrizeViewModel:"+getTaskId());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation replaces the default exit; closeScreen
        // routes through here to get it.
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
