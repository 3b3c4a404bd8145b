/*
 * Shows a RecyclerView list for finding friends, with two kinds of social-network cards and
 * ordinary user rows, chosen by the view type the base adapter reports. Network cards are fully
 * set up when they are created: a tag, a label and an animated icon, plus a tap handler that sends
 * the network tag to the view model. User rows are filled by the view model's bindViewHolder
 * through the contract's ViewHolder methods. Follow clicks return the user stored as the button
 * tag, together with the row, to the view model. Profile pictures load through Picasso into a
 * per-row Target that rounds the bitmap.
 */
package com.jd.maxplore.screens.home.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AddFriendsAdapterList extends MaxploreBaseAdapterList<AddFriendsAdapterContract.ViewModel> {

    public AddFriendsAdapterList(Context context, AddFriendsAdapterContract.ViewModel viewModel) {
        super(context, viewModel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout;

        // VIEW_TYPE_ITEM_2 and VIEW_TYPE_ITEM_3 share one card layout and differ only in the
        // network tag passed to the holder; any other view type becomes a user row.
        switch (EnumUtil.MXViewType.from(viewType)){
            case VIEW_TYPE_ITEM_2:
                layout = LayoutInflater.from(context).inflate(R.layout.item_friend_network_card, parent,false);

                return new AddFriendsNetworkViewHolder(layout, EnumUtil.MXSocialNetwork.FACEBOOK.value);
            case VIEW_TYPE_ITEM_3:
                layout = LayoutInflater.from(context).inflate(R.layout.item_friend_network_card, parent,false);

                return new AddFriendsNetworkViewHolder(layout, EnumUtil.MXSocialNetwork.TWITTER.value);
            default:
                layout = LayoutInflater.from(context).inflate(R.layout.item_friend_card, parent, false);

                return new AddFriendsItemViewHolder(layout);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Network cards need no binding because their constructor sets all of their content, so
        // only user rows are handed to the view model.
        if(holder instanceof AddFriendsItemViewHolder)
            mViewModel.bindViewHolder(position, (AddFriendsItemViewHolder)holder);

    }

    private class AddFriendsNetworkViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView networkImage;
        TextView networkText;

        AddFriendsNetworkViewHolder(View itemView, String networkTag){

            super(itemView);

            networkImage = itemView.findViewById(R.id.item_friend_network_picture);
            networkText = itemView.findViewById(R.id.item_friend_network_text);

            // The tap handler reads the network back from the view's tag rather than capturing
            // networkTag.
            networkImage.setTag(networkTag);
            networkImage.setOnClickListener(v -> mViewModel.handlesOpenNetworkFriendsRequest((String)v.getTag()));

            AnimatedVectorDrawableCompat animatedVectorDrawableCompat;

            // Any tag other than FACEBOOK, including TWITTER, takes the default branch.
            switch (EnumUtil.MXSocialNetwork.from(networkTag)){
                case FACEBOOK:

                    animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(
                            context, R.drawable.maxplore_anim_social_facebook_light);

                    networkText.setText(R.string.home_text_friends_from_facebook);

                    break;
                default:

                    // Only the Twitter artwork gets 10dp of top and right padding, converted to
                    // pixels.
                    networkImage.setPadding(0, FunctionUtil.dpToPixels(10), FunctionUtil.dpToPixels(10), 0);

                    animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(
                            context, R.drawable.maxplore_anim_social_twitter_light);

                    networkText.setText(R.string.home_text_friends_from_twitter);

                    break;
            }


            if(animatedVectorDrawableCompat!=null){

                networkImage.setImageDrawable(null);
                networkImage.setImageDrawable(animatedVectorDrawableCompat);

                // The start call is posted to the view's message queue, so the animation begins
                // after the constructor returns and not inside it.
                networkImage.post(
                            animatedVectorDrawableCompat::start);

            }

        }

    }

    public class AddFriendsItemViewHolder extends RecyclerView.ViewHolder implements AddFriendsAdapterContract.ViewHolder {

        ImageView userImage;
        TextView userName;
        ToggleButton buttonFollow;

        /**
         * Kept as a field because Picasso holds its targets only weakly, so a target that nothing
         * else referenced could be collected before the image arrives.
         */
        Target target;

        AddFriendsItemViewHolder(View itemView){

            super(itemView);

            userImage = itemView.findViewById(R.id.item_friend_picture);
            userName = itemView.findViewById(R.id.item_friend_name);
            buttonFollow = itemView.findViewById(R.id.item_friend_button_follow);

            // The user comes from the tag that setViewTag stores, so the view model must call
            // setViewTag while binding; until then the tag is null and null is passed.
            buttonFollow.setOnClickListener(v -> mViewModel.onFollowUserRequest((MXUserModel) v.getTag(), this));
            // Starts checked; checkButtonFollow replaces this state for each bound user.
            buttonFollow.setChecked(true);

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    userImage.setImageDrawable(
                            FunctionUtil.roundBitmap(bitmap)
                    );
                }

                // A failed load leaves the placeholder set by setUserProfilePicture in place.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        }

        @Override
        public void setViewTag(MXUserModel user) {
            buttonFollow.setTag(user);
        }

        @Override
        public void setUserProfilePicture(String listOfPhotos) {
            // The placeholder is set first so that a recycled row does not keep showing the
            // previous user's picture while the new one loads.
            userImage.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // The image is resized to the small profile size on both sides and center-cropped,
            // then rounded in onBitmapLoaded.
            Picasso.get()
                    .load(listOfPhotos)
                    .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
                    .centerCrop()
                    .into(target);
        }

        @Override
        public void setUserName(String userFirstName) {
            userName.setText(userFirstName);
        }

        @Override
        public void checkButtonFollow(boolean checked) {
            buttonFollow.setChecked(checked);
        }
    }

}
