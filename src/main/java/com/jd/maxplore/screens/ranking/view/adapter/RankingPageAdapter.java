/*
 * Supplies the pager with one ranking category fragment per Podium, each page titled with that
 * podium's category name.
 */
package com.jd.maxplore.screens.ranking.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.maxplore.screens.ranking.view.RankingCategoryFragment;
import com.jd.maxplore.screens.ranking.view.pojo.Podium;
import com.jd.maxplore.screens.ranking.viewmodel.provider.RankingProvider;

import java.util.List;

public class RankingPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference; getCount and getItem read it directly, so changes appear after
     * notifyDataSetChanged.
     */
    private List<Podium> rankings;

    public RankingPageAdapter(FragmentManager frag, List<Podium> rankings) {
        super(frag);
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rankings.get(position).getCategory().getName();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        RankingCategoryFragment rankingFragment = new RankingCategoryFragment();
        // Each fragment gets a factory built from its podium and a ViewModel key made from the
        // category name, for example "RankingPageAdapter:Weekly" for a category named Weekly.
        rankingFragment.defineViewModelFactory(new RankingProvider().new RankingCategory(rankings.get(position)), "RankingPageAdapter:" + rankings.get(position).getCategory().getName());
        return rankingFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
        // pages are re-created from the current list.
        return POSITION_NONE;
    }


}
