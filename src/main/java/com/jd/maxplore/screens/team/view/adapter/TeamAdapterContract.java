/*
 * Defines the contract between the team list adapter and its view model. The view model binds each
 * row through the ViewHolder calls and receives taps on the social icons. Each icon's account id
 * travels through a tag set during binding.
 */
package com.jd.maxplore.screens.team.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface TeamAdapterContract {

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXTeamMember, ViewHolder> {
        /**
         * socialNetwork is one of the values the row holder passes from EnumUtil.MXSocialNetwork,
         * and accountId is the tag stored on the tapped icon.
         */
        void onRequestOpenSocialNetwork(String socialNetwork, String accountId);
    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        void setFacebookButtonTag(String accountId);

        void showFacebookButton();

        void hideFacebookButton();

        void setTwitterButtonTag(String accountId);

        void showTwitterButton();

        void hideTwitterButton();

        void setInstagramButtonTag(String accountId);

        void showInstagramButton();

        void hideInstagramButton();

        /**
         * Takes an image address that the holder loads asynchronously.
         */
        void setUserMemberPicture(String userImage);

        void setMemberName(String userName);

        void setMemberRole(String memberRole);
    }
}
