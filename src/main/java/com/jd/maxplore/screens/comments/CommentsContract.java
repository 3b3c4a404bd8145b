package com.jd.maxplore.screens.comments;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.comments.view.adapter.CommentsAdapterContract;

/**
 * Contract to communicate between the View, and view model, it provides the user's
 * functionality list, and all the handling processes for the view
 */
public interface CommentsContract {
  interface ViewModel extends
          MaxploreBaseViewModelContract,
          CommentsAdapterContract.ViewModel {
    void onCommentPost(String comment);

    void refreshComments();

    LiveData<PagedList<MXCommentModel>> requestedCommentList();

    /**
     * Emits the adapter position of one comment row to redraw. The view posts notifyItemChanged
     * for that index.
     */
    LiveData<Integer> requestRefreshCommentIndex();

    LiveData<Boolean> requestAnimateCommentSenderButton();

    /**
     * Text the view should place into the comment input box.
     */
    LiveData<String> requestCommentText();

    /**
     * Emits the id of the user whose profile the view should open.
     */
    LiveData<Long> requestedProfile();

    LiveData<Boolean> requestIndicatePostCommented();
  }
}
