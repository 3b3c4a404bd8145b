/*
 * Backs the posts screen: it picks one of four post sources when built, binds each post into a
 * recycled row, and turns row taps into one-shot LiveData requests that the view observes. The
 * repository supplies the paged list, the network state and the connection stream, and it also
 * sends the like, favourite, report and delete calls. Like and favourite taps update the post and
 * its row at once and undo both if the repository reports an error. A post opened in full screen
 * stays marked in the repository until onPostResult gets the result code back and closes it. The
 * view must subscribe to a request LiveData before any handler that sets it runs.
 */
package com.jd.maxplore.screens.posts.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.posts.PostsContract;
import com.jd.maxplore.screens.posts.model.PostsRepository;
import com.jd.maxplore.screens.posts.view.adapter.PostsAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

public class PostsViewModel extends MaxploreBaseViewModel implements PostsContract.ViewModel {
    /**
     * Request codes the view starts child screens with and hands back to onPostResult. The getters
     * at the end expose them so both sides use the same numbers.
     */
    private static final int FULL_SCREEN_REQUEST_CODE = 123;
    private static final int REQUEST_CODE_EDIT_POST = 321;
    /**
     * Only the constructor sets these three flags, and at most one of them is true. All false
     * means the general feed.
     */
    private boolean onSinglePostMode;
    private boolean onWebPostMode;
    private boolean onUserPostsMode;
    private Long loggedUserId;
    //Pagination
    private LiveData<PagedList<MXPost>> postList;
    //User id request
    private MutableLiveData<Long> userId;
    private MutableLiveData<MXChallenge> requestedChallenge;
    private MutableLiveData<MXChallenge> requestedChallengeLocation;
    private MutableLiveData<MXPost> requestedPost;
    private MutableLiveData<MXPost> requestedComments;
    private MutableLiveData<MXPost> requestedLikes;
    private MutableLiveData<MXPost> requestedPostReport;
    private MutableLiveData<MXPost> requestedPostShare;
    private MutableLiveData<MXPost> requestedPostEdit;
    private MutableLiveData<MXPost> requestedPostDelete;
    private MutableLiveData<Boolean> onPostDeleted;
    private MutableLiveData<Boolean> requestCloseScreen;
    private MutableLiveData<Integer> requestNotifyItemChangedRequest;
    /**
     * Field initializers run before the constructor body, so the repository already exists when
     * the constructor reads the logged user and picks the post source. The identity map gives the
     * repository its own LiveData that mirrors the app-wide connection stream.
     */
    private PostsRepository mRepository = new PostsRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
    //Concrete observers
    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        // Each time the connection comes back, the repository is told so it can resume its work. A
        // null or disconnected value is ignored.
        @Override
        public void onChanged(@Nullable Connection connection) {
            if (connection != null && connection.isConnected())
                mRepository.onConnected();
        }
    };

    /**
     * The arguments are checked in a fixed order, and the first match wins. A non-empty path loads
     * one post by path. A user id together with a post prefix loads one post from the web. A user
     * id alone loads that user's posts. Nothing loads the general feed. For example, (5, null, "")
     * skips the empty path and opens user 5's posts.
     */
    private PostsViewModel(Long userId, Long postPrefix, String path) {
        // loggedUserId stays null when there is no logged user or the id is not positive.
        // bindViewHolder then hides the owner options on every post.
        if (mRepository.getLoggedUser() != null && mRepository.getLoggedUser().getId() > 0)
            loggedUserId = mRepository.getLoggedUser().getId();

        if (path != null && !path.isEmpty()) {
            onSinglePostMode = true;
            postList = mRepository.getPost(path);
        } else if (userId != null && postPrefix != null) {
            onWebPostMode = true;
            postList = mRepository.getPost(postPrefix, userId);
        } else if (userId != null) {
            onUserPostsMode = true;
            postList = mRepository.getPosts(userId);
        } else
            postList = mRepository.getPosts();

        //noinspection Convert2MethodRef
        networkState2 = Transformations.map(mRepository.getNetworkState(), networkState -> networkState);
        // Both observers are attached forever because there is no lifecycle owner here. onCleared
        // removes the connection observer again.
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        internetConnection.observeForever(connectionObserver);
    }

    /**
     * Each public constructor fills the unused arguments of the private one with null, and that
     * choice selects the mode.
     */
    public PostsViewModel() {
        this(null, null, null);
    }

    public PostsViewModel(Long userId) {
        this(userId, null, null);
    }

    public PostsViewModel(String path) {
        this(null, null, path);
    }

    public PostsViewModel(Long userId, Long postPrefix) {
        this(userId, postPrefix, null);
    }

    /*region HELPER METHODS*/

    private void startFullScreenMode(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        // Switches a row to the full-screen look, using the light icon set. A state the post
        // already has, such as liked, gets the animated icon so it shows as active. Any other
        // state gets the plain icon.
        viewHolder.showCloseIcon();
        viewHolder.hideSoundIcon();
        viewHolder.hideHeaderAndFooter();
        viewHolder.hideSeparators();
        viewHolder.setPostHeightMatchParent();
        viewHolder.showVideoUserControllers();
        viewHolder.setColorsFullScreenModeOn();
        viewHolder.configurePostLayoutRulesFullScreen();
        if (post.getLiked())
            viewHolder.animateLikeIcon(R.drawable.maxplore_anim_like_light_o);
        else
            viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light_o);
        if (post.getCommented())
            viewHolder.animateCommentIcon(R.drawable.maxplore_anim_comments_light_o);
        else
            viewHolder.resetCommentIcon(R.drawable.maxplore_ic_comments_light_o);
        if (post.getFavorited())
            viewHolder.animateFavouriteIcon(R.drawable.maxplore_anim_favorite_light_o);
        else
            viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light_o);
        // An error while registering zoom is logged to Crashlytics and not thrown, so the rest of
        // the row binding still runs.
        try {
            viewHolder.registerZoomBuilder();
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * Reverses startFullScreenMode with the gray icon set. It skips sound and animation calls,
     * which only apply on the full-screen side.
     */
    private void stopFullScreenMode(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        viewHolder.hideCloseIcon();
        viewHolder.showHeaderAndFooter();
        viewHolder.showSeparators();
        viewHolder.setPostHeightWrapContent();
        viewHolder.hideVideoUserControllers();
        viewHolder.setColorsFullScreenModeOff();
        viewHolder.configurePostLayoutRulesNormalMode();
        if (post.getLiked())
            viewHolder.animateLikeIcon(R.drawable.maxplore_anim_like_gray);
        else
            viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_gray);
        if (post.getCommented())
            viewHolder.animateCommentIcon(R.drawable.maxplore_anim_comments_gray);
        else
            viewHolder.resetCommentIcon(R.drawable.maxplore_ic_comments_gray);
        if (post.getFavorited())
            viewHolder.animateFavouriteIcon(R.drawable.maxplore_anim_favorite_gray);
        else
            viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_gray);
        // As above, a failure to unregister zoom is only logged.
        try {
            viewHolder.unregisterZoomBuilder();
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /*endregion*/

    /*region LIFECYCLE METHODS*/
    //Called when this viewModel is destroyed
    @Override
    protected void onCleared() {
        // Detaches the connection observer that the constructor attached with observeForever.
        // Without this, the mapped LiveData would keep the view model alive after it is cleared.
        super.onCleared();

        if (internetConnection.hasObservers())
            internetConnection.removeObserver(connectionObserver);
    }

    @Override
    public void start() {
        // Only clears the first-start flag, so a later call does nothing.
        if (isFirstStart) {
            //Once this viewModel has started then a flag isFirstStart is set to false in order to record this moment.
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        // Tells the base view model that this screen shows a list, so it consults isListEmpty.
        return true;
    }

    @Override
    protected boolean isListEmpty() {
        // Empty only when the page has loaded, holds zero posts and the repository also says the
        // query returned nothing. A list that has not loaded yet, meaning a null value, counts as
        // not empty.
        return postList.getValue() != null && postList.getValue().size() == 0 && mRepository.isQueryResultsEmpty();
    }

    @Override
    public LiveData<Boolean> requestCloseScreen() {
        if (requestCloseScreen == null)
            requestCloseScreen = new MutableLiveData<>();

        return requestCloseScreen;
    }

    @Override
    public LiveData<Long> userId() {
        if (userId == null)
            userId = new MutableLiveData<>();
        return userId;
    }
    /*endregion*/

    /*region MANAGED VIEW REQUESTED ACTIONS*/

    @Override
    public LiveData<MXChallenge> requestedChallenge() {
        if (requestedChallenge == null)
            requestedChallenge = new MutableLiveData<>();
        return requestedChallenge;
    }

    @Override
    public LiveData<MXChallenge> requestedChallengeLocation() {
        if (requestedChallengeLocation == null)
            requestedChallengeLocation = new MutableLiveData<>();
        return requestedChallengeLocation;
    }

    @Override
    public LiveData<MXPost> requestedPost() {
        if (requestedPost == null)
            requestedPost = new MutableLiveData<>();
        return requestedPost;
    }

    @Override
    public LiveData<PagedList<MXPost>> requestedPostList() {
        return postList;
    }

    @Override
    public LiveData<MXPost> requestedPostComments() {
        if (requestedComments == null)
            requestedComments = new MutableLiveData<>();
        return requestedComments;
    }

    @Override
    public LiveData<MXPost> requestedPostLikes() {
        if (requestedLikes == null)
            requestedLikes = new MutableLiveData<>();
        return requestedLikes;
    }

    @Override
    public LiveData<MXPost> requestedPostToReport() {
        if (requestedPostReport == null)
            requestedPostReport = new MutableLiveData<>();
        return requestedPostReport;
    }

    @Override
    public LiveData<MXPost> requestedPostToShare() {
        if (requestedPostShare == null)
            requestedPostShare = new MutableLiveData<>();
        return requestedPostShare;
    }

    @Override
    public LiveData<MXPost> requestedPostToEdit() {
        if (requestedPostEdit == null)
            requestedPostEdit = new MutableLiveData<>();
        return requestedPostEdit;
    }

    @Override
    public LiveData<MXPost> requestedPostToDelete() {
        if (requestedPostDelete == null)
            requestedPostDelete = new MutableLiveData<>();
        return requestedPostDelete;
    }

    @Override
    public LiveData<Boolean> onPostDeleted() {
        if (onPostDeleted == null)
            onPostDeleted = new MutableLiveData<>();
        return onPostDeleted;
    }

    @Override
    public LiveData<Integer> requestNotifyItemChanged() {
        if (requestNotifyItemChangedRequest == null)
            requestNotifyItemChangedRequest = new MutableLiveData<>();
        return requestNotifyItemChangedRequest;
    }
    /*endregion*/

    /*region PUBLIC METHODS*/

    @Override
    public boolean isOnSinglePostMode() {
        // Web-opened posts count as single-post mode too, so both show one post and getSinglePost
        // works for both.
        return onSinglePostMode || onWebPostMode;
    }

    @Override
    public Long getLoggedUserId() {
        return loggedUserId;
    }

    @Override
    public MXPost getSinglePost() {
        // Returns the first loaded post in single-post mode. It returns null in feed modes or
        // before anything has loaded.
        if (isOnSinglePostMode() && postList.getValue() != null && postList.getValue().size() > 0)
            return postList.getValue().get(0);
        return null;
    }

    @Override
    public void onPostResult(int requestCode, String composedId) {
        // Both request codes fall through to the same branch. If the repository still knows the
        // post, its full-screen mark is cleared so the row rebinds in normal mode. Any other code
        // does nothing.
        MXPost post = mRepository.findPost(composedId);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_POST:
            case FULL_SCREEN_REQUEST_CODE:
                if (post != null)
                    mRepository.closeFullScreen(post);
        }
    }

    @Override
    public void onSelectedPostCommented() {
        // Works only because handlesOpenCommentsRequest never resets requestedComments, so it
        // still holds the post that was opened. indexOf matches by equals. For example, if that
        // post sits at index 3 with 5 comments, it becomes 6, is marked commented, and row 3 is
        // asked to redraw.
        if (requestedComments != null && requestedComments.getValue() != null) {
            int index = postList.getValue() == null ? -1 : postList.getValue().indexOf(requestedComments.getValue());
            if (index != -1) {
                MXPost post = postList.getValue().get(index);
                if (post != null) {
                    post.setCommentsCount(post.getCommentsCount() + 1);
                    post.setCommented(true);
                    requestNotifyItemChangedRequest.setValue(index);
                }
            }
        }
    }

    @Override
    public void confirmReportPost(MXPost post) {
        // Only forwards to the repository. The report and delete handlers below check for a
        // connection before the view asks to confirm.
        mRepository.reportPost(post);
    }

    @Override
    public void confirmDeletePost(MXPost post) {
        mRepository.deletePost(post.getComposedId());
    }

    @Override
    public void refreshPosts() {
        // In user-posts mode, a flag is also saved so the profile screen reloads when the user
        // returns to it.
        mRepository.refreshItems();
        if (onUserPostsMode)
            MaxplorePreferences.setRefreshProfile(true);//Refresh profile while we come back to it
    }
    /*endregion*/

    /*region LIST ADAPTER METHODS*/
    @Override
    public int getItemViewType(int position, int listSize, boolean hasFooterView) {
        // The footer takes the last position only when the adapter shows one. For example, with
        // listSize 11 and a footer, position 10 is the loading row. Any other row is typed by its
        // media: image, video, or a third type for anything else.
        if ((position == listSize - 1) && hasFooterView)
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        else if (postList.getValue().get(position).getMedia().getTarget().getType() == EnumUtil.MXMediaType.IMAGE.value)
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
        else if (postList.getValue().get(position).getMedia().getTarget().getType() == EnumUtil.MXMediaType.VIDEO.value)
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM_2.value;
        else
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM_3.value;
    }

    @Override
    public void retryLoadingItems() {
        mRepository.retryLoadingItems();
    }

    /**
     * The row is first shown as loading, then set to one of three states. An error wins over
     * loading. When there is neither an error nor loading, there is nothing more to fetch and the
     * row is hidden.
     */
    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder loadingViewHolder) {
        //Displays the progress bar
        loadingViewHolder.showLoadingView();

        //If there are no more data to load, then it hides the loading views
        if (!isLoading && !loadedWithError)
            loadingViewHolder.hideLoadingView();
        else if (loadedWithError)
            loadingViewHolder.indicateLoadedWithError();
        else
            loadingViewHolder.indicateLoading();

    }

    @Override
    public void bindViewHolder(int position, MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        // The pager can hand over a null item for a slot not yet loaded, and that row is left as
        // it is.
        if (post == null)
            return;

        // Rows are recycled, so every field below is set again, including the hidden or shown
        // parts, to keep the values of the previous post out of this row.
        viewHolder.setViewTags(post);

        /*region BEGIN REMOVE IMAGES FROM THE MEMORY CACHE*/
        viewHolder.recyclePostMedia();
        /*endregion END*/

        //Sets the data
        viewHolder.setUserProfilePicture(post.getUser().getTarget().getProfilePicture().getTarget().getUrl());
        viewHolder.setUserName(post.getUser().getTarget().getName());
        viewHolder.setUserNickname(post.getUser().getTarget().getUsername());
        // The date is formatted together with the post's own time zone.
        viewHolder.setPostDate(FunctionUtil.dateToFriendlyString(post.getDate(), post.getDateTimeZone()));
        viewHolder.setChallengeLocation(post.getChallenge().getTarget().getLatitude(), post.getChallenge().getTarget().getLongitude());
        viewHolder.setChallengeTitle(post.getChallenge().getTarget().getTitle());
        viewHolder.setPostLikesQtd(post.getLikesCount());
        viewHolder.setPostCommentsQtd(post.getCommentsCount());

        if (post.getCaption() != null && !post.getCaption().isEmpty())
            viewHolder.showPostCaption(post.getCaption());
        else
            viewHolder.hidePostCaption();

        // The menu starts closed on each bind. The owner options show only when a logged user is
        // known and their id matches the post author's.
        viewHolder.hidePostMenu();
        if (loggedUserId != null && post.getUser().getTarget().getId() == loggedUserId)
            viewHolder.enablePostOwnerMenuOptions();
        else
            viewHolder.disablePostOwnerMenuOption();

        //Sets the aspect ratio of the current post
        if (post.getMedia().getTarget().getAspectRatio() != null && post.getMedia().getTarget().getAspectRatio() != 0)
            viewHolder.setAspectRatio(post.getMedia().getTarget().getAspectRatio());
        else if (post.getMedia().getTarget().getWidth() != null && post.getMedia().getTarget().getWidth() > 0
                && post.getMedia().getTarget().getHeight() != null && post.getMedia().getTarget().getHeight() > 0)
            viewHolder.setAspectRatio((float) post.getMedia().getTarget().getWidth() / post.getMedia().getTarget().getHeight());
        else
            viewHolder.setDefaultMediaHeight();

        // The aspect ratio above takes the stored ratio if it is set and nonzero. Otherwise it
        // divides width by height as floats, so 1080 by 1350 gives 0.8 and not 0 from integer
        // division. Without both sizes, a default height is used.
        if (post.getMedia().getTarget().getType() == EnumUtil.MXMediaType.IMAGE.value) {
            viewHolder.loadPostImage(post.getMedia().getTarget().getUrl());
        } else if (post.getMedia().getTarget().getType() == EnumUtil.MXMediaType.VIDEO.value) {
            //Loads the thumbnail
            if (post.getMedia().getTarget().getThumbUrl() != null && !post.getMedia().getTarget().getThumbUrl().isEmpty())
                viewHolder.loadPostVideoThumbnail(post.getMedia().getTarget().getThumbUrl());
            // A video shows its thumbnail only if one exists, then gets its resize mode, source
            // and listeners. A media type that is neither image nor video loads nothing. The
            // full-screen or normal styling and the row animation then run for every post.
            viewHolder.setVideoViewResizeMode();
            viewHolder.loadVideo(post.getMedia().getTarget().getUrl());
            viewHolder.configureVideoViewListeners(post);
        }

        //Decides whether the Full Screen mode is on or off
        if (post.isOnFullScreenMode())
            startFullScreenMode(post, viewHolder);
        else
            stopFullScreenMode(post, viewHolder);

        //Animates the post
        viewHolder.animatePost();
    }
    /*endregion*/

    /*region LIST INTERACTION HANDLERS*/

    /*region REGION UPPER POST PART*/
    @Override
    public void handlesUserSelection(MXPost post) {
        // The userId LiveData is created lazily in userId(), so the view must have subscribed to
        // it before this handler runs. The same rule holds for the other request LiveData set by
        // the handlers below. Each request is cleared once delivered, so an observer that comes
        // after a rotation does not open it again.
        userId.setValue(post.getUser().getTarget().getId());
        // Clearing right after setting turns the LiveData into a one-shot event. The same pair
        // appears in the handlers below.
        userId.setValue(null);
    }

    @Override
    public void handlesOpenCommentsRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        //Animates the comment icon
        if (post.isOnFullScreenMode()) {
            // The comment icon is animated in the set that matches the current mode.
            viewHolder.animateCommentIcon(R.drawable.maxplore_anim_comments_light_o);
        } else
            viewHolder.animateCommentIcon(R.drawable.maxplore_anim_comments_gray);
        // Not cleared afterwards, because onSelectedPostCommented later reads this value to find
        // the row it updates.
        requestedComments.setValue(post);
    }

    @Override
    public void handlesOpenLikesRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        requestedLikes.setValue(post);
        requestedLikes.setValue(null);
    }

    @Override
    public void handlesOpenChallengeRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        //Animates the badge
        viewHolder.animateChallengeBadge();
        // Emits the post's challenge, not the post itself. The location handler below does the
        // same for the map.
        requestedChallenge.setValue(post.getChallenge().getTarget());
        requestedChallenge.setValue(null);
    }

    @Override
    public void handlesOpenChallengeLocationRequest(MXPost post, PostsAdapterContract.ViewHolder firstItemViewHolder) {
        //Animates the location icon
        firstItemViewHolder.animateLocationIcon();
        requestedChallengeLocation.setValue(post.getChallenge().getTarget());
        requestedChallengeLocation.setValue(null);
    }
    /*endregion*/

    /*region REGION MEDIA PART*/

    @Override
    public void handlesVideoViewClick(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        // In full screen, a tap toggles the post data overlay and forwards the touch to the video
        // view. Otherwise the repository marks the post as full screen and the view is asked to
        // open it. onPostResult undoes the mark when the result comes back.
        if (post.isOnFullScreenMode()) {
            handlesFullScreenModeMediaClick(viewHolder);
            //Simulates a touch event on the video view
            viewHolder.simulateVideoViewTouchEvent();
        } else {
            mRepository.openInFullScreen(post);
            requestedPost.setValue(post);
            requestedPost.setValue(null);
        }
    }

    @Override
    public void handlesImageViewClick(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        // Same as the video tap, but without forwarding a touch event.
        if (post.isOnFullScreenMode())
            handlesFullScreenModeMediaClick(viewHolder);
        else {
            mRepository.openInFullScreen(post);
            requestedPost.setValue(post);
            requestedPost.setValue(null);
        }
    }

    @Override
    public void handlesSoundIconClick(PostsAdapterContract.ViewHolder viewHolder) {
        // Any volume above zero counts as sound on and is muted. A volume of zero is unmuted.
        if (viewHolder.getVideoCurrentVolume() > 0)
            viewHolder.muteVideo();
        else
            viewHolder.unMuteVideo();
    }

    @Override
    public void handlesFullScreenModeMediaClick(PostsAdapterContract.ViewHolder viewHolder) {
        // Toggles the overlay with post data: visible fades out, hidden fades in.
        if (viewHolder.isPostDataVisible())
            viewHolder.fadePostDataOut();
        else
            viewHolder.fadePostDataIn();
    }
    /*endregion*/

    /*region REGION LOWER POST PART*/

    @Override
    public void handlesLikePostRequest(final MXPost selectedPost, final PostsAdapterContract.ViewHolder viewHolder) {
        // With no connection, only a message is shown and nothing changes.
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        // The composed id holds the author id and the post id joined by a dash. For example,
        // "12-345" gives user 12 and post 345.
        long userId = Long.parseLong(selectedPost.getComposedId().split("-")[0]);
        long postId = Long.parseLong(selectedPost.getComposedId().split("-")[1]);
        // The change is shown before the server answers. A liked post with 10 likes becomes
        // unliked with 9 at once. On either kind of error the callback sets it back to liked with
        // 10.
        if (selectedPost.getLiked()) {
            selectedPost.setLiked(false);
            selectedPost.setLikesCount(selectedPost.getLikesCount() - 1);

            if (selectedPost.isOnFullScreenMode())
                viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light_o);
            else
                viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_gray);
            viewHolder.setPostLikesQtd(selectedPost.getLikesCount());

            // Both onError overloads, for an error response and for a plain message, undo the
            // change in the same way. A success needs nothing, because the post and row already
            // show the new state.
            mRepository.cancelLike(userId, postId, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction response) {
                    //Nothing to do
                }

                @Override
                public void onError(MXResponseFeedAction errorResponse) {
                    selectedPost.setLiked(true);
                    selectedPost.setLikesCount(selectedPost.getLikesCount() + 1);

                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light);
                    else
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_dark);
                    viewHolder.setPostLikesQtd(selectedPost.getLikesCount());
                }

                @Override
                public void onError(String message) {
                    selectedPost.setLiked(true);
                    selectedPost.setLikesCount(selectedPost.getLikesCount() + 1);

                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light);
                    else
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_dark);
                    viewHolder.setPostLikesQtd(selectedPost.getLikesCount());
                }
            });
        } else {
            // A like works the other way round: it adds one and animates the icon, and an error
            // takes the like away again.
            selectedPost.setLiked(true);
            selectedPost.setLikesCount(selectedPost.getLikesCount() + 1);

            if (selectedPost.isOnFullScreenMode())
                viewHolder.animateLikeIcon(R.drawable.maxplore_anim_like_light_o);
            else
                viewHolder.animateLikeIcon(R.drawable.maxplore_anim_like_gray);
            viewHolder.setPostLikesQtd(selectedPost.getLikesCount());

            mRepository.like(userId, postId, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction response) {
                    //Nothing to do
                }

                @Override
                public void onError(MXResponseFeedAction errorResponse) {
                    selectedPost.setLiked(false);
                    selectedPost.setLikesCount(selectedPost.getLikesCount() - 1);

                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light_o);
                    else
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_gray);
                    viewHolder.setPostLikesQtd(selectedPost.getLikesCount());
                }

                @Override
                public void onError(String message) {
                    selectedPost.setLiked(false);
                    selectedPost.setLikesCount(selectedPost.getLikesCount() - 1);

                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_light_o);
                    else
                        viewHolder.resetLikeIcon(R.drawable.maxplore_ic_like_gray);
                    viewHolder.setPostLikesQtd(selectedPost.getLikesCount());
                }
            });
        }
    }

    @Override
    public void handlesFavouritePostRequest(final MXPost selectedPost, final PostsAdapterContract.ViewHolder viewHolder) {
        // Same optimistic pattern as likes, but only the favourite flag and icon change, with no
        // count.
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        long userId = Long.parseLong(selectedPost.getComposedId().split("-")[0]);
        long postId = Long.parseLong(selectedPost.getComposedId().split("-")[1]);

        if (selectedPost.getFavorited()) {
            selectedPost.setFavorited(false);
            if (selectedPost.isOnFullScreenMode())
                viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light_o);
            else
                viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_gray);

            mRepository.cancelFavorite(userId, postId, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction response) {
                    //Nothing to do
                }

                @Override
                public void onError(MXResponseFeedAction errorResponse) {
                    selectedPost.setFavorited(true);
                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light);
                    else
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_dark);
                }

                @Override
                public void onError(String message) {
                    selectedPost.setFavorited(true);
                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light);
                    else
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_dark);
                }
            });
        } else {
            selectedPost.setFavorited(true);
            if (selectedPost.isOnFullScreenMode())
                viewHolder.animateFavouriteIcon(R.drawable.maxplore_anim_favorite_light_o);
            else
                viewHolder.animateFavouriteIcon(R.drawable.maxplore_anim_favorite_gray);

            mRepository.favorite(userId, postId, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction response) {
                }

                @Override
                public void onError(MXResponseFeedAction errorResponse) {
                    selectedPost.setFavorited(false);
                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light_o);
                    else
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_gray);
                }

                @Override
                public void onError(String message) {
                    selectedPost.setFavorited(false);
                    if (selectedPost.isOnFullScreenMode())
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_light_o);
                    else
                        viewHolder.resetFavouriteIcon(R.drawable.maxplore_ic_favorite_gray);
                }
            });
        }
    }

    @Override
    public void handlesReportPostRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        // The menu closes even when there is no connection. The report then stops with a message,
        // and the view is never asked.
        viewHolder.hidePostMenu();

        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        requestedPostReport.setValue(post);
        requestedPostReport.setValue(null);
    }

    @Override
    public void handlesSharePostRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        viewHolder.hidePostMenu();
        // Share and edit need no connection check here. They only pass the post on to the view.
        requestedPostShare.setValue(post);
        requestedPostShare.setValue(null);
    }

    @Override
    public void handlesEditPostRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        viewHolder.hidePostMenu();
        requestedPostEdit.setValue(post);
        requestedPostEdit.setValue(null);
    }

    @Override
    public void handlesDeletePostRequest(MXPost post, PostsAdapterContract.ViewHolder viewHolder) {
        viewHolder.hidePostMenu();

        // Delete is checked for a connection before the view shows its confirmation. The
        // repository call happens only in confirmDeletePost.
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        requestedPostDelete.setValue(post);
        requestedPostDelete.setValue(null);
    }

    @Override
    public int getEditPostRequestCode() {
        return REQUEST_CODE_EDIT_POST;
    }

    /*endregion*/

    /*region REGION COMMON POST GROUP*/

    @Override
    public void handlesClosePostRequest() {
        // Not cleared after setting, so an observer that subscribes later still receives the close
        // request.
        requestCloseScreen.setValue(true);
    }

    @Override
    public int getFullScreenRequestCode() {
        return FULL_SCREEN_REQUEST_CODE;
    }

    /*endregion*/

    /*endregion*/
}
