/*
 * Turns a list of layout resource ids into pager pages. getCount is the list's size, and getItem
 * builds a fresh fragment for a position, with a factory holding that position's layout.
 */
package com.jd.maxplore.screens.welcome.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jd.maxplore.screens.welcome.view.WelcomePresentationFragment;
import com.jd.maxplore.screens.welcome.viewmodel.provider.WelcomePresentationProvider;

import java.util.List;

/**
 * Pages of the welcome presentation: one WelcomePresentationFragment per layout, in the order
 * given.
 */
public class WelcomePageAdapter extends FragmentPagerAdapter {

    private List<Integer> pageLayouts;

    public WelcomePageAdapter(FragmentManager fragmentManager, List<Integer> pageLayouts) {
        super(fragmentManager);
        this.pageLayouts = pageLayouts;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        WelcomePresentationFragment fragment = new WelcomePresentationFragment();
        // FragmentPagerAdapter calls getItem only when its manager has no fragment for the
        // position yet. The key ends with the position, so page 2 uses
        // "WelcomeActivity:WelcomePresentationViewModel:2" and no two pages share a key.
        fragment.defineViewModelFactory(new WelcomePresentationProvider().new WelcomePresentation(pageLayouts.get(position)),
                "WelcomeActivity:WelcomePresentationViewModel:" + position);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageLayouts.size();
    }
}
