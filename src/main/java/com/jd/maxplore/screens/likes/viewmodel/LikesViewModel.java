/*
 * Exposes the likes of one post as a paged list built from a likes data source factory, and drives
 * the list adapter: it picks row view types, binds like rows and the trailing loading row, and
 * emits the selected user's id for profile navigation. The factory's current data source is kept
 * in mDataSource. refreshLikes invalidates that source and retryLoadingItems re-runs its last
 * call. networkState follows whichever source is current and feeds the loading and error flags
 * read when binding the loading row.
 */
package com.jd.maxplore.screens.likes.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.likes.LikesContract;
import com.jd.maxplore.screens.likes.model.LikesDataSourceFactory;
import com.jd.maxplore.screens.likes.view.adapter.LikesAdapterContract;
import com.jd.maxplore.util.EnumUtil;

public class LikesViewModel extends MaxploreBaseViewModel implements LikesContract.ViewModel {

    private LiveData<PagedList<MXLikeModel>> likeList;

    private MutableLiveData<Long> requestedProfile;

    public LikesViewModel(Long postId, Long postOwnerId) {
        super();

        MaxploreDataSourceFactory<?, String, MXLikeModel> factory = new LikesDataSourceFactory(postId, postOwnerId);
        // Pages hold 50 items with placeholders off, so the list size counts only loaded likes and
        // never includes empty slots.
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setPageSize(50)
                        .build();

        likeList = new LivePagedListBuilder<>(factory, pagedListConfig).build();

        mDataSource = factory.getMutableDataSource();
        // switchMap re-subscribes to the network state of each new source the factory publishes,
        // so the state stays tied to the live source after a refresh.
        networkState = Transformations.switchMap(factory.getMutableDataSource(), MaxploreListDataSource::getNetworkState);

        networkState.observeForever(networkStateObserver);
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean isListEmpty() {
        // Reports empty only once a list has been delivered and holds no items; before the first
        // page arrives the value is null and this returns false.
        return likeList.getValue() != null && likeList.getValue().size() == 0;
    }

    @Override
    public LiveData<PagedList<MXLikeModel>> requestedLikeList() {
        return likeList;
    }

    @Override
    public void refreshLikes() {
        if (mDataSource.getValue() != null) {
            mDataSource.getValue().invalidate();
        }
    }

    @Override
    public LiveData<Long> requestedProfile() {
        if (requestedProfile == null) {
            requestedProfile = new MutableLiveData<>();
        }

        return requestedProfile;
    }

    @Override
    public int getItemViewType(int position, int size, boolean hasExtraRow) {
        // The extra row is always the last one: with hasExtraRow true and size 11, position 10
        // gets the loading type and positions 0 to 9 get the item type.
        if (hasExtraRow && position == size - 1) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        } else {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
        }
    }

    @Override
    public void retryLoadingItems() {
        if (mDataSource.getValue() != null) {
            mDataSource.getValue().retryLastCall();
        }
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        holder.showLoadingView();

        // An error outranks loading: when both flags are set, the holder shows the error state.
        if (isLoading || loadedWithError) {
            if (loadedWithError) {
                holder.indicateLoadedWithError();
            } else {
                holder.indicateLoading();
            }
        } else {
            holder.hideLoadingView();
        }
    }

    @Override
    public void bindViewHolder(int position, MXLikeModel model, LikesAdapterContract.ViewHolder holder) {
        holder.setViewTags(model.getUser());
        holder.setUserProfilePicture(model.getUser().getProfilePicture().getUrl());
        holder.setUserName(model.getUser().getName());
        holder.setUserNickname(model.getUser().getUsername());
    }

    @Override
    public void handlesUserSelection(MXUserModel user) {
        // Cleared once delivered, so an observer that comes after a rotation does not open it
        // again.
        requestedProfile.setValue(user.getId());
        requestedProfile.setValue(null);
    }

    @Override
    protected boolean hasList() {
        return true;
    }

}
