/*
 * Shows paged challenges as cards and leaves every display decision to the shared view model. Item
 * rows get a private holder, and every other view type and binding falls back to the base paged
 * adapter. The holder only applies what the view model tells it: texts, icon, image, the
 * completion overlay and the selection mark. It sends card taps back to that same view model,
 * using the challenge stored as each view's tag. Card images load through Picasso into one
 * reusable target per holder.
 */
package com.jd.maxplore.screens.map.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Paged adapter that shows {@link MXChallenge} items as cards.
 */
public class ChallengeCardsRecycleAdapter extends MaxploreBaseAdapterPagedList<ChallengeCardsAdapterContract.ViewModel, MXChallenge> {

    public ChallengeCardsRecycleAdapter(Context context, ChallengeCardsAdapterContract.ViewModel viewModel) {
        // Hands the view model and a ModelDiffUtil entry to the base paged adapter, which supplies
        // the context, mViewModel and getItem used below.
        super(context, viewModel, ModelDiffUtil.DIFF_CHALLENGE2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the item view type gets a challenge card; any other type is created by the base
        // class.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_challenge_card, parent, false);
            return new ChallengeCardItemViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChallengeCardItemViewHolder) {
            // The view model decides what the card shows; the holder is passed as its contract
            // interface, so the view model never sees the Android views.
            mViewModel.bindViewHolder(position, getItem(position), (ChallengeCardItemViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * {@code ViewHolder} class that implements the {@link ChallengeCardsAdapterContract.ViewHolder} interface for
     * the {@link MXChallenge} cards shown in the {@link RecyclerView}.
     */
    private class ChallengeCardItemViewHolder extends RecyclerView.ViewHolder implements ChallengeCardsAdapterContract.ViewHolder {

        AppCompatImageView challengeImage;
        TextView challengePoints;
        TextView challengeTitle;
        RelativeLayout challengeLayout;
        View challengeSelection;
        AppCompatImageView challengeCheck;
        AppCompatImageView imageMediaType;
        View challengeOverlay;
        /**
         * Held in a field because Picasso keeps targets only weakly, so a target stored nowhere
         * could be collected before its bitmap arrives.
         */
        Target imageTarget;

        ChallengeCardItemViewHolder(View itemView) {
            super(itemView);
            challengeImage = itemView.findViewById(R.id.item_challenge_card_image);
            challengePoints = itemView.findViewById(R.id.item_challenge_card_points);
            challengeTitle = itemView.findViewById(R.id.item_challenge_card_title);
            challengeLayout = itemView.findViewById(R.id.item_challenge_card_layout);
            challengeSelection = itemView.findViewById(R.id.item_challenge_card_selected);
            challengeCheck = itemView.findViewById(R.id.item_challenge_card_check);
            imageMediaType = itemView.findViewById(R.id.item_challenge_media_type);
            challengeOverlay = itemView.findViewById(R.id.item_challenge_overlay);
            // Taps on the card body or the overlay both reach the view model with the challenge
            // that setViewTags stored on that view, so tags must be set during binding before taps
            // mean anything.
            challengeLayout.setOnClickListener(v -> mViewModel.handlesChallengeSelection((MXChallenge) v.getTag()));
            challengeOverlay.setOnClickListener(v -> mViewModel.handlesChallengeSelection((MXChallenge) v.getTag()));
            // Resources.getColor with a theme exists only from API 23; older versions use the
            // single-argument form. This colour fills the image area while no bitmap is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
            } else {
                challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
            }
            imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    challengeImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On failure the bitmap is cleared so the card shows only the background
                    // colour, not an image left over from another card.
                    challengeImage.setImageBitmap(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
                    } else {
                        challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Runs before a request starts, so a recycled holder does not keep showing the
                    // previous card's bitmap while the new one loads.
                    challengeImage.setImageBitmap(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
                    } else {
                        challengeImage.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                    }
                }
            };
        }

        @Override
        public void setViewTags(MXChallenge mxChallenge) {
            challengeLayout.setTag(mxChallenge);
            challengeOverlay.setTag(mxChallenge);
        }

        @Override
        public void setChallengePoints(String challengePnts) {
            challengePoints.setText(challengePnts);
        }

        @Override
        public void setChallengeTitle(String challengeTitl) {
            challengeTitle.setText(challengeTitl);
        }

        @Override
        public void setChallengeTypeIcon(int challengeIcon) {
            imageMediaType.setImageResource(challengeIcon);
        }

        @Override
        public void loadChallengeImage(String challengeImageUrl) {
            // Cleared before the request as well, so an old image never flashes. Because the same
            // target is reused, Picasso drops this holder's earlier pending request.
            challengeImage.setImageBitmap(null);
            // Resized to the card's width and height dimension resources and centre-cropped, so
            // the image fills the card without being stretched.
            Picasso.get().load(challengeImageUrl)
                    .resizeDimen(R.dimen.maxplore_challenge_card_width, R.dimen.maxplore_challenge_card_height)
                    .centerCrop()
                    .into(imageTarget);

        }

        @Override
        public void indicateChallengeCompleted() {
            challengeOverlay.setVisibility(View.VISIBLE);
            // The check shows together with the overlay, and its drawable is then started as an
            // animation.
            challengeCheck.setVisibility(View.VISIBLE);
            ((Animatable) challengeCheck.getDrawable()).start();
        }

        @Override
        public void indicateChallengeNotCompleted() {
            // Both views are hidden so a recycled holder does not keep the completed look of a
            // card it showed before.
            challengeOverlay.setVisibility(View.GONE);
            challengeCheck.setVisibility(View.GONE);
        }

        @Override
        public void indicateChallengeSelected() {
            // Selection uses its own view, separate from the overlay and check, so a card can show
            // as both completed and selected.
            challengeSelection.setVisibility(View.VISIBLE);
        }

        @Override
        public void indicateChallengeNotSelected() {
            challengeSelection.setVisibility(View.GONE);
        }
    }
}
