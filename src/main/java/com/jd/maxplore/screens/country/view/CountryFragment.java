/*
 * Shows a country's details and challenge progress. It gets its CountryViewModel from the factory
 * and key the activity supplies, and subscribes to the country stream in onCreate. Each update is
 * bound into the text views and into a ring chart of the done and remaining percentages. A click
 * on the close area animates its icon and asks the host to close the screen; a click on the
 * see-all area only animates its icon.
 */
package com.jd.maxplore.screens.country.view;

import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.country.viewmodel.CountryViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryFragment extends MaxploreBaseFragment<CountryViewModel, CountryFragment.CountryHost>  implements View.OnClickListener {

    private AppCompatImageView iconSeeAll;
    private AppCompatImageView iconClose;
    private PieChart pieChart;
    private AppCompatImageView countryFlag;
    private TextView countryName;
    private TextView countryMotto;
    private TextView scoreForVisitingIt;
    private TextView countryWorldPercentage;
    private TextView countryPercentage;
    private TextView qtdDoneChallenges;
    private TextView qtdChallenges;
    private TextView totalScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mViewModel is read right after super.onCreate, so it must already be set by then.
        // Observing with the fragment as owner stops updates once the fragment is destroyed.
        super.onCreate(savedInstanceState);

        //Register ViewModel's observers
        mViewModel.requestCountry().observe(this, this::onCountryChanged);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LiveData delivers values only once the fragment is started, which comes after this
        // method, so these fields are set before onCountryChanged writes to them.
        View view = inflater.inflate(R.layout.country_fragment, container, false);

        iconSeeAll = view.findViewById(R.id.country_fragment_challenges_see_all_icon);
        iconClose = view.findViewById(R.id.country_fragment_icon_close);
        pieChart = view.findViewById(R.id.country_fragment_chart);
        countryFlag = view.findViewById(R.id.country_fragment_image_flag);
        countryName = view.findViewById(R.id.country_fragment_label_country_name);
        countryMotto = view.findViewById(R.id.country_fragment_label_country_motto);
        scoreForVisitingIt = view.findViewById(R.id.country_fragment_score_visiting);
        countryWorldPercentage = view.findViewById(R.id.country_fragment_world_percentage);
        countryPercentage = view.findViewById(R.id.country_fragment_country_percentage);
        qtdDoneChallenges = view.findViewById(R.id.country_fragment_done_challenges_qtd);
        qtdChallenges = view.findViewById(R.id.country_fragment_total_challenges_qtd);
        totalScore = view.findViewById(R.id.country_fragment_score_total_challenges);

        LinearLayout seeAllLayout = view.findViewById(R.id.country_fragment_challenges_see_all);
        RelativeLayout closeLayout = view.findViewById(R.id.country_fragment_layout_close);

        seeAllLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both icons' drawables are cast to Animatable, so they must be animated drawables or
            // the click throws ClassCastException.
            case R.id.country_fragment_challenges_see_all:
                ((Animatable) iconSeeAll.getDrawable()).start(); //Starting an icon animation
                break;
            case R.id.country_fragment_layout_close:
                ((Animatable) iconClose.getDrawable()).start(); //Starting an icon animation
                // In CountryActivity this calls finish, which closes the screen with a fade.
                mHost.closeScreen();
                break;
        }
    }

    /**
     * The key from the host keeps one ViewModel per country and user, and the same key returns the
     * same instance when the fragment is recreated.
     */
    @Override
    protected void initViewModel() {
        //Instantiate the ViewModel
        this.mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, CountryViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_country;
    }

    /*
        COMPONENTS METHODS
     */

    public void onCountryChanged(MXCountry country) {
        // Updates that arrive while the fragment is detached, or that carry a null country, are
        // ignored.
        if (this.getActivity() != null && country != null) {
            try {
                // The flag drawable is looked up by the lowercased country uid, e.g. uid BR gives
                // drawable br. Locale.ROOT keeps the lowercasing independent of the device
                // language. Any exception here is logged without stopping the rest of the binding.
                countryFlag.setImageResource(getResources().getIdentifier(country.getUid().toLowerCase(Locale.ROOT), "drawable", getActivity().getPackageName()));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            countryName.setText(country.getName());
            countryMotto.setText(String.format(Locale.ENGLISH, getString(R.string.country_motto_prefix_suffix), country.getMotto()));
            scoreForVisitingIt.setText(String.valueOf(country.getScore()));
            // The pattern prints up to three decimals and drops trailing zeros, e.g. 12.34567
            // becomes 12.346 and 50.0 becomes 50.
            DecimalFormat decimalFormat = new DecimalFormat("0.###");
            countryWorldPercentage.setText(String.format(Locale.ENGLISH, getString(R.string.common_percentage_placeholder), decimalFormat.format(country.getWorldPercentage())));
            countryPercentage.setText(String.format(Locale.ENGLISH, getString(R.string.common_percentage_placeholder), decimalFormat.format(country.getDonePercentage())));
            qtdDoneChallenges.setText(String.valueOf(country.getTotalDoneChallenges()));
            qtdChallenges.setText(String.valueOf(country.getTotalChallenges()));
            this.totalScore.setText(String.valueOf(country.getMaxScore()));

            List<PieEntry> entries = new ArrayList<>();
            // The two slices always sum to 100: a done percentage of 30 gives 30 and 70. Zero or a
            // negative value falls back to 0 and 100, which draws an empty ring.
            if(country.getDonePercentage()>0) {
                entries.add(new PieEntry((float) country.getDonePercentage()));
                entries.add(new PieEntry(100f - (float) country.getDonePercentage()));
            } else {
                entries.add(new PieEntry(0f));
                entries.add(new PieEntry(100f));
            }

            PieDataSet dataSet = new PieDataSet(entries,"dataSet");
            // The colours are given as resource ids and resolved with the activity. The first goes
            // to the done slice and the second to the remainder.
            dataSet.setColors(new int[] {R.color.colorAccent, R.color.colorPrimaryLight}, this.getActivity());
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setSliceSpace(1.5f);
            // Hide value numbers.
            dataSet.setDrawValues(false);

            PieData pieData = new PieData(dataSet);

            pieChart.setData(pieData);
            pieChart.setDrawHoleEnabled(true);
            pieChart.getLegend().setEnabled(false);

            pieChart.getDescription().setEnabled(false);

            pieChart.setDrawEntryLabels(false);
            // A hole of 70 percent of the radius turns the pie into a ring, and the 180 degree
            // rotation sets where the done slice starts.
            pieChart.setHoleRadius(70);
            pieChart.setRotation(180f);

            // From API 23 the hole colour is resolved against the activity theme; older versions
            // use the getColor call without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pieChart.setHoleColor(getResources().getColor(R.color.maxplore_background_light, getActivity().getTheme()));
            else
                pieChart.setHoleColor(getResources().getColor(R.color.maxplore_background_light));

            // Forces a redraw so the new data and settings show.
            pieChart.invalidate();
        }
    }

    /*
        INTERFACES
     */

    interface CountryHost extends MaxploreBaseFragment.BaseHost {

    }
}
