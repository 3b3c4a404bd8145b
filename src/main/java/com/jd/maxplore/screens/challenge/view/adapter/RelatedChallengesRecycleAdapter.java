/*
 * Builds the rows of a paged list of related user challenges. Item rows are inflated here, then
 * bound by handing the row's MXUserChallenge and holder to the view model, which picks a URL and
 * calls back loadRelatedChallengeImage. Other view types, such as the loading row, fall through to
 * the base paged adapter. Each item holder loads its picture with Picasso into its own Target,
 * which paints the ImageView and shows a plain colour while loading or after a failure.
 */
package com.jd.maxplore.screens.challenge.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class RelatedChallengesRecycleAdapter extends MaxploreBaseAdapterPagedList<RelatedChallengesAdapterContract.ViewModel, MXUserChallenge> {

    /**
     * Held weakly so the adapter does not keep the listener reachable; if it has been collected
     * when a holder is created, that row's image gets a null click listener.
     */
    private WeakReference<View.OnClickListener> clickListener;

    public RelatedChallengesRecycleAdapter(Context context, RelatedChallengesAdapterContract.ViewModel viewModel, View.OnClickListener listener) {
        super(context, viewModel, ModelDiffUtil.DIFF_USER_CHALLENGE2);
        clickListener = new WeakReference<>(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Only item rows get the related-challenge layout; any other type, such as the loading row
        // the view model returns for the last position while data is incomplete, is created by the
        // base class.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_challenge_related, parent, false);
            viewHolder = new ChallengeRelatedItemViewHolder(view);

        }else{
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChallengeRelatedItemViewHolder) {
            // The view model decides between the full image URL and the thumbnail URL, then calls
            // loadRelatedChallengeImage back on this holder.
            mViewModel.bindViewHolder(position, getItem(position), ((ChallengeRelatedItemViewHolder)holder));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private class ChallengeRelatedItemViewHolder extends RecyclerView.ViewHolder implements RelatedChallengesAdapterContract.ViewHolder{

        ImageView challengeUserMedia;
        /**
         * Kept in a field because Picasso holds targets only weakly; a local Target could be
         * collected before the bitmap arrives, and the image would then never be set.
         */
        Target mediaTarget;

        ChallengeRelatedItemViewHolder(View itemView) {
            super(itemView);
            challengeUserMedia = itemView.findViewById(R.id.item_challenge_related_user_picture);
            // One shared listener serves every row; the URL stored as the view's tag in
            // loadRelatedChallengeImage is how it can tell which image was tapped.
            challengeUserMedia.setOnClickListener(clickListener.get());

            mediaTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    challengeUserMedia.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // Clears any bitmap left over from a recycled row and shows the primary-light
                    // colour instead; the theme-aware getColor overload only exists from API 23
                    // (M), so older devices use the plain one.
                    challengeUserMedia.setImageDrawable(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        challengeUserMedia.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
                    } else {
                        challengeUserMedia.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Runs before the load starts, so a recycled holder does not briefly show the
                    // previous row's picture.
                    challengeUserMedia.setImageDrawable(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        challengeUserMedia.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
                    } else {
                        challengeUserMedia.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                    }
                }
            };
        }

        @Override
        public void loadRelatedChallengeImage(String imageUrl) {
            // Each call starts a new load into the same Target, and Picasso cancels the earlier
            // request for that target, so a quickly recycled holder ends up showing the latest
            // URL.
            Picasso.get()
                    .load(imageUrl)
                    .into(mediaTarget);

            challengeUserMedia.setTag(imageUrl);
        }
    }
}
