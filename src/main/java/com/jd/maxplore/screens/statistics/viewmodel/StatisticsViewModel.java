/*
 * Fetches a user's visit statistics from UsersService and drives a two-level statistics screen
 * through LiveData. The top level lists continents under a world header. Picking a continent
 * replaces the list with its countries and shows a continent header. The response is kept in
 * statistics, so going back and picking a continent rebuild lists without another fetch. The
 * LiveData fields are created only by their getters, so the view must call each getter before a
 * load completes, because onSuccess and setHeaderData call setValue on them directly.
 */
package com.jd.maxplore.screens.statistics.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseStatistics;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.statistics.StatisticsContract;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsAdapterContract;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link StatisticsContract.ViewModel} implementation
 */
public class StatisticsViewModel extends MaxploreBaseViewModel implements StatisticsContract.ViewModel {

    /**
     * The last successful response, null until the first load succeeds; onBackPressed checks it
     * before rebuilding the continent list.
     */
    private MXResponseStatistics statistics;
    /**
     * The rows on screen: either the continents or one continent's countries.
     */
    private MutableLiveData<List<StatisticsModelContract>> listItems;
    private MutableLiveData<Boolean> requestShowWorldHeader;
    private MutableLiveData<Boolean> requestShowContinentHeader;
    private MutableLiveData<Boolean> requestAnimateWorldIcon;
    private MutableLiveData<String> requestWorldPercentage;
    private MutableLiveData<String> requestContinentName;
    private MutableLiveData<String> requestContinentPercentage;
    /**
     * The share not yet visited, as a 0-1 fraction, unlike the 0-100 percentages used elsewhere.
     */
    private MutableLiveData<Float> requestNotVisitedWorldPercentage;
    /**
     * The selected continent's done percentage, kept on the 0-100 scale as received.
     */
    private MutableLiveData<Float> requestSelectedContinentDonePercentage;

    /**
     * Created eagerly because the constructor observes it with observeForever and the inherited
     * networkStateObserver.
     */
    private MutableLiveData<NetworkState> mutableNetworkState = new MutableLiveData<>();
    private Long userId;

    public StatisticsViewModel(Long userId) {
        this.userId = userId;
        mutableNetworkState.observeForever(networkStateObserver);
    }

