/*
 * Holds the state of the challenge detail screen: the selected MXChallenge fetched by id from
 * ChallengeRepository, a paged list of related user challenges, and LiveData for the media-type
 * icon, suggestion text, complete-button visibility and full-screen picture URL. The constructor
 * subscribes to repository LiveData with observers that are not tied to any lifecycle. start fills
 * the one-shot values on its first call only. The view has to call the LiveData getters before
 * start, because those getters create the MutableLiveData objects that start writes to. The
 * related-list adapter calls back getItemViewType, bindViewHolder and bindLoadingViewHolder to
 * build its rows.
 */
package com.jd.maxplore.screens.challenge.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.challenge.ChallengeContract;
import com.jd.maxplore.screens.challenge.model.ChallengeRepository;
import com.jd.maxplore.screens.challenge.view.adapter.RelatedChallengesAdapterContract;
import com.jd.maxplore.util.EnumUtil;

public class ChallengeViewModel extends MaxploreBaseViewModel implements ChallengeContract.ViewModel {

    /**
     * True while a full-screen picture is shown; onBackPressed and onPictureSelected use it to
     * close the picture rather than open another.
     */
    private boolean isChallengePictureOpen;

    private LiveData<PagedList<MXUserChallenge>> relatedChallenges;

    private MutableLiveData<Boolean> requestShowCompleteChallengeButton;
    private MutableLiveData<Integer> requestedChallengeMediaTypeIconId;
    private MutableLiveData<String> requestedChallengePictureUrl;
    private MutableLiveData<String> requestedChallengeSuggestions;

    private MXChallenge mChallenge;

    private ChallengeRepository mRepository;

    /**
     * Lets the repository react when connectivity comes back; disconnects and null values are
     * ignored.
     */
    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {
            if (connection != null) {
                if (connection.isConnected()) {
                    mRepository.onConnected();
                }
            }
        }
    };

    public ChallengeViewModel(long challengeId) {
        super();
        // The identity map gives the repository its own LiveData derived from the app-wide
        // connection state, and it only updates while it has an active observer.
        mRepository = new ChallengeRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
        mChallenge = mRepository.getSelectedChallenge(challengeId);
        relatedChallenges = mRepository.getPagedList(challengeId);
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        // Observed forever, independent of any view lifecycle; onCleared removes this observer.
        internetConnection.observeForever(connectionObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (internetConnection.hasObservers()) internetConnection.removeObserver(connectionObserver);
    }

    @Override
    public void start() {
        // The flag makes this block run once per view model, so repeated start calls, for example
        // after the view is recreated while this view model survives, do not post the values
        // again.
        if (isFirstStart) {
            isFirstStart = false;

            // Any media type other than IMAGE gets the video icon.
            if (mChallenge.getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
                requestedChallengeMediaTypeIconId.setValue(R.drawable.maxplore_ic_picture_light);
            } else {
                requestedChallengeMediaTypeIconId.setValue(R.drawable.maxplore_ic_video_light);
            }

            if (mChallenge.getSuggestion() != null && !mChallenge.getSuggestion().trim().isEmpty()) {
                // Blank or whitespace-only suggestions are never posted. Carriage returns become
                // newlines, so "a\r\nb" turns into "a\n\nb".
                requestedChallengeSuggestions.setValue(mChallenge.getSuggestion().replace("\r", "\n"));
            }

            // The button is shown only for challenges that are not yet done.
            requestShowCompleteChallengeButton.setValue(!mChallenge.getDone());
        }
    }

    @Override
    protected boolean isListEmpty() {
        // Reports empty only when the paged list exists, holds zero items and the repository also
        // reports no query results; a list that is still null counts as not empty.
        return relatedChallenges.getValue() != null && relatedChallenges.getValue().size() == 0 && mRepository.isQueryResultsEmpty();
    }

    @Override
    public LiveData<PagedList<MXUserChallenge>> requestedChallengeList() {
        return relatedChallenges;
    }

    @Override
    public LiveData<String> requestedChallengeSuggestions() {
        if (requestedChallengeSuggestions == null) requestedChallengeSuggestions = new MutableLiveData<>();
        return requestedChallengeSuggestions;
    }

    @Override
    public LiveData<Boolean> requestedCompleteChallengeButtonVisibility() {
        if (requestShowCompleteChallengeButton == null) requestShowCompleteChallengeButton = new MutableLiveData<>();
        return requestShowCompleteChallengeButton;
    }

    @Override
    public LiveData<Integer> requestedChallengeMediaTypeIcon() {
        if (requestedChallengeMediaTypeIconId == null) requestedChallengeMediaTypeIconId = new MutableLiveData<>();
        return requestedChallengeMediaTypeIconId;
    }

    @Override
    public LiveData<String> requestedChallengePictureUrl() {
        if (requestedChallengePictureUrl == null) requestedChallengePictureUrl = new MutableLiveData<>();
        return requestedChallengePictureUrl;
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open picture and returns true to mark the press as consumed;
        // otherwise it returns false.
        if (isChallengePictureOpen) {
            isChallengePictureOpen = false;
            requestedChallengePictureUrl.setValue(null);
            return true;
        }

        return false;
    }

    @Override
    public void onPictureSelected(String imageUrl) {
        // Works as a toggle: any selection while a picture is open closes it, whatever URL is
        // passed, and a null URL does nothing when no picture is open.
        if (isChallengePictureOpen) {
            isChallengePictureOpen = false;
            requestedChallengePictureUrl.setValue(null);
        } else if (imageUrl != null) {
            isChallengePictureOpen = true;
            requestedChallengePictureUrl.setValue(imageUrl);
        }
    }

    @Override
    public MXChallenge getChallenge() {
        return mChallenge;
    }

    @Override
    public void refreshRelatedChallenges() {
        mRepository.refreshItems();
    }

    @Override
    public int getItemViewType(int position, int itemCount, boolean dataIncomplete) {
        // With itemCount 10 and incomplete data, position 9 becomes the loading row and positions
        // 0 to 8 are items; once data is complete, every position is an item.
        if (position == itemCount - 1 && dataIncomplete) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        } else {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
        }
    }

    @Override
    public void retryLoadingItems() {
        mRepository.retryLoadingItems();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // The loading view is shown first, then hidden again when the list is neither loading nor
        // failed; an error takes precedence over the loading state when both flags are set.
        holder.showLoadingView();

        if (!isLoading && !loadedWithError) {
            holder.hideLoadingView();
        } else if (loadedWithError) {
            holder.indicateLoadedWithError();
        } else {
            holder.indicateLoading();
        }
    }

    @Override
    public void bindViewHolder(int position, MXUserChallenge challenge, RelatedChallengesAdapterContract.ViewHolder viewHolder) {
        // Image media load their full URL, while any other media type loads its thumbnail URL.
        if (challenge.getUserMedia().getTarget().getType() == EnumUtil.MXMediaType.IMAGE.value) {
            viewHolder.loadRelatedChallengeImage(challenge.getUserMedia().getTarget().getUrl());
        } else {
            viewHolder.loadRelatedChallengeImage(challenge.getUserMedia().getTarget().getThumbUrl());
        }
    }

    @Override
    protected boolean hasList() {
        return true;
    }
}
