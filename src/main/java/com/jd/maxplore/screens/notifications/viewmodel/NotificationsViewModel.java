package com.jd.maxplore.screens.notifications.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.notifications.NotificationsContract;
import com.jd.maxplore.screens.notifications.model.NotificationsRepository;
import com.jd.maxplore.screens.notifications.view.adapter.NotificationsAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;

/**
 * The view model of the notifications screen which communicates between
 * view, model and any data source which will be used.
 *
 * This view model takes an object of data repository {@link NotificationsRepository} and observe
 * this data to be used in gathering, insert, delete or updating this data.
 *
 */
public class NotificationsViewModel extends MaxploreBaseViewModel implements NotificationsContract.ViewModel {

    // The repository of the notifications data
    private NotificationsRepository mRepository;

    // The the user which loggin to our application
    private MXUser loggedUser;

    // The notification object whose moving between each layer of our Architecture component
    private LiveData<PagedList<MXNotification>> notifications;

    /*
    Life cycle components
     */
    private MutableLiveData<Integer> requestNotifyItemChangedRequest;
    /**
     * Each request field is created lazily by its getter. The handlers below call setValue on
     * these fields, so the getters must have run before any click.
     */
    private MutableLiveData<Long> requestedProfileNotification;
    private MutableLiveData<MXNotification> requestedPostNotification;
    private MutableLiveData<MXNotification> requestedRankingNotification;
    private MutableLiveData<MXNotification> requestedChallengeNotification;

    public NotificationsViewModel() {

        // Create the repository observing the internet connection
        mRepository = new NotificationsRepository(Transformations.map(MaxploreConnection.get(), input -> input));

        // Bring reference for the logged user
        loggedUser = mRepository.getLoggedUser();

        // Paged list of notifications. It backs both getItemViewType and the empty check.
        notifications = mRepository.getPagedList();

        /*
        Connectivity components
         */
        networkState2 = Transformations.map(mRepository.getNetworkState(), input -> input);
        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed explicitly.
        networkState2.observeForever(networkStateObserver2);

        internetConnection = Transformations.map(mRepository.internetConnection(), input -> input);
        // Removed again in onCleared.
        internetConnection.observeForever(connectionObserver);

    }