    @Override
    public void start() {
        // Fetches only on the first start, so later starts keep the loaded data. Refresh and retry
        // call retrieveUserStatistics directly.
        if (isFirstStart) {
            isFirstStart = false;
            retrieveUserStatistics();
        }
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    protected boolean isListEmpty() {
        // A null LiveData or a null value counts as not empty; only a loaded list of size zero is
        // empty.
        return listItems != null && listItems.getValue() != null && listItems.getValue().size() == 0;
    }

    @Override
    public int getTotalItemsCount() {
        // Stays 0 until a list has been set.
        return listItems != null && listItems.getValue() != null ? listItems.getValue().size() : 0;
    }

    @Override
    public LiveData<List<StatisticsModelContract>> requestStatisticItemList() {
        if (listItems == null) {
            listItems = new MutableLiveData<>();
        }
        return listItems;
    }

    @Override
    public LiveData<Boolean> requestShowWorldHeader() {
        if (requestShowWorldHeader == null) {
            requestShowWorldHeader = new MutableLiveData<>();
        }
        return requestShowWorldHeader;
    }

    @Override
    public LiveData<Boolean> requestShowContinentHeader() {
        if (requestShowContinentHeader == null) {
            requestShowContinentHeader = new MutableLiveData<>();
        }
        return requestShowContinentHeader;
    }

    @Override
    public LiveData<Boolean> requestAnimateWorldIcon() {
        if (requestAnimateWorldIcon == null) {
            requestAnimateWorldIcon = new MutableLiveData<>();
        }
        return requestAnimateWorldIcon;
    }

    @Override
    public LiveData<String> requestWorldPercentage() {
        if (requestWorldPercentage == null) {
            requestWorldPercentage = new MutableLiveData<>();
        }
        return requestWorldPercentage;
    }

    @Override
    public LiveData<String> requestContinentName() {
        if (requestContinentName == null) {
            requestContinentName = new MutableLiveData<>();
        }
        return requestContinentName;
    }

    @Override
    public LiveData<String> requestContinentPercentage() {
        if (requestContinentPercentage == null) {
            requestContinentPercentage = new MutableLiveData<>();
        }
        return requestContinentPercentage;
    }

    @Override
    public LiveData<Float> requestNotVisitedWorldPercentage() {
        if (requestNotVisitedWorldPercentage == null) {
            requestNotVisitedWorldPercentage = new MutableLiveData<>();
        }
        return requestNotVisitedWorldPercentage;
    }

    @Override
    public LiveData<Float> requestSelectedContinentDonePercentage() {
        if (requestSelectedContinentDonePercentage == null) {
            requestSelectedContinentDonePercentage = new MutableLiveData<>();
        }
        return requestSelectedContinentDonePercentage;
    }

    @Override
    public boolean onBackPressed(boolean isWorldVisible) {
        // When the caller passes true and a response is cached, the continent list is rebuilt from
        // the cache and the world header shows without animation. Returning true means back was
        // handled here; false leaves it to the caller.
        if (isWorldVisible && statistics != null) {
            List<StatisticsModelContract> items = new ArrayList<>();
            items.addAll(statistics.getContinents());
            listItems.setValue(items);
            setHeaderData(true, null, false);
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshListRequest() {
        retrieveUserStatistics();
    }

    @Override
    public int getItemViewType(int position, int totalItemsCount, boolean hasList) {
        // With hasList true, the last position is the loading row. For example, with a
        // totalItemsCount of 7, position 6 gets VIEW_TYPE_LOADING and positions 0-5 get
        // VIEW_TYPE_ITEM.
        if (position == totalItemsCount - 1 && hasList) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        }
        return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        retrieveUserStatistics();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder loadingViewHolder) {
        // The loading view starts visible and is hidden only when loading has finished without an
        // error. An error takes precedence over loading, even if both flags are set.
        loadingViewHolder.showLoadingView();
        if (!isLoading && !loadedWithError) {
            loadingViewHolder.hideLoadingView();
        } else if (loadedWithError) {
            loadingViewHolder.indicateLoadedWithError();
        } else {
            loadingViewHolder.indicateLoading();
        }
    }

    @Override
    public void bindViewHolder(int position, StatisticsAdapterContract.ViewHolder statsViewHolder) {
        // Reads the current list value, so the position must lie within the list the adapter last
        // displayed.
        StatisticsModelContract statsModel = listItems.getValue().get(position);
        // Keeps three or four decimals: 12.5 formats as 12.500 and 3.14159 as 3.1416.
        DecimalFormat df = new DecimalFormat("0.000#");
        // A continent row is tagged with its model and shows the click icon so it can be opened.
        // Every other row is cast to a country, tagged null so clicks do nothing, and drawn in a
        // darker color.
        if (statsModel instanceof MXContinentModel) {
            MXContinentModel continentModel = ((MXContinentModel) statsModel);
            statsViewHolder.setViewTag(continentModel);
            statsViewHolder.setItemName(continentModel.getName());
            statsViewHolder.setItemPercentage(df.format(continentModel.getDonePercentage()));
            statsViewHolder.showClickIcon();
            // Colors are passed as resource ids, which the holder resolves through its context.
            statsViewHolder.configureChart((float) continentModel.getDonePercentage(), R.color.colorAccent);
        } else {
            MXCountryModel countryModel = ((MXCountryModel) statsModel);
            statsViewHolder.setViewTag(null);
            statsViewHolder.setItemName(countryModel.getName());
            statsViewHolder.setItemPercentage(df.format(countryModel.getDonePercentage()));
            statsViewHolder.hideClickIcon();
            statsViewHolder.configureChart((float) countryModel.getDonePercentage(), R.color.maxplore_default_label_dark);
        }
    }

    @Override
    public void handlesContinentSelectionSelection(Object selectedItemTag) {
        // instanceof already rejects null, so taps on country rows, which carry a null tag, change
        // nothing.
        if (selectedItemTag != null && selectedItemTag instanceof MXContinentModel) {
            List<StatisticsModelContract> items = new ArrayList<>();
            // indexOf finds the tagged continent in the cached response using equals, and that
            // entry's countries become the new rows.
            items.addAll(statistics.getContinents().get(statistics.getContinents().indexOf(selectedItemTag)).getCountries());
            listItems.setValue(items);
            setHeaderData(false, ((MXContinentModel) selectedItemTag), false);
        }
    }

    private void retrieveUserStatistics() {
        // With no connectivity, no request is made; the failed state and a no-internet message are
        // emitted instead.
        if (FunctionUtil.isInternetAvailable()) {
            mutableNetworkState.setValue(NetworkState.LOADING);
            UsersService usersService = new UsersService();
            usersService.retrieveUserStatistics(userId, new ResponseCallback<MXResponseStatistics>() {

                @Override
                public void onSuccess(MXResponseStatistics statistic) {
                    // Only this path stores the response and asks for the world-icon animation,
                    // through setHeaderData's last argument.
                    mutableNetworkState.setValue(NetworkState.LOADED);
                    StatisticsViewModel.this.statistics = statistic;
                    List<StatisticsModelContract> statItems = new ArrayList<>();
                    // Copies the continents into a new list, so observers receive a new list
                    // object rather than the response's own list.
                    statItems.addAll(statistic.getContinents());
                    listItems.setValue(statItems);
                    setHeaderData(true, null, true);
                }

                @Override
                public void onError(MXResponseStatistics responseStatistics) {
                    // Both error callbacks emit the same generic failure state and message and
                    // ignore their argument.
                    mutableNetworkState.postValue(new NetworkState(NetworkState.Status.FAILED, EnumUtil.MXResponseCode.EXCEPTION_ERROR.message));
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String errorMessage) {
                    mutableNetworkState.postValue(new NetworkState(NetworkState.Status.FAILED, EnumUtil.MXResponseCode.EXCEPTION_ERROR.message));
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        } else {
            mutableNetworkState.postValue(new NetworkState(NetworkState.Status.FAILED, EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.message));
            message.setValue(new MessageWrapper(R.string.message_no_internet));
        }
    }

    private void setHeaderData(boolean isWorldSelected, MXContinentModel continentModel, boolean shouldAnimateWorld) {
        if (isWorldSelected) {
            requestShowWorldHeader.setValue(true);

            // "0.0#" keeps one or two decimals: 37.456 becomes 37.46 and 40 becomes 40.0.
            DecimalFormat df = new DecimalFormat("0.0#");
            requestWorldPercentage.setValue(df.format(statistics.getGlobalVisitedPercentage()));
            // Turned into the not-visited fraction: a global 37.5 gives (100 - 37.5) / 100 =
            // 0.625.
            requestNotVisitedWorldPercentage.setValue((float)((100 - statistics.getGlobalVisitedPercentage()) / 100));

            // The animation is requested only when the caller asks, which here is only after a
            // fresh load and not when going back.
            if (shouldAnimateWorld)
                requestAnimateWorldIcon.setValue(true);
        } else {
            // Continent branch: continentModel must be non-null, because its name and percentage
            // are read right away.
            requestShowContinentHeader.setValue(true);
            DecimalFormat df = new DecimalFormat("0.0#");
            requestContinentName.setValue(continentModel.getName());
            requestContinentPercentage.setValue(df.format(continentModel.getDonePercentage()));
            // Unlike the world value, this is the done share itself on the 0-100 scale, not a
            // remainder fraction.
            requestSelectedContinentDonePercentage.setValue((float)(continentModel.getDonePercentage()));
        }
    }

    /**
     * This three-argument overload from the base contract has an empty body. Rows are bound
     * through the two-argument bindViewHolder, which the adapter calls.
     */
    @Override
    public void bindViewHolder(int position, StatisticsModelContract modelItem, StatisticsAdapterContract.ViewHolder viewHolder) {
    }
}
