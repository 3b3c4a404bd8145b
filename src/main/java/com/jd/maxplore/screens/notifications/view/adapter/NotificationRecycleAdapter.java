/*
 * Adapter for a paged list of notifications. It inflates one of five item layouts per row and
 * hands all binding to the view model. onCreateViewHolder picks the layout from the view type, and
 * the holder's constructor looks up only the views that layout has. onBindViewHolder passes the
 * position, the item and the holder to mViewModel.bindViewHolder, which then calls the holder's
 * setters. Click listeners read the notification stored as the view's tag, so binding must set the
 * tags before any click is handled. Loading rows are created and bound by the base adapter.
 */
package com.jd.maxplore.screens.notifications.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NotificationRecycleAdapter
        extends MaxploreBaseAdapterPagedList<NotificationsAdapterContract.ViewModel, MXNotification> {

    public NotificationRecycleAdapter(Context context, NotificationsAdapterContract.ViewModel viewModel) {
        // The context, the view model and the notification diff callback all go to the paged-list
        // base class; context and mViewModel are then used by the holders below.
        super(context, viewModel, ModelDiffUtil.DIFF_NOTIFICATIONS2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // The int comes from the view model's getItemViewType and is turned back into its enum
        // here. VIEW_TYPE_ITEM_5 has no case of its own, so it falls into default and gets the
        // challenge layout, as does any other unmatched value.
        switch (EnumUtil.MXViewType.from(viewType)) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notification_like, parent, false);
                break;
            case VIEW_TYPE_ITEM_2:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notification_comment, parent, false);
                break;
            case VIEW_TYPE_ITEM_3:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notification_follow, parent, false);
                break;
            case VIEW_TYPE_ITEM_4:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notification_ranking, parent, false);
                break;
            case VIEW_TYPE_LOADING:
                // The loading view holder is created by the base adapter
                return super.onCreateViewHolder(parent, viewType);
            default:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notification_challenge, parent, false);
        }

        // The layout and the holder are both chosen from the same viewType, so the holder only
        // looks up ids that exist in the inflated layout.
        return new NotificationRecycleAdapter.NotificationViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Loading rows are not NotificationViewHolder instances, so they go to the base adapter.
        // getItem can be null while a page is still loading; bindViewHolder then returns early
        // without touching the holder.
        if (holder instanceof NotificationViewHolder) {

            // Let the view model bind the notification to the view holder
            //noinspection unchecked
            mViewModel.bindViewHolder(position, getItem(position), (NotificationRecycleAdapter.NotificationViewHolder) holder);

        } else {

            super.onBindViewHolder(holder, position);

        }
    }

    /**
     * Fields stay null for views that a layout lacks. The ranking layout has only text and layout,
     * and the challenge layout has no pictures or follow button. Setters that use those fields
     * must therefore only be called for matching types, which is what the view model's per-type
     * switch does.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder implements NotificationsAdapterContract.ViewHolder {

        // The text of the notification displayed to the user
        TextView notificationText;

        // The profile picture of the user related to the notification
        AppCompatImageView profilePicture;

        // The picture of the post that this notification refer to it
        AppCompatImageView postImage;

        // The entire layout that displays this notification
        RelativeLayout notificationLayout;

        // The follow button to follow or not follow user
        ToggleButton followButton;

        // The alpha view to indicate that the notification is read or not read
        View viewAlpha;

        // The target to load user profile picture
        Target profilePictureTarget;

        NotificationViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (EnumUtil.MXViewType.from(viewType)) {
                case VIEW_TYPE_ITEM:
                    notificationText = itemView.findViewById(R.id.item_notification_like_text);
                    profilePicture = itemView.findViewById(R.id.item_notification_like_profile_picture);
                    postImage = itemView.findViewById(R.id.item_notification_like_post_picture);
                    notificationLayout = itemView.findViewById(R.id.item_notification_like_layout);
                    viewAlpha = itemView.findViewById(R.id.item_notification_like_alpha_view);
                    break;
                case VIEW_TYPE_ITEM_2:
                    notificationText = itemView.findViewById(R.id.item_notification_comment_text);
                    profilePicture = itemView.findViewById(R.id.item_notification_comment_profile_picture);
                    postImage = itemView.findViewById(R.id.item_notification_comment_post_picture);
                    notificationLayout = itemView.findViewById(R.id.item_notification_comment_layout);
                    viewAlpha = itemView.findViewById(R.id.item_notification_comment_alpha_view);
                    break;
                case VIEW_TYPE_ITEM_3:
                    notificationText = itemView.findViewById(R.id.item_notification_follow_text);
                    profilePicture = itemView.findViewById(R.id.item_notification_follow_profile_picture);
                    followButton = itemView.findViewById(R.id.item_notification_follow_button_follow);
                    notificationLayout = itemView.findViewById(R.id.item_notification_follow_layout);
                    viewAlpha = itemView.findViewById(R.id.item_notification_follow_alpha_view);

                    // Only the follow layout has this button. The holder itself is passed so the
                    // view model can reset the button's checked state if the follow or unfollow
                    // request fails.
                    followButton.setOnClickListener(view ->
                            mViewModel.handlesFollowButtonClick((MXNotification) view.getTag(), this));
                    break;
                case VIEW_TYPE_ITEM_4:
                    notificationText = itemView.findViewById(R.id.item_notification_ranking_text);
                    notificationLayout = itemView.findViewById(R.id.item_notification_ranking_layout);
                    break;
                default:
                    notificationText = itemView.findViewById(R.id.item_notification_challenge_text);
                    notificationLayout = itemView.findViewById(R.id.item_notification_challenge_layout);
                    viewAlpha = itemView.findViewById(R.id.item_notification_challenge_alpha_view);
            }

            // Every layout sets notificationLayout, so each row gets this listener. The tag it
            // casts is stored by setViewTag during binding.
            notificationLayout.setOnClickListener(view ->
                    mViewModel.handlesNotificationSelection((MXNotification) view.getTag()));

            // One target is created per holder and reused for every bind, and kept in a field so
            // it lives as long as the holder. onBitmapFailed does nothing, so the placeholder set
            // in setUserProfilePicture stays visible when a load fails.
            profilePictureTarget = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The bitmap is already resized and center-cropped by the request; it is only
                    // rounded here.
                    profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeholderDrawable) {

                }
            };
        }

        @Override
        public void setViewTag(MXNotification notification) {
            notificationLayout.setTag(notification);
        }

        @Override
        public void setFollowButtonTag(MXNotification notification) {
            // followButton is set only for the follow layout, so this and checkFollowButton work
            // only on follow rows.
            followButton.setTag(notification);
        }

        @Override
        public void checkFollowButton(boolean isFollow) {
            // setChecked does not invoke the click listener, so changing the state here never
            // triggers another follow request.
            followButton.setChecked(isFollow);
        }

        @Override
        public void setUserProfilePicture(String profilePictureUrl) {
            // The placeholder is set first so a recycled holder does not show the previous user's
            // picture while the new one loads.
            profilePicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);

            // The image is squared to the small profile dimension on both sides before the target
            // rounds it.
            Picasso.get()
                    .load(profilePictureUrl)
                    .resizeDimen(R.dimen.maxplore_profile_picture_small,
                            R.dimen.maxplore_profile_picture_small)
                    .centerCrop()
                    .into(profilePictureTarget);
        }

        @Override
        public void setPostPicture(String postPictureUrl) {
            // Unlike the profile picture, the post image loads straight into the view with no
            // placeholder or resizing.
            Picasso.get()
                    .load(postPictureUrl)
                    .into(postImage);
        }

        @Override
        public void setNotificationText(int stringId, Object... args) {
            // The string resource is used as a format pattern and the result is parsed as HTML, so
            // markup in the resource can style parts of the text. For example, the like text gets
            // one argument, the user name, and the comment text gets two, the user name and the
            // comment.
            notificationText.setText(
                    Html.fromHtml(
                            String.format(
                                    context.getString(stringId),
                                    args
                            )
                    )
            );
        }

        @Override
        public void setChallengeNotificationText(String challengeCountry) {
            // The challenge format takes two arguments in order: the prefix string resource, then
            // the country.
            notificationText.setText(
                    Html.fromHtml(
                            String.format(
                                    context.getString(R.string.notifications_challenge_text),
                                    context.getString(R.string.notifications_challenge_prefix),
                                    challengeCountry
                            )
                    )
            );
        }

        @Override
        public void indicateReadNotification() {

            // Ranking rows have no alpha view, so the check avoids a null dereference; the view
            // model also skips this call for rankings.
            if (viewAlpha != null) {
                // Read rows get an opaque light background. Both colour and alpha are set every
                // time, so a recycled unread row is fully reset.
                viewAlpha.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light));
                viewAlpha.setAlpha(1f);
            }
        }

        @Override
        public void indicateNotReadNotification() {

            if (viewAlpha != null) {
                // Unread rows get the accent colour at 20% opacity, which undoes the alpha of 1
                // set for read rows.
                viewAlpha.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                viewAlpha.setAlpha(0.2f);
            }
        }

    }
}
