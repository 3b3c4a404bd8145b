/*
 * Defines how the add-friends list adapter and its view model talk to each other: the view model
 * supplies and binds user rows through this ViewHolder interface and handles network-card taps and
 * follow-button taps.
 */
package com.jd.maxplore.screens.home.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface AddFriendsAdapterContract {

    interface ViewModel extends MaxploreBaseAdapterListContract.BaseListAdapterViewModel<MXUserModel, ViewHolder> {

        void handlesOpenNetworkFriendsRequest(String network);

        /**
         * The holder is passed along with the user so the view model can update that row's follow
         * button through checkButtonFollow.
         */
        void onFollowUserRequest(MXUserModel user, ViewHolder holder);

    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder{

        void setViewTag(MXUserModel user);

        void setUserProfilePicture(String url);

        void setUserName(String username);

        void checkButtonFollow(boolean isChecked);

    }

}
