/*
 * Defines the two sides of the likes list. The view model binds MXLikeModel items into holders and
 * receives user selections, while the holder exposes setters that the view model calls during
 * binding.
 */
package com.jd.maxplore.screens.likes.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface LikesAdapterContract {

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXLikeModel, LikesAdapterContract.ViewHolder>{

        /* ----------------------- methods for the binding ------------------------------ */

        void handlesUserSelection(MXUserModel id);

    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        /**
         * Attaches the user to the row, so a later click can pass it back through
         * handlesUserSelection.
         */
        void setViewTags(MXUserModel userModel);

        void setUserProfilePicture(String profilePictureUrl);

        void setUserName(String userName);

        void setUserNickname(String userNickname);
    }
}
