/*
 * Splits a ranking row into a passive ViewHolder with one setter per visible part, and a ViewModel
 * that binds paged scores to it and receives user selections.
 */
package com.jd.maxplore.screens.ranking.view.adapter;

import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface RankingRecyclerAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        void setViewTag(MXUser user);

        void setUserProfilePicture(String url);

        void setUserName(String name);

        void setUserNickname(String nickname);

        void setUserScore(String s);

        void setUserPosition(String s);

        void setPositionShape(int shape);

        void highlightUser();

        void cancelUserHighlight();
    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXScore, ViewHolder> {

        /**
         * Receives the user stored on the clicked row's tag, which is null if no user was set.
         */
        void handlesUserSelection(MXUser user);
    }
}
