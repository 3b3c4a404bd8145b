/*
 * Builds the view from the prize layout and registers itself as the back image's click listener,
 * so onClick then calls the host's closeScreen. The view model comes from the factory and key the
 * base class holds, and getScreenName hands the base the screen name resource.
 */
package com.jd.maxplore.screens.prize.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.prize.viewmodel.PrizeViewModel;

/**
 * Static page about the ranking prize, opened from the ranking screen. Its back button closes the
 * host screen.
 */
public class PrizeFragment extends MaxploreBaseFragment<PrizeViewModel, PrizeFragment.PrizeHost>
        implements View.OnClickListener {

    interface PrizeHost extends MaxploreBaseFragment.BaseHost {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout parameters; the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.prize_fragment, container, false);

        AppCompatImageView imageBack = view.findViewById(R.id.prize_fragment_image_back);
        imageBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prize_fragment_image_back) {
            mHost.closeScreen();
        }
    }

    @Override
    protected void initViewModel() {
        // A keyed lookup in this fragment's store, so the same key gives back the same
        // PrizeViewModel after a configuration change.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, PrizeViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_prize;
    }
}
