/*
 * Declares the two halves of the comments list's view contract: the view model receives the list's
 * clicks and long presses, and decides what each row shows by calling the view holder's setters.
 */
package com.jd.maxplore.screens.comments.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface CommentsAdapterContract {

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXCommentModel, CommentsAdapterContract.ViewHolder> {

        void handleCommentClicked(int adapterPosition, MXCommentModel item);

        /**
         * Backs the row's long-press listener; returning true consumes the press, and the
         * selection should change only in that case.
         */
        boolean handleCommentSelection(int adapterPosition);

        void handleProfilePictureClick(MXCommentModel item);

        void handleEditCommentRequest(MXCommentModel item);

        void handleDeleteCommentRequest(MXCommentModel item);
    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        /**
         * Stores the comment on the row's clickable views so that click handlers can hand it back
         * to the view model.
         */
        void setViewTags(MXCommentModel item);

        void setProfilePicture(String url);

        void setUserNickname(String nickname);

        void setUserComment(String comment);

        void setCommentDate(String readableDate);

        void showCommentMenu();

        void hideCommentMenu();

        void showEditCommentOption();

        void hideEditCommentOption();

        void selectCommentView();

        void deselectCommentView();
    }

}
