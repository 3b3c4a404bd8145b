/*
 * Shows a user's visit statistics as a recycler list under a header. The header switches between a
 * world view, with a percentage and an animated globe icon, and a continent view, with a name, a
 * percentage and a pie chart. onCreateView builds the views, and onViewCreated then subscribes
 * each ViewModel LiveData to a setter here, so display changes arrive from the ViewModel. Clicks,
 * swipe refresh and back presses go back to the ViewModel. The back icon and the host's back
 * handling both pass whether the continent header is visible, and the screen closes when the
 * ViewModel returns false.
 */
package com.jd.maxplore.screens.statistics.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewcomponent.RecyclerViewSpaceItemDecoration;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticRecycleAdapter;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;
import com.jd.maxplore.screens.statistics.viewmodel.StatisticsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type arguments give the inherited mViewModel the type StatisticsViewModel and mHost the type
 * StatisticsHost; swipeRefreshLayout, layoutLoading, mFactory and viewModelKey are also inherited
 * from the base class.
 */
public class StatisticsFragment extends MaxploreBaseFragment<StatisticsViewModel, StatisticsFragment.StatisticsHost>
        implements View.OnClickListener {

    //region - Instance Variables -
    private RecyclerView recyclerView;
    /**
     * Built with mViewModel itself, so the adapter reads its rows through the ViewModel rather
     * than from lists passed in here.
     */
    private StatisticRecycleAdapter statisticAdapter;

    private PieChart headerPieChart;
    private RelativeLayout layoutWorldHeader;
    private RelativeLayout layoutContinentHeader;
    private AppCompatImageView notVisitedWorldIcon;
    private AppCompatImageView visitedWorldIcon;

    private TextView visitedWorldPercentage;
    private TextView continentName;
    private TextView continentPercent;
    //endregion


    //region - Override Methods -
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel must be set by the time super.onCreate returns.
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is the lifecycle owner, so each new view receives the current values and
        // updates stop once it is destroyed.
        mViewModel.requestStatisticItemList().observe(getViewLifecycleOwner(), this::onUserListChanged);
        mViewModel.requestShowWorldHeader().observe(getViewLifecycleOwner(), this::showWorldHeader);
        mViewModel.requestShowContinentHeader().observe(getViewLifecycleOwner(), this::showContinentHeader);
        mViewModel.requestAnimateWorldIcon().observe(getViewLifecycleOwner(), this::animateWorldIcon);
        mViewModel.requestWorldPercentage().observe(getViewLifecycleOwner(), this::setVisitedWorldPercentage);
        mViewModel.requestContinentName().observe(getViewLifecycleOwner(), this::setContinentName);
        mViewModel.requestContinentPercentage().observe(getViewLifecycleOwner(), this::setContinentPercentage);
        mViewModel.requestNotVisitedWorldPercentage().observe(getViewLifecycleOwner(), this::setNotVisitedWorldPercentage);
        mViewModel.requestSelectedContinentDonePercentage().observe(getViewLifecycleOwner(), this::initializeSelectedContinentChart);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.statistics_fragment, container, false);

        ImageView imageBack = rootView.findViewById(R.id.statistics_fragment_image_back);
        notVisitedWorldIcon = rootView.findViewById(R.id.statistics_fragment_world_icon_not_visited);
        visitedWorldIcon = rootView.findViewById(R.id.statistics_fragment_world_icon_visited);
        visitedWorldPercentage = rootView.findViewById(R.id.statistics_fragment_world_percentage);
        continentName = rootView.findViewById(R.id.statistics_fragment_continent_name);
        continentPercent = rootView.findViewById(R.id.statistics_fragment_continent_percentage);
        headerPieChart = rootView.findViewById(R.id.statistics_fragment_chart);
        layoutWorldHeader = rootView.findViewById(R.id.statistics_fragment_header_world);
        layoutContinentHeader = rootView.findViewById(R.id.statistics_fragment_header_continent);
        recyclerView = rootView.findViewById(R.id.statistics_fragment_recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.statistics_fragment_swipe_refresh_layout);
        layoutLoading = rootView.findViewById(R.id.statistics_fragment_loading);

        // Start state is world header shown and continent header hidden; the two show methods only
        // act on true, so false emissions leave this as it is.
        layoutWorldHeader.setVisibility(View.VISIBLE);
        layoutContinentHeader.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(() -> ((StatisticsViewModel) mViewModel).onRefreshListRequest());
        // The retry icon sits inside the loading layout and goes through onClick under its own id.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity()) {

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 500 extra pixels beyond the visible area, so rows are prepared before
                // they scroll in.
                return 500;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        int verticalSpace = 1;
        recyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(verticalSpace, requireActivity(), 1));
        statisticAdapter = new StatisticRecycleAdapter(requireActivity(), mViewModel);
        recyclerView.setAdapter(statisticAdapter);

        imageBack.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the ViewModel to load the items again.
            case R.id.item_list_loading_retry_icon:
                mViewModel.retryLoadingItems();
                break;
            case R.id.statistics_fragment_image_back:
                // The ViewModel gets whether the continent header is showing; the host closes the
                // screen only when it returns false.
                if (!mViewModel.onBackPressed(layoutContinentHeader.getVisibility() == View.VISIBLE))
                    mHost.closeScreen();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewModel() {
        // Looks up the ViewModel under viewModelKey with mFactory, so the activity's user-specific
        // key selects a separate instance in this fragment's store.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, StatisticsViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);

        // Also forwards the state to the list adapter; statisticAdapter is only set in
        // onCreateView, so this relies on the view having been created.
        statisticAdapter.onNetworkStateChanged(networkState);
    }

    private void setBackgroundColor() {
        // Context.getColor exists from API 23; otherwise the Resources lookup is used.
        if ((Build.VERSION.SDK_INT >= 23) && ((getActivity()) != null))
            recyclerView.setBackgroundColor(getActivity().getColor(R.color.colorPrimaryLight));
        else
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
    }

    public boolean onBackPressed() {
        // Called from the activity's back handling with the same visibility check as the back
        // icon, but it leaves closing to the activity when the result is false.
        return mViewModel.onBackPressed(layoutContinentHeader.getVisibility() == View.VISIBLE);
    }
    //endregion


    //region - View Binding -
    public void onUserListChanged(List<StatisticsModelContract> newItemList) {
        // newItemList is not read, because the adapter pulls items through the ViewModel; the full
        // rebind is queued on the view's message queue, while the scroll to the top happens at
        // once.
        recyclerView.post(() -> statisticAdapter.notifyDataSetChanged());
        recyclerView.getLayoutManager().scrollToPosition(0);
        setBackgroundColor();
    }

    public void showWorldHeader(boolean worldHeaderVisible) {
        // A false value does nothing; hiding this header is left to showContinentHeader.
        if (worldHeaderVisible) {
            layoutWorldHeader.setVisibility(View.VISIBLE);
            layoutContinentHeader.setVisibility(View.GONE);
        }
    }

    public void showContinentHeader(boolean continentHeaderVisible) {
        if (continentHeaderVisible) {
            layoutWorldHeader.setVisibility(View.GONE);
            layoutContinentHeader.setVisibility(View.VISIBLE);
        }
    }

    public void animateWorldIcon(boolean startAnimation) {
        // Skipped on false or while detached, because creating the drawable needs a Context.
        if (startAnimation && (getActivity() != null)) {
            // The not-visited icon stays hidden until 1400 ms after the animation starts, when the
            // callback below shows it again.
            notVisitedWorldIcon.setVisibility(View.INVISIBLE);
            AnimatedVectorDrawableCompat animatedVectorDrawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.maxplore_anim_world_big);
            if (animatedVectorDrawable != null) {
                visitedWorldIcon.setImageDrawable(null);
                visitedWorldIcon.setImageDrawable(animatedVectorDrawable);
                animatedVectorDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        notVisitedWorldIcon.postDelayed(() -> notVisitedWorldIcon.setVisibility(View.VISIBLE), 1400);
                    }
                });

                visitedWorldIcon.post(animatedVectorDrawable::start);
            }
        }
    }

    public void setVisitedWorldPercentage(String visitedWorldPercentage) {
        this.visitedWorldPercentage.setText(visitedWorldPercentage);
    }

    public void setContinentName(String continentName) {
        this.continentName.setText(continentName);
    }

    public void setContinentPercentage(String percentage) {
        // Inserts percentage into the common_percentage_placeholder format; Locale.ENGLISH fixes
        // any locale-sensitive conversions that string contains, whatever the device locale.
        this.continentPercent.setText(String.format(Locale.ENGLISH, getString(R.string.common_percentage_placeholder), percentage));
    }

    public void setNotVisitedWorldPercentage(float matchConstraintPercentHeight) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) notVisitedWorldIcon.getLayoutParams();
        // ConstraintLayout reads this fraction of the parent height when the icon's height is
        // match-constraint in percent mode; e.g. 0.4 gives 40% of the parent.
        layoutParams.matchConstraintPercentHeight = matchConstraintPercentHeight;
        // Setting the params again makes the view request a new layout with the changed percent.
        notVisitedWorldIcon.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the whole chart on each emitted value; it returns early while detached, because the
     * colours and theme are resolved from the activity.
     */
    public void initializeSelectedContinentChart(float donePlacePercent) {

        if (getActivity() == null)
            return;

        List<PieEntry> entries = new ArrayList<>();
        // Two slices that add up to 100, e.g. 35 gives 35 done and 65 remaining.
        entries.add(new PieEntry(donePlacePercent));
        entries.add(new PieEntry(100 - donePlacePercent));

        PieDataSet dataSet = new PieDataSet(entries, "dataSet");
        // Colour resource ids resolved through the activity, in entry order: the done slice in
        // colorAccent, the remainder in colorPrimaryLight.
        dataSet.setColors(new int[]{R.color.colorAccent, R.color.colorPrimaryLight}, getActivity());
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(1.5f);
        // Values, entry labels, legend and description are all switched off, so only the ring is
        // drawn.
        dataSet.setDrawValues(false);

        PieData pieData = new PieData(dataSet);
        headerPieChart.setData(pieData);
        headerPieChart.setDrawHoleEnabled(true);
        headerPieChart.getLegend().setEnabled(false);
        headerPieChart.getDescription().setEnabled(false);
        headerPieChart.setDrawEntryLabels(false);
        // This is the View rotation, so the whole chart turns 180 degrees and the slices start
        // from the opposite side.
        headerPieChart.setRotation(180f);
        // The getColor overload that takes a theme exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23)
            headerPieChart.setHoleColor(getResources().getColor(R.color.maxplore_toolbar_background, getActivity().getTheme()));
        else
            headerPieChart.setHoleColor(getResources().getColor(R.color.maxplore_toolbar_background));

        // Requests a redraw so the new data appears.
        headerPieChart.invalidate();
    }
    //endregion


    //region - Abstraction Methods -
    @Override
    protected int getScreenName() {
        // Returns a string resource id, not the text itself.
        return R.string.maxplore_screen_name_statistics;
    }
    //endregion


    //region - Host Interface -
    interface StatisticsHost extends MaxploreBaseFragment.BaseHost {
    }
    //endregion
}
