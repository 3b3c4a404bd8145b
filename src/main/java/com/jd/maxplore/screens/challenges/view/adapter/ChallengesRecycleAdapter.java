/*
 * Builds RecyclerView rows for a paged list of MXChallenge items. It creates a challenge row only
 * for the item view type and passes every other type to the base class. Binding is delegated:
 * onBindViewHolder hands the position, item and holder to the view model, which calls back into
 * the holder's setters. Each holder keeps its bound challenge as a tag on its row layout, and a
 * click reads that tag back and forwards it to the view model's onChallengeSelected.
 */
package com.jd.maxplore.screens.challenges.view.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.ModelDiffUtil;

public class ChallengesRecycleAdapter extends MaxploreBaseAdapterPagedList<ChallengesAdapterContract.ViewModel, MXChallenge> {

    public ChallengesRecycleAdapter(Context context, ChallengesAdapterContract.ViewModel viewModel) {
        super(context, viewModel, ModelDiffUtil.DIFF_CHALLENGE2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the item view type is inflated here; any other type returns whatever the base class
        // creates.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so that the layout params of item_challenge apply.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_challenge, parent, false);
            return new ChallengeItemViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check sends rows created above to the view model for binding; any other
        // holder, such as one the base class created, is bound by the base class.
        if (holder instanceof ChallengeItemViewHolder) {
            ((ChallengesAdapterContract.ViewModel) mViewModel).bindViewHolder(position, getItem(position), (ChallengeItemViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * This is an inner (non-static) class so it can reach the adapter's mViewModel and context.
     */
    private class ChallengeItemViewHolder extends RecyclerView.ViewHolder implements ChallengesAdapterContract.ViewHolder {

        AppCompatImageView challengeIconType;
        AppCompatImageView challengeIconDone;
        TextView challengeDescription;
        TextView challengeDistance;
        RelativeLayout challengeLayout;

        ChallengeItemViewHolder(@NonNull View itemView) {
            super(itemView);

            challengeIconType = itemView.findViewById(R.id.item_complete_challenge_icon_type);
            challengeIconDone = itemView.findViewById(R.id.item_complete_challenge_icon_done);
            challengeDescription = itemView.findViewById(R.id.item_complete_challenge_title);
            challengeDistance = itemView.findViewById(R.id.item_complete_challenge_distance);
            challengeLayout = itemView.findViewById(R.id.item_complete_challenge_main_layout);
            // The listener is set once per holder rather than on each bind, and it reads the tag
            // only at click time, so a recycled row reports whichever challenge was bound to it
            // last.
            challengeLayout.setOnClickListener(view -> {
                // A row clicked before any challenge was tagged on it has no MXChallenge tag, and
                // the click is ignored.
                if (view.getTag() != null && view.getTag() instanceof MXChallenge) {
                    ((ChallengesAdapterContract.ViewModel) mViewModel).onChallengeSelected((MXChallenge) view.getTag());
                }
            });
        }

        @Override
        public void setChallengeAsTag(MXChallenge challenge) {
            challengeLayout.setTag(challenge);
        }

        @Override
        public void setChallengeTitle(String title) {
            challengeDescription.setText(title);
        }

        @Override
        public void indicateChallengeIsDone() {
            // A done row shows the check icon and fades the title and distance to 40% opacity. The
            // icon's drawable is then started as an animation, so it must implement Animatable or
            // the cast throws.
            challengeIconDone.setVisibility(View.VISIBLE);
            challengeDescription.setAlpha(0.4f);
            challengeDistance.setAlpha(0.4f);
            ((Animatable) challengeIconDone.getDrawable()).start();
        }

        @Override
        public void indicateChallengeIsNotDone() {
            // Resets everything the done state changed. This matters because recycled holders may
            // still carry a done row's faded look.
            challengeIconDone.setVisibility(View.GONE);
            challengeDescription.setAlpha(1.0f);
            challengeDistance.setAlpha(1.0f);
        }

        @Override
        public void setChallengeDistance(String distance) {
            challengeDistance.setVisibility(View.VISIBLE);
            challengeDistance.setText(distance);
        }

        @Override
        public void hideChallengeDistance() {
            // Clearing the text as well keeps a recycled row from holding on to an earlier
            // challenge's distance.
            challengeDistance.setVisibility(View.GONE);
            challengeDistance.setText("");
        }

        @Override
        public void animatePictureIcon() {
            // A new animated drawable is built on each bind so the animation plays from its start.
            // If create returns null, the icon is cleared and nothing is started.
            AnimatedVectorDrawableCompat icon = AnimatedVectorDrawableCompat.create(context, R.drawable.maxplore_anim_picture_gray);
            challengeIconType.setImageDrawable(icon);
            if (icon != null) {
                icon.start();
            }
        }

        @Override
        public void animateVideoIcon() {
            // Same steps as animatePictureIcon, but with the video drawable.
            AnimatedVectorDrawableCompat icon = AnimatedVectorDrawableCompat.create(context, R.drawable.maxplore_anim_video_gray);
            challengeIconType.setImageDrawable(icon);
            if (icon != null) {
                icon.start();
            }
        }
    }
}
