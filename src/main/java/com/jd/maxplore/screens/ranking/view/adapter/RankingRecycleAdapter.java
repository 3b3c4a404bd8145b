/*
 * Turns a paged list of scores into ranking rows, leaving every decision about what a row shows to
 * the ViewModel. onCreateViewHolder makes a ranking row for the item view type and hands any other
 * type to the base adapter, and onBindViewHolder does the same split. Each ranking row implements
 * the contract's setters on top of the views looked up by the pojo holder. Clicks read the user
 * stored on the row and pass it back to the ViewModel.
 */
package com.jd.maxplore.screens.ranking.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;

public class RankingRecycleAdapter extends
        MaxploreBaseAdapterPagedList<RankingRecyclerAdapterContract.ViewModel, MXScore> {

    public RankingRecycleAdapter(Context context, RankingRecyclerAdapterContract.ViewModel viewModel) {

        // DIFF_SCORE2 is given to the base adapter as the rule for comparing old and new score
        // items.
        super(context, viewModel, ModelDiffUtil.DIFF_SCORE2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only the item view type gets the item_ranking layout; every other type is built by the
        // base adapter.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, viewGroup, false);
            return new RankingItemViewHolder(view);
        } else {

            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof RankingItemViewHolder) {

            // The ViewModel fills the row through the contract methods, so formatting and
            // highlight choices live there, not here.
            mViewModel.bindViewHolder(i, getItem(i), (RankingItemViewHolder) viewHolder);
        } else {

            super.onBindViewHolder(viewHolder, i);
        }
    }

    /**
     * Non-static inner class so it can use the outer adapter's mViewModel and context.
     */
    private class RankingItemViewHolder extends RecyclerView.ViewHolder implements RankingRecyclerAdapterContract.ViewHolder {

        /**
         * Fully qualified because the pojo has the same simple name as this class; it holds the
         * row's looked-up views.
         */
        com.jd.maxplore.screens.ranking.view.pojo.RankingItemViewHolder item;

        RankingItemViewHolder(View itemView) {


            super(itemView);
            this.item = new com.jd.maxplore.screens.ranking.view.pojo.RankingItemViewHolder(itemView);
            // The click reads the user last stored by setViewTag, so a row clicked before any bind
            // passes null.
            item.layout.setOnClickListener(v -> mViewModel.handlesUserSelection((MXUser) v.getTag()));
        }

        @Override
        public void setViewTag(MXUser user) {

            item.layout.setTag(user);
        }

        @Override
        public void setUserProfilePicture(String url) {

            // The placeholder is set first so a reused row does not keep showing the previous
            // user's picture while the new one loads.
            item.profilePicture.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
            // Loading into the stored Target keeps a strong reference to it, which Picasso needs
            // because it holds targets only weakly; a new load into the same target replaces any
            // earlier pending one.
            Picasso.get()
                    .load(url)
                    .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
                    .centerCrop()
                    .into(item.userPictureTarget);
        }

        @Override
        public void setUserName(String name) {

            item.name.setText(name);
        }

        @Override
        public void setUserNickname(String nickname) {

            // The prefix string is used as a format pattern with the nickname as its argument.
            item.nickname.setText(String.format(context.getString(R.string.maxplore_nickname_prefix), nickname));
        }

        @Override
        public void setUserScore(String score) {

            item.score.setText(score);
        }

        @Override
        public void setUserPosition(String position) {

            item.position.setText(position);
        }

        @Override
        public void setPositionShape(int shape) {

            item.position.setBackgroundResource(shape);
        }

        @Override
        public void highlightUser() {
            // Accent color at 20% opacity marks the row; because rows are reused, the highlight
            // stays until cancelUserHighlight restores the light, fully opaque background.
            item.viewBackground.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            item.viewBackground.setAlpha(0.2f);
        }

        @Override
        public void cancelUserHighlight() {
            item.viewBackground.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light));
            item.viewBackground.setAlpha(1f);
        }
    }
}
