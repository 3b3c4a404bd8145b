/*
 * Lists what the likes screen needs from its view model: a paged list of likes, a Long profile
 * value to observe, a refresh call, and the adapter's own view model operations.
 */
package com.jd.maxplore.screens.likes;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.likes.view.adapter.LikesAdapterContract;

public interface LikesContract {

    interface ViewModel extends MaxploreBaseViewModelContract, LikesAdapterContract.ViewModel {

        LiveData<PagedList<MXLikeModel>> requestedLikeList();
        LiveData<Long> requestedProfile();
        void refreshLikes();

    }

}
