/*
 * Holds the comment screen's state and sits between the comments repository and the list adapter.
 * Paged comments come from the repository. The selected row is tracked by adapter position, and
 * each selection change emits the old index and then the new one so both rows get rebound. Sending
 * text either creates a comment or, after an edit request, rewrites the selected one; results
 * reach the view through LiveData fields that the request getters create lazily. Those getters
 * must therefore be called before the handlers that set the fields. Connection changes are
 * observed forever and forwarded to the repository until the view model is cleared.
 */
package com.jd.maxplore.screens.comments.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.comments.CommentsContract;
import com.jd.maxplore.screens.comments.model.CommentsRepository;
import com.jd.maxplore.screens.comments.view.adapter.CommentsAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.Date;
import java.util.TimeZone;

public class CommentsViewModel extends MaxploreBaseViewModel implements CommentsContract.ViewModel {

    private CommentsRepository mRepository;
    private MutableLiveData<String> commentText;
    private MutableLiveData<Boolean> animateCommentSenderButton;
    private MutableLiveData<Integer> notifyCommentChangedIndex;
    private MutableLiveData<Long> requestedProfile;
    private MutableLiveData<Boolean> wasPostCommented;
    private LiveData<PagedList<MXCommentModel>> commentList;
    /**
     * Chooses between editing and creating in onCommentPost; set by an edit request and cleared
     * when text is sent, when the selected row is clicked again or after a delete succeeds.
     */
    private boolean editingComment;
    /**
     * -1 means no row is selected; any other value is an adapter position, matched against the
     * position in bindViewHolder.
     */
    private Integer selectedPosition = -1;
    private MXCommentModel selectedComment;
    /**
     * Lets the post's owner select and open the menu on any comment; the edit option still shows
     * only on the user's own comments, so the owner gets only delete on others'.
     */
    private long postOwnerId;
    /**
     * Null and disconnected states are ignored; each connected notification lets the repository
     * resume its work.
     */
    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {
            if (connection != null && connection.isConnected()) {
                mRepository.onConnected();
            }
        }
    };

    public CommentsViewModel(MXPost post) {
        // The identity map gives the repository its own LiveData that mirrors the connection
        // monitor while it is observed.
        mRepository = new CommentsRepository(Transformations.map(MaxploreConnection.get(), input -> input));
        postOwnerId = post.getUser().getTargetId();
        editingComment = false;
        commentList = mRepository.getPagedList(post);
        networkState2 = Transformations.map(mRepository.getNetworkState(), input -> input);
        // observeForever ties these observers to no lifecycle, so they stay active from
        // construction until they are removed.
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), input -> input);
        internetConnection.observeForever(connectionObserver);
    }

    private void changeCurrentCommentSelection(int newSelectedIndex) {
        // Both the old and the new index are emitted so both rows rebind; moving from 2 to 5 emits
        // 2 and then 5, and clearing from 5 emits 5 and then -1.
        notifyCommentChangedIndex.setValue(selectedPosition);
        selectedPosition = newSelectedIndex;
        notifyCommentChangedIndex.setValue(selectedPosition);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the connection observer is detached here; it was attached with observeForever, so
        // nothing else would remove it.
        if (internetConnection.hasObservers()) {
            internetConnection.removeObserver(connectionObserver);
        }
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    public void start() {
        // Only clears the first-start flag; nothing is loaded here because the paged list is
        // already requested in the constructor.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A list that has not arrived yet (null) counts as not empty; only a loaded list of size 0
        // does.
        return commentList.getValue() != null && commentList.getValue().size() == 0;
    }

    @Override
    public LiveData<PagedList<MXCommentModel>> requestedCommentList() {
        return commentList;
    }

    @Override
    public LiveData<Integer> requestRefreshCommentIndex() {
        if (notifyCommentChangedIndex == null) notifyCommentChangedIndex = new MutableLiveData<>();
        return notifyCommentChangedIndex;
    }

    @Override
    public LiveData<Boolean> requestAnimateCommentSenderButton() {
        if (animateCommentSenderButton == null) animateCommentSenderButton = new MutableLiveData<>();
        return animateCommentSenderButton;
    }

    @Override
    public LiveData<String> requestCommentText() {
        if (commentText == null) commentText = new MutableLiveData<>();
        return commentText;
    }

    @Override
    public LiveData<Long> requestedProfile() {
        if (requestedProfile == null) requestedProfile = new MutableLiveData<>();
        return requestedProfile;
    }

    @Override
    public LiveData<Boolean> requestIndicatePostCommented() {
        if (wasPostCommented == null) wasPostCommented = new MutableLiveData<>();
        return wasPostCommented;
    }

    @Override
    public void refreshComments() {
        mRepository.refreshItems();
    }

    @Override
    public void onCommentPost(String comment) {
        // Input of only whitespace, such as "   ", is dropped without a message.
        if (comment.trim().isEmpty()) {
            return;
        }
        if (!mRepository.isConnected()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }
        // The field is non-null only after requestAnimateCommentSenderButton has been called.
        animateCommentSenderButton.setValue(true);
        if (editingComment) {
            // The flag is cleared before the request returns, so whatever the outcome, the next
            // send creates a new comment unless another edit is requested.
            editingComment = false;
            // The selected model is changed in place, and its date is reset to now in the device's
            // time zone before it is sent.
            selectedComment.setComment(comment);
            selectedComment.setDate(new Date());
            selectedComment.setDateTimeZone(TimeZone.getDefault().getID());
            mRepository.editComment(selectedComment, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction values) {
                    // The selection is cleared only after a successful edit; after an error the
                    // row stays selected.
                    changeCurrentCommentSelection(-1);
                    selectedComment = null;
                }

                @Override
                public void onError(MXResponseFeedAction value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        } else {
            MXCommentModel commentModel = new MXCommentModel();
            commentModel.setComment(comment);
            commentModel.setDate(new Date());
            commentModel.setDateTimeZone(TimeZone.getDefault().getID());
            mRepository.commentPost(commentModel, new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction values) {
                    // The list is reloaded so the new comment appears, and the post is then marked
                    // as commented for the view.
                    refreshComments();
                    wasPostCommented.setValue(true);
                }

                @Override
                public void onError(MXResponseFeedAction value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position, int itemCount, boolean hasMore) {
        // Only the last position turns into the loading row; with itemCount 10 and more pages,
        // position 9 is the loading type and 0 through 8 are items.
        if (position == itemCount - 1 && hasMore) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        }
        return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        mRepository.retryLoadingItems();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // The view is shown first, then hidden again when idle without error; an error takes
        // precedence over the loading indicator.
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
    public void bindViewHolder(int position, MXCommentModel item, CommentsAdapterContract.ViewHolder holder) {
        MXUser loggedUser = mRepository.getLoggedUser();
        holder.setViewTags(item);
        holder.setProfilePicture(item.getUser().getProfilePicture().getUrl());
        holder.setUserNickname(item.getUser().getUsername());
        holder.setUserComment(item.getComment());
        holder.setCommentDate(FunctionUtil.dateToFriendlyString(item.getDate(), item.getDateTimeZone()));
        // Only the author may edit, so the edit option depends solely on whether the comment
        // belongs to the logged-in user.
        if (item.getUser().getId().equals(loggedUser.getId())) {
            holder.showEditCommentOption();
        } else {
            holder.hideEditCommentOption();
        }
        // Rows other than the selected one always get a hidden menu and a transparent background,
        // which clears the state a recycled holder may carry.
        if (selectedPosition == position) {
            // The menu is offered to the comment's author and to the post's owner
            if (item.getUser().getId().equals(loggedUser.getId()) || postOwnerId == loggedUser.getId()) {
                holder.showCommentMenu();
            } else {
                holder.hideCommentMenu();
            }
            holder.selectCommentView();
        } else {
            holder.hideCommentMenu();
            holder.deselectCommentView();
        }
    }

    @Override
    public void handleCommentClicked(int adapterPosition, MXCommentModel item) {
        if (selectedPosition == adapterPosition) {
            // Clicking the row that is already selected cancels the selection and any edit in
            // progress.
            changeCurrentCommentSelection(-1);
            selectedComment = null;
            editingComment = false;
        } else {
            // Cleared once delivered, so an observer that comes after a rotation does not open it
            // again.
            requestedProfile.setValue(item.getUser().getId());
            requestedProfile.setValue(null);
        }
    }

    @Override
    public boolean handleCommentSelection(int adapterPosition) {
        MXUser loggedUser = mRepository.getLoggedUser();
        if (commentList.getValue() != null) {
            // The long-pressed position indexes the current paged list, so nothing happens until a
            // list has arrived; a position that is not loaded yet may give null.
            MXCommentModel commentModel = commentList.getValue().get(adapterPosition);
            if ((commentModel != null && commentModel.getUser().getId().equals(loggedUser.getId()))
                    || postOwnerId == loggedUser.getId()) {
                // Selection is allowed for the comment's author or the post's owner, matching when
                // bindViewHolder shows the menu.
                changeCurrentCommentSelection(adapterPosition);
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleProfilePictureClick(MXCommentModel item) {
        // Emitting null right after the id delivers the id once, the same way as in
        // handleCommentClicked.
        requestedProfile.setValue(item.getUser().getId());
        requestedProfile.setValue(null);
    }

    @Override
    public void handleEditCommentRequest(MXCommentModel item) {
        selectedComment = item;
        editingComment = true;
        // Putting the old text into the input makes the next send edit this comment instead of
        // creating one.
        commentText.setValue(item.getComment());
    }

    @Override
    public void handleDeleteCommentRequest(MXCommentModel item) {
        // Connectivity is checked before the request; without it only the no-internet message is
        // shown.
        if (FunctionUtil.isInternetAvailable()) {
            mRepository.deleteComment(item.getId(), new ResponseCallback<MXResponseFeedAction>() {
                @Override
                public void onSuccess(MXResponseFeedAction value) {
                    // After a delete the selection index and edit state are reset, and the list is
                    // reloaded so the removed row disappears.
                    changeCurrentCommentSelection(-1);
                    refreshComments();
                    selectedComment = null;
                    editingComment = false;
                }

                @Override
                public void onError(MXResponseFeedAction value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String value) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        } else {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
        }
    }

}
