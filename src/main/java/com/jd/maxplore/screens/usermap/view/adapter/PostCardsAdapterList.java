/*
 * Paged RecyclerView adapter that shows posts as challenge cards. Rows of the item view type get a
 * PostItemViewHolder. Each is bound by passing its position, its post and the holder to the view
 * model. Any other view type falls back to the base adapter. The holder only applies what the view
 * model tells it. It sends clicks on a card back to the view model as the post stored in the
 * clicked view's tag.
 */
package com.jd.maxplore.screens.usermap.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;

public class PostCardsAdapterList extends MaxploreBaseAdapterPagedList<PostCardsAdapterContract.ViewModel,MXPostModel> {

    /**
     * Constructor of PostCardsAdapterList
     *
     * @param context activity context to inflate the layout from
     */
    public PostCardsAdapterList(Context context, PostCardsAdapterContract.ViewModel mViewModel) {
        super(context,mViewModel, ModelDiffUtil.DIFF_POST);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value){
            //Inflate given layout
            View layoutView = LayoutInflater.from(context).inflate(R.layout.item_challenge_card, parent, false);
            return new PostItemViewHolder(layoutView);
        }else return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PostItemViewHolder){

            // The binding logic lives in the view model. The holder is passed as the contract
            // interface, so the view model works only through the contract methods.
            mViewModel.bindViewHolder(position,getItem(position),(PostCardsAdapterContract.ViewHolder)holder);
        }else super.onBindViewHolder(holder, position);
    }

    private class PostItemViewHolder extends RecyclerView.ViewHolder implements PostCardsAdapterContract.ViewHolder{

        ImageView postImage;
        TextView challengePoints;
        TextView challengeTitle;
        RelativeLayout postLayout;
        View postSelection;
        ImageView postCheck;
        ImageView imageMediaType;
        View postOverlay;

        PostItemViewHolder(View itemView){
            super(itemView);

            postImage = itemView.findViewById(R.id.item_challenge_card_image);
            challengePoints = itemView.findViewById(R.id.item_challenge_card_points);
            challengeTitle = itemView.findViewById(R.id.item_challenge_card_title);
            postLayout = itemView.findViewById(R.id.item_challenge_card_layout);
            postSelection = itemView.findViewById(R.id.item_challenge_card_selected);
            postCheck = itemView.findViewById(R.id.item_challenge_card_check);
            imageMediaType = itemView.findViewById(R.id.item_challenge_media_type);
            postOverlay = itemView.findViewById(R.id.item_challenge_overlay);
            // The overlay starts hidden and the check mark starts shown. Selection is shown
            // through postSelection instead.
            postOverlay.setVisibility(View.GONE);
            postCheck.setVisibility(View.VISIBLE);
            // Both clickable views read the post from their tag, so setViewTags must run during
            // binding before a click is useful. A view without a tag would pass null to
            // handlesPostSelection.
            postLayout.setOnClickListener((View v) -> {
                mViewModel.handlesPostSelection((MXPostModel)v.getTag());
            });
            postOverlay.setOnClickListener((View v) -> {
                mViewModel.handlesPostSelection((MXPostModel)v.getTag());
            });
        }

        //region ViewHolder Implementation
        @Override
        public void setViewTags(MXPostModel mxPostModel) {
            postLayout.setTag(mxPostModel);
            postOverlay.setTag(mxPostModel);
        }

        @Override
        public void setChallengePoints(String points) {
            challengePoints.setText(points);
        }

        @Override
        public void setChallengeTitle(String title) {
            challengeTitle.setText(title);
        }

        @Override
        public void setChallengeTypeIcon(int iconResId) {
            imageMediaType.setImageResource(iconResId);
        }

        @Override
        public void loadPostImage(String imageUrl) {
            Picasso.get().load(imageUrl).into(postImage);
        }

        @Override
        public void indicatePostImageNotAvailable() {
            // Cancelling first stops an earlier load for a recycled holder from filling the
            // cleared image later. Once the drawable is cleared, the plain background color shows
            // instead.
            Picasso.get().cancelRequest(postImage);
            postImage.setImageDrawable(null);
            // The getColor overload that takes a theme exists only from API 23 (M). Older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                postImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));

            } else {
                postImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));

            }
        }

        @Override
        public void indicatePostSelected() {
            // postSelection is shown for a selected post and set to GONE otherwise, so it takes no
            // layout space when the post is not selected.
            postSelection.setVisibility(View.VISIBLE);
        }

        @Override
        public void indicatePostNotSelected() {
            postSelection.setVisibility(View.GONE);
        }
        //endregion
    }
}
