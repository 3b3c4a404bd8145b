/*
 * Binds challenge cards and the trailing loading row of a challenge list, delegating all state to
 * the owner given in the constructor. The adapter asks getItemViewType for each position, then
 * calls bindViewHolder for challenge rows or bindLoadingViewHolder for the loading row. Loading,
 * error and selection state are read from the owner at bind time, and retries and selections are
 * passed back to it.
 */
package com.jd.maxplore.common.challengecard.adapterpresenter;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsAdapterContract;
import com.jd.maxplore.util.EnumUtil;

public class CommonChallengeCardAdapterViewModel implements ChallengeCardsAdapterContract.ViewModel {

    private CommonChallengeCardAdapterViewModelContract mViewModel;

    public CommonChallengeCardAdapterViewModel(CommonChallengeCardAdapterViewModelContract viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public int getItemViewType(int position, int itemCount, boolean hasMore) {
        // Only the last position becomes a loading row, and only while more items can be fetched;
        // for example, itemCount 5 with hasMore true gives a loading row at position 4 and items
        // at 0 to 3.
        return position == itemCount - 1 && hasMore ?
                EnumUtil.MXViewType.VIEW_TYPE_LOADING.value : EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        mViewModel.retryLoadingChallenges();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder viewHolder) {
        viewHolder.showLoadingView();
        // An error state wins over loading, so the row shows the error indication; with neither
        // state, the row is hidden.
        if (mViewModel.isLoading() || mViewModel.loadedWithError()) {
            if (mViewModel.loadedWithError())
                viewHolder.indicateLoadedWithError();
            else
                viewHolder.indicateLoading();
        } else
            viewHolder.hideLoadingView();
    }

    @Override
    public void bindViewHolder(int position, MXChallenge item, ChallengeCardsAdapterContract.ViewHolder viewHolder) {
        // Use the low resolution variant of the image: "name.ext" -> "name_low.ext"
        StringBuilder url = new StringBuilder(item.getMedia().getTarget().getUrl());
        try {
            // The last dot is used, so "a.b.jpg" becomes "a.b_low.jpg"; with no dot, lastIndexOf
            // returns -1, replace throws, and the unchanged URL is loaded.
            url.replace(item.getMedia().getTarget().getUrl().lastIndexOf("."),
                    item.getMedia().getTarget().getUrl().lastIndexOf(".") + 1,
                    "_low.");

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        viewHolder.setViewTags(item);
        viewHolder.loadChallengeImage(url.toString());
        viewHolder.setChallengePoints(String.valueOf(item.getPoints()));
        viewHolder.setChallengeTitle(item.getTitle());

        if (item.getMediaType() == EnumUtil.MXMediaType.IMAGE.value)
            viewHolder.setChallengeTypeIcon(R.drawable.maxplore_ic_picture_light);
        else
            viewHolder.setChallengeTypeIcon(R.drawable.maxplore_ic_video_light);

        if (item.getDone()) {
            viewHolder.indicateChallengeCompleted();
        } else {
            viewHolder.indicateChallengeNotCompleted();
        }

        // -1 means no selection; the else branch clears the highlight so a bound holder never
        // keeps another row's selected look.
        if (mViewModel.getAdapterSelectionPosition() != -1 &&
                mViewModel.getAdapterSelectionPosition() == position) {
            viewHolder.indicateChallengeSelected();
        } else {
            viewHolder.indicateChallengeNotSelected();
        }
    }

    @Override
    public void handlesChallengeSelection(MXChallenge challenge) {
        mViewModel.handlesChallengeSelection(challenge);
    }
}
