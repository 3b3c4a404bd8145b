/*
 * Shows pages of comments in a RecyclerView with passive rows: comment rows are inflated here, but
 * every bind and every click is forwarded to the view model, which calls back into the holder's
 * setters. Rows of any other view type are created and bound by the paged base adapter. Each
 * holder tags its clickable views with the comment it currently shows. Listeners read that tag, so
 * they can pass the item to the view model without keeping their own reference to it.
 */
package com.jd.maxplore.screens.comments.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class CommentsRecycleAdapter
        extends MaxploreBaseAdapterPagedList<CommentsAdapterContract.ViewModel, MXCommentModel> {

    public CommentsRecycleAdapter(Context context, CommentsAdapterContract.ViewModel viewModel) {
        super(context, viewModel, ModelDiffUtil.DIFF_COMMENT);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the item type is built here; the view model's getItemViewType picks the type and
        // returns the loading type for the last position while more pages remain.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment, parent, false);
            return new CommentsItemViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentsItemViewHolder) {
            // The view model decides the row's text, picture, menu and highlight, and applies them
            // through the contract's setters.
            mViewModel.bindViewHolder(position, getItem(position), (CommentsItemViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Implements the contract's passive row; its state changes only through calls from the view
     * model's bindViewHolder and click handlers.
     */
    private class CommentsItemViewHolder
            extends RecyclerView.ViewHolder
            implements CommentsAdapterContract.ViewHolder {

        ImageView profilePicture;
        TextView userNickname;
        TextView commentText;
        TextView commentData;
        LinearLayout layoutOptions;
        TextView optionEdit;
        TextView optionDelete;
        View itemView;
        /**
         * Kept in a field because Picasso holds targets only weakly; a target created inside
         * setProfilePicture could be collected before the image arrives.
         */
        Target target;

        CommentsItemViewHolder(View view) {
            super(view);
            profilePicture = view.findViewById(R.id.item_comment_user_picture);
            userNickname = view.findViewById(R.id.item_comment_user_nickname);
            commentText = view.findViewById(R.id.item_comment_user_comment);
            commentData = view.findViewById(R.id.item_comment_data);
            layoutOptions = view.findViewById(R.id.item_comment_layout_options);
            optionEdit = view.findViewById(R.id.item_comment_option_edit);
            optionDelete = view.findViewById(R.id.item_comment_option_delete);
            this.itemView = view;
            // INVISIBLE rather than GONE keeps the menu's space in the layout, so showing it later
            // does not shift the row's other views.
            layoutOptions.setVisibility(View.INVISIBLE);

            // Each listener reads the comment from the clicked view's tag, which setViewTags
            // renews on every bind, so a recycled row reports the item it shows now.
            profilePicture.setOnClickListener(v -> mViewModel.handleProfilePictureClick((MXCommentModel) v.getTag()));

            optionEdit.setOnClickListener(v -> mViewModel.handleEditCommentRequest((MXCommentModel) v.getTag()));

            optionDelete.setOnClickListener(v -> mViewModel.handleDeleteCommentRequest((MXCommentModel) v.getTag()));

            // The adapter position lets the view model compare the click with the selected row;
            // clicking the selected row clears the selection instead of opening a profile.
            itemView.setOnClickListener(v -> mViewModel.handleCommentClicked(getAdapterPosition(),
                    (MXCommentModel) v.getTag()));

            // The view model's answer is the listener's result, so a long press is consumed only
            // when selecting this comment is allowed.
            itemView.setOnLongClickListener(v -> mViewModel.handleCommentSelection(getAdapterPosition()));

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap is rounded before display, so the avatar appears circular
                    // instead of as the raw square crop.
                    profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
                }

                // Nothing is done on failure, so the placeholder set in setProfilePicture stays
                // visible.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        }

        @Override
        public void setViewTags(MXCommentModel item) {
            profilePicture.setTag(item);
            itemView.setTag(item);
            optionEdit.setTag(item);
            optionDelete.setTag(item);
        }

        @Override
        public void setProfilePicture(String url) {
            // Resetting to the placeholder first stops a recycled row from showing the previous
            // comment's avatar while the new one loads.
            profilePicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // The image is resized to the small profile dimension on both sides and center-cropped
            // to a square before the target rounds it.
            Picasso.get()
                    .load(url)
                    .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
                    .centerCrop()
                    .into(target);
        }

        @Override
        public void setUserNickname(String nickname) {
            // The nickname is inserted into the prefix string resource's format, so the resource
            // must hold one string placeholder.
            userNickname.setText(String.format(context.getString(R.string.maxplore_nickname_prefix), nickname));
        }

        @Override
        public void setUserComment(String comment) {
            commentText.setText(comment);
        }

        @Override
        public void setCommentDate(String readableDate) {
            commentData.setText(readableDate);
        }

        @Override
        public void showCommentMenu() {
            layoutOptions.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideCommentMenu() {
            layoutOptions.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showEditCommentOption() {
            optionEdit.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideEditCommentOption() {
            // GONE, unlike the INVISIBLE menu, removes the edit option's space so the delete
            // option moves into it.
            optionEdit.setVisibility(View.GONE);
        }

        @Override
        public void selectCommentView() {
            // The theme-aware getColor exists only from API 23; older devices use the older
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_primary_light,
                        context.getTheme()));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_primary_light));
            }
        }

        @Override
        public void deselectCommentView() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
