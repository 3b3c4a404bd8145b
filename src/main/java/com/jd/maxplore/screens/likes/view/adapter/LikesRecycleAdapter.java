/*
 * Adapts a paged list of MXLikeModel items to RecyclerView rows. The list is diffed with
 * ModelDiffUtil.DIFF_LIKE. The item view type gets a like row, and all other view types are
 * created and bound by the base class. Binding a like row is delegated to the view model, which
 * calls back the holder's setters with the item's data. A row click reads back the MXUserModel
 * stored by setViewTags and passes it to handlesUserSelection.
 */
package com.jd.maxplore.screens.likes.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LikesRecycleAdapter extends MaxploreBaseAdapterPagedList<LikesAdapterContract.ViewModel, MXLikeModel>  {

    public LikesRecycleAdapter(Context context, LikesAdapterContract.ViewModel viewModel) {
        super(context, viewModel, ModelDiffUtil.DIFF_LIKE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the item view type is handled here. Any other value falls through to the base
        // adapter.
        if(viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value){

            View view = LayoutInflater.from(context).inflate(R.layout.item_like, parent, false);
            return new LikesItemViewHolder(view);

        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof LikesItemViewHolder){

            // The view model receives the position, the item and the holder, and fills the holder
            // through LikesAdapterContract.ViewHolder.
            mViewModel.bindViewHolder(position, getItem(position), ((LikesItemViewHolder)holder));

        } else {

            super.onBindViewHolder(holder, position);

        }
    }

    /* --------------------------- Class View Holder --------------------------------------- */

    private class LikesItemViewHolder extends RecyclerView.ViewHolder implements LikesAdapterContract.ViewHolder {

        ImageView profilePicture;
        TextView userName;
        TextView userNickname;
        RelativeLayout layout;

        /**
         * The Target is kept in a field because Picasso holds targets only weakly. A target
         * created inline could be collected before the image arrives.
         */
        Target target;

        LikesItemViewHolder(View itemView) {
            super(itemView);

            profilePicture = itemView.findViewById(R.id.item_like_user_picture);
            userName = itemView.findViewById(R.id.item_like_user_name);
            userNickname = itemView.findViewById(R.id.item_like_user_nickName);
            layout = itemView.findViewById(R.id.item_like_layout);

            // The tag is the MXUserModel set in setViewTags, so a click on a row reports whichever
            // user was last bound to it.
            layout.setOnClickListener(view -> mViewModel.handlesUserSelection((MXUserModel)view.getTag()));

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap is shown rounded via FunctionUtil.roundBitmap rather than
                    // as delivered.
                    profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
        }

        /* --------------------- View methods ---------------------------------------------------*/

        @Override
        public void setViewTags(MXUserModel userModel) {
            layout.setTag(userModel);
        }

        @Override
        public void setUserProfilePicture(String profilePictureUrl) {
            // The placeholder is set first so a recycled row does not keep showing the previous
            // user's picture while the new one loads.
            profilePicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // The image is resized to the small profile-picture dimension and center-cropped
            // before it reaches the target.
            Picasso.get().load(profilePictureUrl).resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small).centerCrop().into(target);
        }

        @Override
        public void setUserName(String userName) {
            this.userName.setText(userName);
        }

        @Override
        public void setUserNickname(String userNickname) {
            // The nickname is inserted into the pattern of the maxplore_nickname_prefix string
            // resource with String.format.
            this.userNickname.setText(String.format(context.getString(R.string.maxplore_nickname_prefix), userNickname));
        }
    }
}
