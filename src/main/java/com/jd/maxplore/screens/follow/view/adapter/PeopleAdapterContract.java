/*
 * Declares both sides of a user-list row: the row view, which the view model fills with a user's
 * picture, names and toggle states, and the view model, which binds rows and receives their
 * clicks.
 */
package com.jd.maxplore.screens.follow.view.adapter;

import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface PeopleAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder
    {
        void setViewTags(MXUser user);
        void setUserProfilePicture(String url);
        void setUserName(String name);
        void setUserNickname(String name);
        void checkButtonFollow(boolean follow);
        void checkButtonInvite(boolean invite);
        void showButtonFollow();
        void hideButtonFollow();
        void hideButtonInvite();
    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXUser, ViewHolder>
    {
        void handlesUserSelection(MXUser user);
        /**
         * state is the follow toggle's checked state read when the click is handled; the holder is
         * passed so the handler can set the toggle back later.
         */
        void handlesFollowButtonClick(MXUser user, ViewHolder holder, boolean state);
        void handlesInviteButtonClick(MXUser user);
    }
}