    /**
     * The observer of the internet connection state
     */
    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {

            // The repository is only told about connections coming up. Losing the connection
            // triggers nothing here.
            if (connection != null && connection.isConnected()) {
                // Notify the repository that the connection is available
                ((NotificationsRepository) mRepository).onConnected();
            }
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();

        /*
        Connectivity components
         */
        if (internetConnection.hasObservers()) {
            // Needed because observeForever keeps this view model referenced after it is cleared.
            internetConnection.removeObserver(connectionObserver);
        }
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    /**
     * A function which indicates that the list is empty or not.
     * no records found in the local storage for this fragment
     *
     * @return A boolean indicates if the list is empty or not
     */
    @Override
    protected boolean isListEmpty() {
        // Empty only when a list has loaded, it has zero items, and the repository reports an
        // empty query. A list that has not loaded yet (null) counts as not empty.
        return (notifications.getValue() != null
                && notifications.getValue().size() == 0)
                && ((NotificationsRepository) mRepository).isQueryResultsEmpty();
    }

    @Override
    public LiveData<PagedList<MXNotification>> requestedUserList() {
        return notifications;
    }

    @Override
    public LiveData<Integer> requestNotifyItemChanged() {

        if (requestNotifyItemChangedRequest == null) {
            requestNotifyItemChangedRequest = new MutableLiveData<>();
        }

        return requestNotifyItemChangedRequest;
    }

    @Override
    public LiveData<Long> requestedProfileNotification() {
        if (requestedProfileNotification == null) {
            requestedProfileNotification = new MutableLiveData<>();
        }

        return requestedProfileNotification;
    }

    @Override
    public LiveData<MXNotification> requestedPostNotification() {
        if (requestedPostNotification == null) {
            requestedPostNotification = new MutableLiveData<>();
        }

        return requestedPostNotification;
    }

    @Override
    public LiveData<MXNotification> requestedChallengeNotification() {
        if (requestedChallengeNotification == null) {
            requestedChallengeNotification = new MutableLiveData<>();
        }

        return requestedChallengeNotification;
    }

    @Override
    public LiveData<MXNotification> requestedRankingNotification() {
        if (requestedRankingNotification == null) {
            requestedRankingNotification = new MutableLiveData<>();
        }

        return requestedRankingNotification;
    }

    @Override
    public void readAllNotifications() {

        ((NotificationsRepository) mRepository).refreshItems();
    }

    @Override
    public void onClosingNotifications() {
        ((NotificationsRepository) mRepository).updateNotificationsStatus();
    }

    @Override
    public int getItemViewType(int position, int listTotalItemCount, boolean isHasMoreLoadableItems) {

        // Returns the loading view type for the last position when there are more loadable items
        if (position == listTotalItemCount - 1 && isHasMoreLoadableItems) {
            // The last row becomes the loading footer while more pages can be fetched. With 20
            // rows in total, position 19 is the footer.
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        } else if (notifications.getValue() == null
                || notifications.getValue().size() == 0) {

            // This when there are no items loaded yet so the view type returns loading
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;

        } else {

            // The type string picks a layout. The mapping here must match the view type switch in
            // NotificationRecycleAdapter.
            String type = notifications.getValue().get(position).getType();

            switch (EnumUtil.MXNotificationType.from(type)) {
                case LIKE:
                    return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
                case COMMENT:
                    return EnumUtil.MXViewType.VIEW_TYPE_ITEM_2.value;
                case FOLLOWER:
                    return EnumUtil.MXViewType.VIEW_TYPE_ITEM_3.value;
                case RANKING:
                    return EnumUtil.MXViewType.VIEW_TYPE_ITEM_4.value;
                default:
                    // Any type not listed above uses VIEW_TYPE_ITEM_5, which the adapter inflates
                    // with the challenge layout.
                    return EnumUtil.MXViewType.VIEW_TYPE_ITEM_5.value;
            }

        }
    }

    @Override
    public void retryLoadingItems() {

        ((NotificationsRepository) mRepository).retryLoadingItems();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder viewHolder) {

        // First preparation make the view in state of loading
        viewHolder.showLoadingView();

        // Set the holder in appropriate state depending on view model state
        if (isLoading || loadedWithError) {

            // An error takes precedence over loading. When neither applies, the footer is hidden.
            if (loadedWithError) {
                viewHolder.indicateLoadedWithError();
            } else {
                viewHolder.indicateLoading();
            }

        } else {
            viewHolder.hideLoadingView();
        }
    }

    @Override
    public void bindViewHolder(int position, MXNotification notification, NotificationsAdapterContract.ViewHolder viewHolder) {

        // A null item is skipped, so the holder keeps whatever it showed before.
        if (notification == null) {
            return;
        }

        NotificationsAdapterContract.ViewHolder holder = (NotificationsAdapterContract.ViewHolder) viewHolder;

        // Tag the notification for each view to use it when click any view
        holder.setViewTag(notification);

        // Types not listed here get only the tag and the read state.
        switch (EnumUtil.MXNotificationType.from(notification.getType())) {
            case LIKE:

                // Set the notification text
                holder.setNotificationText(
                        R.string.notifications_like_text,
                        notification.getUserName()
                );
                // Set the use profile picture
                holder.setUserProfilePicture(notification.getUserProfilePicture());
                // Set the link of the picture for the liked post
                holder.setPostPicture(notification.getImagePostUrl());

                break;
            case COMMENT:

                // Set the notification text
                holder.setNotificationText(
                        R.string.notifications_comment_text,
                        notification.getUserName(),
                        notification.getComment()
                );
                // Set the use profile picture
                holder.setUserProfilePicture(notification.getUserProfilePicture());
                // Set the link of the picture for the commented post
                holder.setPostPicture(notification.getImagePostUrl());

                break;
            case FOLLOWER:

                // Set the notification text
                holder.setNotificationText(
                        R.string.notifications_follow_text,
                        notification.getUserName()
                );
                // Set the use profile picture
                holder.setUserProfilePicture(notification.getUserProfilePicture());

                holder.setFollowButtonTag(notification);
                // Checked means the logged user's following list does not contain this user. A
                // null following list counts as not following.
                holder.checkFollowButton(
                        loggedUser.getProfile().getTarget().getFollowing() == null
                                || !loggedUser.getProfile().getTarget().getFollowing().contains(notification.getUserId())
                );

                break;
            case RANKING:

                // The rank number and its suffix are joined with no space. For position 3 the text
                // starts with "3" followed directly by getPositionSuffix(3).
                String rankPosition = String.valueOf(notification.getNewRankingPosition()) +
                        FunctionUtil.getPositionSuffix(notification.getNewRankingPosition());

                // Set the notification text
                holder.setNotificationText(
                        R.string.notifications_ranking_text,
                        notification.getUserName(),
                        rankPosition
                );
                break;
            case CHALLENGES:

                // Set the country of the challenge
                holder.setChallengeNotificationText(notification.getChallengeCountry());
                break;
        }


        // Check if the notification is in read state or not and change the appearance depending on it
        // The ranking has no read or unread
        if (EnumUtil.MXNotificationType.from(notification.getType()) != EnumUtil.MXNotificationType.RANKING) {
            // Ranking holders have no read indicator, so they are skipped above.
            if (notification.isRead()) {
                holder.indicateReadNotification();
            } else {
                holder.indicateNotReadNotification();
            }
        }

    }

    @Override
    public void handlesNotificationSelection(MXNotification notification) {

        // Unread notifications are marked read before navigating.
        if (!notification.isRead()) {
            ((NotificationsRepository) mRepository).readNotification(notification);
        }

        // FOLLOWER opens the user's profile by id. Every type not listed below opens the post.
        switch (EnumUtil.MXNotificationType.from(notification.getType())) {
            case FOLLOWER:
                // Cleared once delivered, so an observer that comes after a rotation does not open it
                // again.
                requestedProfileNotification.setValue(notification.getUserId());
                requestedProfileNotification.setValue(null);
                break;
            case RANKING:
                requestedRankingNotification.setValue(notification);
                requestedRankingNotification.setValue(null);
                break;
            case CHALLENGES:
                requestedChallengeNotification.setValue(notification);
                requestedChallengeNotification.setValue(null);
                break;
            default:
                requestedPostNotification.setValue(notification);
                requestedPostNotification.setValue(null);
        }
    }

    @Override
    public void handlesFollowButtonClick(MXNotification notification, NotificationsAdapterContract.ViewHolder holder) {

        // A missing following list is created here so the add and remove below can run.
        if (loggedUser.getProfile().getTarget().getFollowing() == null) {
            loggedUser.getProfile().getTarget().setFollowing(new ArrayList<>());
        }

        // The local following list is updated at once, before the server answers. That is why
        // onSuccess has nothing to do.
        if (loggedUser.getProfile().getTarget().getFollowing().contains(notification.getUserId())) {

            // Indicate the following list that this user is to be unfollowed
            loggedUser.getProfile().getTarget().getFollowing().remove(Long.valueOf(notification.getUserId()));

            ((NotificationsRepository) mRepository).unFollowUser(notification.getUserId(), new ResponseCallback<MXResponseSimpleData>() {
                @Override
                public void onSuccess(@NonNull MXResponseSimpleData data) {

                }

                @Override
                public void onError(@NonNull MXResponseSimpleData data) {
                    // Both error variants show the same generic message and set the button state.
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    loggedUser.getProfile().getTarget().getFollowing().add(Long.valueOf(notification.getUserId()));
                    holder.checkFollowButton(false);
                }

                @Override
                public void onError(@NonNull String errorMessage) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    loggedUser.getProfile().getTarget().getFollowing().add(Long.valueOf(notification.getUserId()));
                    holder.checkFollowButton(false);
                }
            });

        } else {

            // Indicate the following list that this user is to be followed
            loggedUser.getProfile().getTarget().getFollowing().add(Long.valueOf(notification.getUserId()));

            ((NotificationsRepository) mRepository).followUser(notification.getUserId(), new ResponseCallback<MXResponseSimpleData>() {
                @Override
                public void onSuccess(@NonNull MXResponseSimpleData data) {

                }

                @Override
                public void onError(@NonNull MXResponseSimpleData data) {

                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    loggedUser.getProfile().getTarget().getFollowing().remove(Long.valueOf(notification.getUserId()));
                    holder.checkFollowButton(true);
                }

                @Override
                public void onError(@NonNull String errorMessage) {

                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    loggedUser.getProfile().getTarget().getFollowing().remove(Long.valueOf(notification.getUserId()));
                    holder.checkFollowButton(true);
                }
            });

        }
    }

    @Override
    protected boolean hasList() {
        // Tells the base view model that this screen shows a list.
        return true;
    }
}
