/*
 * Looks up a ranking row's views once and keeps them in public fields for the adapter's view
 * holder to write into. Its Picasso target turns each loaded bitmap into a rounded drawable on the
 * profile picture.
 */
package com.jd.maxplore.screens.ranking.view.pojo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.maxplore.R;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class RankingItemViewHolder {

    public TextView position;
    public TextView name;
    public TextView nickname;
    public TextView score;
    public ImageView profilePicture;
    public RelativeLayout layout;
    /**
     * Kept as a field so one target instance is reused for every picture load into this row.
     */
    public Target userPictureTarget;
    public View viewBackground;

    public RankingItemViewHolder(View itemView) {

        position = itemView.findViewById(R.id.item_ranking_text_position);
        name = itemView.findViewById(R.id.item_ranking_user_name);
        nickname = itemView.findViewById(R.id.item_ranking_user_nickname);
        score = itemView.findViewById(R.id.item_ranking_score);
        profilePicture = itemView.findViewById(R.id.item_ranking_user_picture);
        layout = itemView.findViewById(R.id.item_ranking_main_layout);
        viewBackground = itemView.findViewById(R.id.item_ranking_alpha_view);
        userPictureTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // FunctionUtil.roundBitmap converts the raw bitmap into the rounded drawable shown
                // in the row.
                profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            // Nothing happens on failure, so the placeholder set before loading stays visible.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            // Left empty because the caller sets the placeholder itself before starting the load.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

}
