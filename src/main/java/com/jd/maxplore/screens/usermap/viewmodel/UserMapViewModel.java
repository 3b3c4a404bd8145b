/*
 * Drives a map screen for one user: it holds a paged list of that user's posts and a downloaded
 * set of countries, and turns them into LiveData requests that the map and the card list observe.
 * Posts arrive through the paged list, and each successful network state calls onPostListChanged.
 * Countries arrive from MapsService in start, and the map reports readiness through onMapReady. A
 * sync of posts or countries runs only once both its data and the map exist, whichever comes last,
 * tracked by paired downloaded and synchronized flags. Map clicks and card snaps share one
 * selection state, and updateAdapterSelectionPosition emits the card positions that must redraw.
 */
package com.jd.maxplore.screens.usermap.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseCountries;
import com.jd.maxplore.model.restservice.services.MapsService;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.posts.model.UserPostsDataSourceFactory;
import com.jd.maxplore.screens.usermap.UserMapContract;
import com.jd.maxplore.screens.usermap.model.UserMapRepository;
import com.jd.maxplore.screens.usermap.view.adapter.PostCardsAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserMapViewModel extends MaxploreBaseViewModel implements UserMapContract.ViewModel {

    /**
     * The same code is handed out by getLocationPermissionRequestCode and matched in
     * onRequestPermissionsResult, so a permission result is acted on only if its request used this
     * value.
     */
    private static final int LOCATION_PERMISSION_MAP_REQUEST_CODE = 44;

    /**
     * Each request field is created only by its getter, yet most are set directly through the
     * field, so the view must call a getter before the event that sets that field fires. Two
     * values set in a row reach an observer one by one only while it is active; otherwise it gets
     * just the last one.
     */
    private MutableLiveData<Boolean> requestDefinePostsCluster;
    private MutableLiveData<Integer> requestSmoothlyScrollToPosition;
    private MutableLiveData<Integer> requestScrollToPosition;
    private MutableLiveData<Boolean> requestDeselectPostFeature;
    private MutableLiveData<LatLng> requestMoveMapToLocation;
    private MutableLiveData<MXPostModel> requestOpenSelectedPost;
    private MutableLiveData<Boolean> requestEnableLocationPlugin;
    private MutableLiveData<String> requestCreatePostFeature;
    private MutableLiveData<MXPostModel> requestLoadPostMedia;
    private MutableLiveData<String> requestShowCountryLayer;
    private MutableLiveData<String> requestHideCountryLayer;
    private MutableLiveData<MXPostModel> requestSelectPostFeature;
    private MutableLiveData<Integer> requestNotifyItemChanged;
    private MutableLiveData<String> requestOpenCountry;
    private MutableLiveData<Boolean> requestAddPostLayers;
    private MutableLiveData<Boolean> requestShowReasonForLocationPermission;

    private Long userId;
    private boolean isMapBoxReady;
    /**
     * Keyed by the post id as a string, the same string sent through requestCreatePostFeature, so
     * a map feature id from onMapClick or requestPostFromMap finds its post here.
     */
    private Map<String, MXPostModel> postsMap;
    private Map<String, MXCountryModel> countriesMap;
    /**
     * A value of -1 means no card is selected; otherwise it is the post's index in the paged list.
     */
    private Integer selectedPostAdapterPosition = -1;
    private boolean postSelected;
    /**
     * Each downloaded flag means the data has arrived, and each synchronized flag means it has
     * been drawn on the current map; onMapReady clears the synchronized flags.
     */
    private boolean postsDownloaded;
    private boolean mapDownloaded;
    private boolean postsSynchronized;
    private boolean mapSynchronized;
    private boolean userHasSeenMap;

    private LiveData<PagedList<MXPostModel>> posts;
    private UserMapRepository mRepository;

    public UserMapViewModel(Long userId) {
        this.userId = userId;
        this.postsMap = new HashMap<>();
        this.countriesMap = new HashMap<>();
        this.postSelected = false;
        this.postsSynchronized = false;
        this.mapSynchronized = false;
        this.isMapBoxReady = false;
        // The identity map passes the connection LiveData to the repository unchanged.
        this.mRepository = new UserMapRepository(Transformations.map(MaxploreConnection.get(), connection -> { return connection; }));

        MaxploreDataSourceFactory<?, String, MXPostModel> mapPostsDataSource = new UserPostsDataSourceFactory(this.userId);

        // The prefetch distance is far larger than the page size of 20, so the list asks for the
        // next page long before the user nears the end, and pages keep loading until the source
        // runs out.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(47200)
                .build();

        posts = new LivePagedListBuilder<>(mapPostsDataSource, config).build();

        mDataSource = mapPostsDataSource.getMutableDataSource();
        // switchMap follows whichever data source the factory currently holds, so the network
        // state keeps working after the source is replaced.
        networkState = Transformations.switchMap(mapPostsDataSource.getMutableDataSource(), dataSource -> dataSource.getNetworkState());

        networkState.observeForever(networkStateObserver);
        // This second observer is how posts reach the map: every SUCCESS state, including each
        // later page, runs onPostListChanged.
        networkState.observeForever(networkState -> {
            if (networkState != null && networkState.getStatus() == NetworkState.Status.SUCCESS)
                onPostListChanged();
        });
    }

    private void syncCountries() {
        // The flag is set first, so callers that check it never start a second country sync.
        mapSynchronized = true;

        // Every country gets exactly one request, show if visited and hide otherwise, so layers
        // left from an earlier state are corrected too.
        for (MXCountryModel country : countriesMap.values()) {
            if (country.getVisited()) {
                requestShowCountryLayer.setValue(country.getId());
            } else {
                requestHideCountryLayer.setValue(country.getId());
            }
        }
    }

    /**
     * Runs at most once per map; the flag is set before the empty check, so an empty first list
     * still counts as synchronized and later lists go through the incremental path in
     * onPostListChanged.
     */
    private void syncPosts() {
        postsSynchronized = true;

        if (isListEmpty())
            return;

        // These getter calls make sure both LiveData objects exist before the setValue calls
        // below.
        requestAddPostLayers();
        requestDefinePostsCluster();

        // All features are created first, so the single layer request and cluster request that
        // follow cover every post.
        syncPostFeatures(posts.getValue());

        requestAddPostLayers.setValue(true);
        requestDefinePostsCluster.setValue(true);
    }

    /**
     * Records each post before emitting its id, so a click on the new feature can already resolve
     * the post.
     */
    private void syncPostFeatures(List<MXPostModel> posts) {
        for (MXPostModel post : posts) {
            this.postsMap.put(post.getId().toString(), post);

            requestCreatePostFeature.setValue(post.getId().toString());
            requestLoadPostMedia.setValue(post);
        }
    }

    private void selectPost(MXPostModel post, int scrollPosition) {
        requestSelectPostFeature.setValue(post);

        // indexOf gives -1 for a post that is not in the loaded list.
        Integer selectedPosition = posts.getValue().indexOf(post);

        updateAdapterSelectionPosition(selectedPosition);

        // A distance over 5 jumps, anything less scrolls smoothly. For example, selected 12 from 3
        // gives 9, a jump; selected 6 from 3 gives 3, a smooth scroll.
        if (Math.max(selectedPosition, scrollPosition) - Math.min(selectedPosition, scrollPosition) > 5)
            requestScrollToPosition.setValue(selectedPosition);
        else
            requestSmoothlyScrollToPosition.setValue(selectedPosition);

        postSelected = true;
    }

    private void onPostSelected(MXPostModel selectedPost, int scrollPosition) {
        requestMoveMapToLocation.setValue(new LatLng(selectedPost.getChallenge().getLatitude(), selectedPost.getChallenge().getLongitude()));

        // Picking the post that is already selected opens it; picking any other post only selects
        // it.
        if (selectedPostAdapterPosition == posts.getValue().indexOf(selectedPost) && postSelected) {
            requestOpenSelectedPost.setValue(selectedPost);
            // Cleared once delivered, so an observer that comes after a rotation does not open it
            // again.
            requestOpenSelectedPost.setValue(null);
        } else {
            selectPost(selectedPost, scrollPosition);
        }
    }

    private void deselectPost() {
        requestDeselectPostFeature.setValue(true);

        updateAdapterSelectionPosition(-1);

        postSelected = false;
    }

    private void retrieveCountry(Double latitude, Double longitude) {
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));

            return;
        }

        mRepository.retrieveCountryCodeFromMap(latitude, longitude, countryCode -> {
            // A null or empty code means no country lies under the point, so nothing opens.
            if (countryCode != null && !countryCode.equals("")) {
                // Locale.ROOT keeps the upper-casing of letters such as i the same whatever the
                // device language. The null set afterwards keeps the country from opening again
                // for a later observer.
                requestOpenCountry.setValue(countryCode.toUpperCase(Locale.ROOT));
                requestOpenCountry.setValue(null);
            }
        });
    }

    /**
     * Emits the positions whose cards must redraw. Clearing emits the old position, a first
     * selection emits the new one, and a change emits both, so 2 to 5 emits 2 then 5. Clearing
     * when nothing is selected emits nothing.
     */
    private void updateAdapterSelectionPosition(Integer position) {
        if (position == -1 && selectedPostAdapterPosition != -1) {
            int previousSelectedPosition = selectedPostAdapterPosition;

            selectedPostAdapterPosition = -1;

            requestNotifyItemChanged.setValue(previousSelectedPosition);
        } else if (position != -1) {
            if (selectedPostAdapterPosition == -1) {
                selectedPostAdapterPosition = position;

                requestNotifyItemChanged.setValue(selectedPostAdapterPosition);
            } else {
                int previousSelectedPosition = selectedPostAdapterPosition;

                selectedPostAdapterPosition = position;

                requestNotifyItemChanged.setValue(previousSelectedPosition);
                requestNotifyItemChanged.setValue(selectedPostAdapterPosition);
            }
        }
    }

    /**
     * Before the map is ready this only marks the posts as downloaded, and onMapReady or start
     * syncs them later. After the first sync, only posts not yet in postsMap get features, then
     * the cluster is defined again.
     */
    private void onPostListChanged() {
        if (isMapBoxReady) {
            if (!postsSynchronized) {
                syncPosts();
            } else {
                List<MXPostModel> newPosts = new ArrayList<>(posts.getValue());
                newPosts.removeAll(postsMap.values());

                syncPostFeatures(newPosts);

                requestDefinePostsCluster.setValue(true);
            }
        }

        postsDownloaded = true;
    }

    @Override
    public void start() {
        // Countries are downloaded only on the first start. Later starts just catch up on any sync
        // whose data arrived while no ready map was present.
        if (isFirstStart) {
            isFirstStart = false;

            (new MapsService()).retrieveCountries(userId, new ResponseCallback<MXResponseCountries>() {
                @Override
                public void onSuccess(MXResponseCountries response) {
                    if (countriesMap != null) {
                        countriesMap.clear();

                        for (MXCountryModel country : response.getCountries()) {
                            // Keys are stored in lower case, while the layer requests use the id
                            // as received.
                            countriesMap.put(country.getId().toLowerCase(), country);
                        }
                    }

                    mapDownloaded = true;

                    // If the map is not ready yet, onMapReady runs this sync once it is.
                    if (isMapBoxReady && !mapSynchronized) {
                        syncCountries();
                    }
                }

                @Override
                public void onError(MXResponseCountries response) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String error) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        } else {
            if (isMapBoxReady) {
                if (!mapSynchronized && mapDownloaded)
                    syncCountries();

                if (!postsSynchronized && postsDownloaded)
                    syncPosts();
            }
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A null value means no page has loaded, which does not count as empty.
        return posts.getValue() != null && posts.getValue().size() == 0;
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    public LiveData<PagedList<MXPostModel>> requestPostList() {
        return posts;
    }

    @Override
    public LiveData<Boolean> requestDefinePostsCluster() {
        if (this.requestDefinePostsCluster == null)
            this.requestDefinePostsCluster = new MutableLiveData<>();

        return this.requestDefinePostsCluster;

    }

    @Override
    public LiveData<Integer> requestScrollToPosition() {
        if (this.requestScrollToPosition == null)
            this.requestScrollToPosition = new MutableLiveData<>();

        return this.requestScrollToPosition;
    }

    @Override
    public LiveData<Integer> requestSmoothlyScrollToPosition() {
        if (this.requestSmoothlyScrollToPosition == null)
            this.requestSmoothlyScrollToPosition = new MutableLiveData<>();

        return this.requestSmoothlyScrollToPosition;
    }

    @Override
    public LiveData<Boolean> requestDeselectPostFeature() {
        if (this.requestDeselectPostFeature == null)
            this.requestDeselectPostFeature = new MutableLiveData<>();

        return this.requestDeselectPostFeature;
    }

    @Override
    public LiveData<LatLng> requestMoveMapToLocation() {
        if (this.requestMoveMapToLocation == null)
            this.requestMoveMapToLocation = new MutableLiveData<>();

        return this.requestMoveMapToLocation;
    }

    @Override
    public LiveData<MXPostModel> requestOpenSelectedPost() {
        if (this.requestOpenSelectedPost == null)
            this.requestOpenSelectedPost = new MutableLiveData<>();

        return this.requestOpenSelectedPost;
    }

    @Override
    public LiveData<Boolean> requestEnableLocationPlugin() {
        if (this.requestEnableLocationPlugin == null)
            this.requestEnableLocationPlugin = new MutableLiveData<>();

        return this.requestEnableLocationPlugin;
    }

    @Override
    public LiveData<String> requestCreatePostFeature() {
        if (this.requestCreatePostFeature == null)
            this.requestCreatePostFeature = new MutableLiveData<>();

        return this.requestCreatePostFeature;
    }

    @Override
    public LiveData<MXPostModel> requestLoadPostMedia() {
        if (this.requestLoadPostMedia == null)
            this.requestLoadPostMedia = new MutableLiveData<>();

        return this.requestLoadPostMedia;
    }

    @Override
    public LiveData<String> requestShowCountryLayer() {
        if (this.requestShowCountryLayer == null)
            this.requestShowCountryLayer = new MutableLiveData<>();

        return this.requestShowCountryLayer;
    }

    @Override
    public LiveData<String> requestHideCountryLayer() {
        if (this.requestHideCountryLayer == null)
            this.requestHideCountryLayer = new MutableLiveData<>();

        return this.requestHideCountryLayer;
    }

    @Override
    public LiveData<Boolean> requestAddPostLayers() {
        if (requestAddPostLayers == null)
            requestAddPostLayers = new MutableLiveData<>();

        return requestAddPostLayers;
    }

    @Override
    public LiveData<String> requestOpenCountry() {
        if (requestOpenCountry == null)
            requestOpenCountry = new MutableLiveData<>();

        return requestOpenCountry;
    }

    @Override
    public MXPostModel requestPostFromMap(String postId) {
        // Returns null for ids that no sync has recorded.
        return postsMap.get(postId);
    }

    @Override
    public LiveData<MXPostModel> requestSelectPostFeature() {
        if (requestSelectPostFeature == null)
            requestSelectPostFeature = new MutableLiveData<>();

        return requestSelectPostFeature;
    }

    @Override
    public LiveData<Integer> requestNotifyItemChanged() {
        if (requestNotifyItemChanged == null) {
            requestNotifyItemChanged = new MutableLiveData<>();
        }

        return requestNotifyItemChanged;
    }

    @Override
    public LiveData<Boolean> requestShowReasonForLocationPermission() {
        if (requestShowReasonForLocationPermission == null) {
            requestShowReasonForLocationPermission = new MutableLiveData<>();
        }

        return requestShowReasonForLocationPermission;
    }

    @Override
    public void onPostSnapped(int snappedPosition, int currentPosition) {
        // Ignoring -1 and the already selected card stops a snap that follows a selection from
        // selecting the same post again.
        if (snappedPosition == -1 || selectedPostAdapterPosition == snappedPosition)
            return;

        onPostSelected(posts.getValue().get(snappedPosition), currentPosition);
    }

    /**
     * Either sync runs here only if its data already arrived; otherwise the download callback runs
     * it. A new map, as after a recreated view, has nothing drawn yet, so both syncs run again.
     */
    @Override
    public void onMapReady() {
        isMapBoxReady = true;
        mapSynchronized = false;
        postsSynchronized = false;

        // The location plugin is enabled on every new map, since a recreated map starts without
        // it.
        requestEnableLocationPlugin.setValue(true);

        if (!mapSynchronized && mapDownloaded)
            syncCountries();

        if (!postsSynchronized && postsDownloaded)
            syncPosts();
    }

    @Override
    public void onMapClick(Double latitude, Double longitude, int currentPosition, String mapFeatureSelectedId, boolean openPostIfSelected) {
        // An empty feature id becomes null, which matches no key, so it counts as a click on no
        // post.
        MXPostModel selectedPost = postsMap.get(mapFeatureSelectedId != null && !mapFeatureSelectedId.isEmpty() ? mapFeatureSelectedId : null);

        // In open mode with a post selected, the click opens the tapped post or does nothing. It
        // never deselects and never looks up a country.
        if (openPostIfSelected && postSelected) {
            if (selectedPost != null) {
                requestOpenSelectedPost.setValue(selectedPost);
                requestOpenSelectedPost.setValue(null);
            }

            return;
        }

        // Any current selection is cleared first, so a click on another post moves the highlight
        // and a click on open ground drops it.
        if (postSelected)
            deselectPost();

        if (selectedPost != null) {
            selectPost(selectedPost, currentPosition);
        } else {
            // A click on no post asks the repository for the country at that point.
            retrieveCountry(latitude, longitude);
        }
    }

    @Override
    public void onLocationChanged() {
        // Only the first location update after creation emits; later ones leave the camera alone.
        if (!userHasSeenMap) {
            requestMoveMapToLocation.setValue(null);

            userHasSeenMap = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, boolean permissionGranted) {
        // Results for other request codes are ignored.
        if (requestCode == LOCATION_PERMISSION_MAP_REQUEST_CODE) {
            if (permissionGranted) {
                requestEnableLocationPlugin.setValue(true);
            } else {
                requestShowReasonForLocationPermission.setValue(true);
            }
        }
    }

    @Override
    public Long getUserId() {
        return userId;
    }

    @Override
    public int getItemViewType(int position, int totalItemCount, boolean networkState) {
        // The last row becomes a loading row only while the network flag is true; for example, 21
        // items with the flag set make position 20 the loading row.
        if (position == totalItemCount - 1 && networkState)
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;

        return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        // Retries on the current data source; with no source yet, nothing happens.
        if (mDataSource.getValue() != null)
            mDataSource.getValue().retryLastCall();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // The row is shown first, then marked as an error, marked as loading, or hidden again. An
        // error wins when both flags are set.
        holder.showLoadingView();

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
    public void bindViewHolder(int position, MXPostModel post, PostCardsAdapterContract.ViewHolder holder) {
        holder.setViewTags(post);
        holder.setChallengePoints(String.valueOf(post.getChallenge().getPoints()));
        holder.setChallengeTitle((post.getChallenge().getTitle()));

        // Images load their full media url, while videos load a thumbnail or show that no image is
        // available.
        if (post.getChallenge().getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
            holder.setChallengeTypeIcon(R.drawable.maxplore_ic_picture_light);
            holder.loadPostImage(post.getMedia().getUrl());
        } else {
            holder.setChallengeTypeIcon(R.drawable.maxplore_ic_video_light);

            if (post.getMedia().getThumbUrl() == null || post.getMedia().getThumbUrl().isEmpty()) {
                holder.indicatePostImageNotAvailable();
            } else {
                holder.loadPostImage(post.getMedia().getThumbUrl());
            }
        }

        // Only the card whose position equals the stored selection is highlighted, so a recycled
        // holder loses any stale highlight.
        if (selectedPostAdapterPosition == -1 || selectedPostAdapterPosition != position) {
            holder.indicatePostNotSelected();
        } else {
            holder.indicatePostSelected();
        }
    }

    @Override
    public void handlesPostSelection(MXPostModel selectedPost) {
        // Passing -1 measures the scroll distance from -1, so indexes up to 4 scroll smoothly and
        // index 5 or more jumps.
        onPostSelected(selectedPost, -1);
    }

    @Override
    public int getLocationPermissionRequestCode() {
        return LOCATION_PERMISSION_MAP_REQUEST_CODE;
    }
}
