/*
 * Shows a paged list of users as rows inflated from item_user, and leaves each row's content and
 * click handling to the view model. Item rows get a private holder that implements the contract's
 * row interface, while other view types and their binding go to the base adapter. On bind, the
 * view model calls back into the holder to set tags, text, picture and toggles. Click listeners
 * read the user back from the clicked view's tag, so setViewTags has to run on bind before any
 * click can reach the view model.
 */
package com.jd.maxplore.screens.follow.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PeopleRecycleAdapter extends
        MaxploreBaseAdapterPagedList<PeopleAdapterContract.ViewModel, MXUser> {

    public PeopleRecycleAdapter(final Context context, final PeopleAdapterContract.ViewModel viewModel) {
        // Passes the view model and the user diff constant up to the base paged-list adapter.
        super(context, viewModel, ModelDiffUtil.DIFF_USER2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the item view type gets a user row; any other view type is created by the base
        // class.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
            return new FriendItemViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getItem can return null for a paged-list placeholder slot; the view model's
        // bindViewHolder returns early in that case.
        if (holder instanceof FriendItemViewHolder) {
            mViewModel.bindViewHolder(position, getItem(position), (FriendItemViewHolder) holder);
        }else {
            super.onBindViewHolder(holder, position);
        }


    }

    /**
     * The holder keeps no user field; each clickable view carries the bound MXUser as its tag.
     */
    private class FriendItemViewHolder extends RecyclerView.ViewHolder implements
            PeopleAdapterContract.ViewHolder {

        ImageView profilePicture;
        TextView userName;
        TextView nickname;
        ToggleButton buttonFollow;
        ToggleButton buttonInvite;
        LinearLayout itemUser;

        /**
         * Kept in a field because Picasso holds targets weakly, so a target referenced only by the
         * load call could be collected before the image arrives; one target per holder also lets a
         * new load for a recycled row replace the pending one.
         */
        Target targetProfilePicture;

        FriendItemViewHolder(View itemView) {
            super(itemView);
            profilePicture = itemView.findViewById(R.id.item_user_profile_picture);
            userName = itemView.findViewById(R.id.item_user_name);
            nickname = itemView.findViewById(R.id.item_user_nickname);
            buttonFollow = itemView.findViewById(R.id.item_user_button_follow);
            buttonInvite = itemView.findViewById(R.id.item_user_button_invite);
            itemUser = itemView.findViewById(R.id.item_user_layout);

            // Both the picture and the whole row open the user's profile; each listener reads the
            // user from the tag of the view that was clicked.
            profilePicture.setOnClickListener(view -> mViewModel.handlesUserSelection((MXUser) view.getTag()));
            itemUser.setOnClickListener(view -> mViewModel.handlesUserSelection((MXUser) view.getTag()));
            // A ToggleButton flips its checked state before the click listener runs, so isChecked
            // here is the new state; the holder itself is passed so failure handling can reset the
            // toggle.
            buttonFollow.setOnClickListener(view -> mViewModel.handlesFollowButtonClick((MXUser) view.getTag(), this, buttonFollow.isChecked()));
            buttonInvite.setOnClickListener(view -> mViewModel.handlesInviteButtonClick((MXUser) view.getTag()));

            targetProfilePicture = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Rounds the loaded bitmap before showing it; on failure or preparation
                    // nothing changes, so the placeholder set before the load stays visible.
                    profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { }
            };

        }

        @Override
        public void setViewTags(MXUser user)
        {
            profilePicture.setTag(user);
            itemUser.setTag(user);
            buttonFollow.setTag(user);
            buttonInvite.setTag(user);
        }

        @Override
        public void setUserProfilePicture(String url) {
            // The placeholder is set first so that a recycled row does not keep showing the
            // previous user's picture while the new one loads.
            profilePicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // Loads a square of the small profile-picture dimension, centre-cropped, into the
            // holder's target rather than straight into the ImageView.
            Picasso.get().load(url)
                    .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
                    .centerCrop()
                    .into(targetProfilePicture);
        }

        @Override
        public void setUserName(String name) {
            userName.setText(name);
        }

        @Override
        public void setUserNickname(String nickname) {
            // The view model passes an empty string when there is no username, so the prefix
            // format is still applied and the old nickname is replaced.
            this.nickname.setText(String.format(context.getString(R.string.maxplore_nickname_prefix), nickname));
        }

        @Override
        public void checkButtonFollow(boolean follow) {
            // On this screen, checked means the bound user is not in the profile's following list,
            // as the view model decides.
            buttonFollow.setChecked(follow);
        }

        @Override
        public void checkButtonInvite(boolean invite) {
            buttonInvite.setChecked(invite);
        }

        @Override
        public void showButtonFollow() {
            buttonFollow.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideButtonFollow() {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
            buttonFollow.setVisibility(View.GONE);
        }

        @Override
        public void hideButtonInvite() {
            buttonInvite.setVisibility(View.GONE);
        }
    }

}
