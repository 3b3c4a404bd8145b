/*
 * Splits the post card list into two sides: a view model side that binds posts and reacts to a
 * pick, and a view holder side that only draws what it is told.
 */
package com.jd.maxplore.screens.usermap.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface PostCardsAdapterContract {
    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel <MXPostModel, PostCardsAdapterContract.ViewHolder> {
        void handlesPostSelection(MXPostModel postModel);
    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        /**
         * Stores the post on the card's clickable views so a later click can hand the same model
         * to handlesPostSelection.
         */
        void setViewTags(MXPostModel mxPostModel);

        void setChallengePoints(String points);

        void setChallengeTitle(String title);

        void setChallengeTypeIcon(int iconResId);

        void loadPostImage(String link);

        void indicatePostImageNotAvailable();

        void indicatePostSelected();

        void indicatePostNotSelected();



    }

}
