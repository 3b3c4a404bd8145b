/*
 * Paged RecyclerView adapter for team members. Item rows are created here as TeamItemViewHolder
 * and bound by the view model. Every other view type is handled by the base class. The holder
 * loads the member picture with Picasso into a rounded drawable, and its social icons send taps
 * back to the view model with the account id stored in the icon's tag.
 */
package com.jd.maxplore.screens.team.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class TeamRecycleAdapter extends MaxploreBaseAdapterPagedList<TeamAdapterContract.ViewModel, MXTeamMember> {

    public TeamRecycleAdapter(Context context, TeamAdapterContract.ViewModel viewModel) {
        // The diff callback decides whether two members are the same entry and whether their
        // content changed when a new list is submitted.
        super(context, viewModel, ModelDiffUtil.DIFF_TEAM_MEMBER);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Only the item view type is inflated here. Other types, such as any rows the base class
        // adds, fall through to super.
        if (i == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.item_team, viewGroup, false);

            return new TeamItemViewHolder(itemView);
        }

        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is delegated to the view model, which receives the position, the item and the
        // holder and calls the holder's setters.
        if (holder instanceof TeamItemViewHolder) {
            ((TeamAdapterContract.ViewModel) mViewModel).bindViewHolder(position, getItem(position), (TeamItemViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Inner, not static, so the click listeners can reach the adapter's mViewModel.
     */
    private class TeamItemViewHolder extends RecyclerView.ViewHolder implements TeamAdapterContract.ViewHolder {

        AppCompatImageView memberImage, iconTwitter, iconInstagram, iconFacebook;
        TextView memberName, memberRole;

        /**
         * Kept as a field because Picasso holds only a weak reference to a Target, and an
         * anonymous one passed inline could be collected before the image arrives.
         */
        Target memberImageTarget;

        TeamItemViewHolder(View itemView) {
            super(itemView);

            memberImage = itemView.findViewById(R.id.item_team_picture);
            iconTwitter = itemView.findViewById(R.id.item_team_icon_twitter);
            iconInstagram = itemView.findViewById(R.id.item_team_icon_instagram);
            iconFacebook = itemView.findViewById(R.id.item_team_icon_facebook);
            memberName = itemView.findViewById(R.id.item_team_name);
            memberRole = itemView.findViewById(R.id.item_team_role);

            memberImageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap is rounded before display instead of being set directly.
                    memberImage.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
                }

                // A failed load leaves the placeholder set in setUserMemberPicture in place.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // The tag is read at click time, so it reflects the account set by the latest binding
            // of this row.
            iconFacebook.setOnClickListener(view -> {
                ((TeamAdapterContract.ViewModel) mViewModel).onRequestOpenSocialNetwork(EnumUtil.MXSocialNetwork.FACEBOOK.value, (String) view.getTag());
            });

            iconInstagram.setOnClickListener(view -> {
                ((TeamAdapterContract.ViewModel) mViewModel).onRequestOpenSocialNetwork(EnumUtil.MXSocialNetwork.INSTAGRAM.value, (String) view.getTag());
            });

            iconTwitter.setOnClickListener(view -> {
                ((TeamAdapterContract.ViewModel) mViewModel).onRequestOpenSocialNetwork(EnumUtil.MXSocialNetwork.TWITTER.value, (String) view.getTag());
            });
        }

        @Override
        public void setFacebookButtonTag(String accountId) {
            // The tag stores the account id that the click listener forwards to the view model.
            iconFacebook.setTag(accountId);
        }

        @Override
        public void showFacebookButton() {
            iconFacebook.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideFacebookButton() {
            // GONE also removes the icon's space, so the remaining icons close up.
            iconFacebook.setVisibility(View.GONE);
        }

        @Override
        public void setTwitterButtonTag(String accountId) {
            iconTwitter.setTag(accountId);
        }

        @Override
        public void showTwitterButton() {
            iconTwitter.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideTwitterButton() {
            iconTwitter.setVisibility(View.GONE);
        }

        @Override
        public void setInstagramButtonTag(String accountId) {
            iconInstagram.setTag(accountId);
        }

        @Override
        public void showInstagramButton() {
            iconInstagram.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideInstagramButton() {
            iconInstagram.setVisibility(View.GONE);
        }

        @Override
        public void setUserMemberPicture(String userImage) {
            // The placeholder is set first so that a recycled row does not keep the previous
            // member's picture while the new one loads.
            memberImage.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // Both sides are resized to the same dimension resource, and centerCrop needs that
            // resize to crop the picture to a square before rounding.
            Picasso.get().load(userImage).resizeDimen(R.dimen.maxplore_profile_picture_giant, R.dimen.maxplore_profile_picture_giant).centerCrop().into(memberImageTarget);
        }

        @Override
        public void setMemberName(String userName) {
            memberName.setText(userName);
        }

        @Override
        public void setMemberRole(String memberRole) {
            this.memberRole.setText(memberRole);
        }
    }
}
