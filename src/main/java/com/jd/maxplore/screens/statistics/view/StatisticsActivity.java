/*
 * Hosts the statistics fragment and gives it a ViewModel factory for one user. onCreate starts the
 * components only when the intent carries a parcelled user or a user id. The id comes from the
 * parcelled user when there is one and from the long extra otherwise. Back presses go to the
 * fragment first, and finishing plays a slide-out transition.
 */
package com.jd.maxplore.screens.statistics.view;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.statistics.viewmodel.provider.StatisticProvider;
import com.jd.maxplore.util.ActivityUtils;

import org.parceler.Parcels;

public class StatisticsActivity extends MaxploreBaseActivity implements StatisticsFragment.StatisticsHost {

    //region - Instance Variables -
    private StatisticsFragment statisticsFragment;
    //endregion


    //region - Override Methods -
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_activity);
        // If neither extra is present, startComponents is skipped, so no fragment reference or
        // factory is set up and back presses fall through to the default.
        if ((getIntent().getExtras() != null) && ((getIntent().getExtras().getParcelable("EXTRA_USER") != null) || (getIntent().getExtras().getLong("EXTRA_USER_ID", -1) != -1)))
            startComponents();
    }

    @Override
    public void startComponents() {

        myContext = this;

        // Reuses a fragment already in the container, such as one the FragmentManager restored
        // after recreation, so a second copy is not attached.
        statisticsFragment = (StatisticsFragment) getSupportFragmentManager().findFragmentById(R.id.statistics_content);

        if (statisticsFragment == null) {
            statisticsFragment = new StatisticsFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), statisticsFragment, R.id.statistics_content);
        }

        Long userId;
        if (getIntent().getExtras().getParcelable("EXTRA_USER") != null) {
            MXUserModel mxUser = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_USER"));
            userId = mxUser.getId();
        } else
            userId = getIntent().getExtras().getLong("EXTRA_USER_ID");

        ViewModelProvider.Factory statisticFactory = new StatisticProvider().new Statistic(userId);

        // The key contains the user id, so each user gets its own ViewModel instance, e.g.
        // "StatisticsActivity:StatisticViewModel:42" for id 42.
        statisticsFragment.defineViewModelFactory(statisticFactory, "StatisticsActivity:StatisticViewModel:" + userId);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // statisticsFragment is null when startComponents was skipped, and then the default back
        // behaviour runs.
        boolean backHandled = statisticsFragment != null && statisticsFragment.onBackPressed();
        if (!backHandled)
            super.onBackPressed();
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void closeScreen() {
        finish();
    }
    //endregion
}
