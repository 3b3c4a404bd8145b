/*
 * Displays the points earned and the user's ranking entry once a challenge is done. The
 * ViewModel's score LiveData drives setData, which fills a ranking-row view holder, while taps on
 * the close button or the background ask the host to close the screen.
 */
package com.jd.maxplore.screens.finalmessage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.finalmessage.viewmodel.FinalMessageViewModel;
import com.jd.maxplore.screens.ranking.view.pojo.RankingItemViewHolder;
import com.squareup.picasso.Picasso;

@SuppressWarnings("ConstantConditions")
public class FinalMessageFragment extends MaxploreBaseFragment<FinalMessageViewModel, FinalMessageFragment.FinalMessageHost> implements View.OnClickListener {
	
	private TextView textEarnedPoints;
	/**
	 * Wraps the ranking row in this layout so its views are reached the way a ranking list item's
	 * are.
	 */
	private RankingItemViewHolder rankingItem;
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Bound to the fragment's lifecycle, so setData runs only once started, after onCreateView
		// has set textEarnedPoints and rankingItem.
		mViewModel.requestUserScore().observe(this, this::setData);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.final_message_fragment, container, false);
		
		RelativeLayout layoutClose = root.findViewById(R.id.final_message_fragment_layout_close);
		View viewBackground = root.findViewById(R.id.final_message_fragment_view_background);
		textEarnedPoints = root.findViewById(R.id.final_message_fragment_earned_points);
		rankingItem = new RankingItemViewHolder(root.findViewById(R.id.final_message_fragment_ranking));
		
		layoutClose.setOnClickListener(this);
		viewBackground.setOnClickListener(this);
		
		return root;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			// The close button and the background share one action; closeScreen comes from
			// BaseHost, since FinalMessageHost declares nothing.
			case R.id.final_message_fragment_layout_close:
			case R.id.final_message_fragment_view_background:
				mHost.closeScreen();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void initViewModel() {
		// Passing viewModelKey makes the provider return the same instance for that key within
		// this fragment's store.
		mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, FinalMessageViewModel.class);
	}
	
	@Override
	protected int getScreenName() {
		return R.string.maxplore_screen_name_final_message;
	}
	
	public void setData(MXScoreModel mxScoreModel) {
		
		// Earned points come from the ViewModel, not from mxScoreModel.
		textEarnedPoints.setText(String.valueOf(mViewModel.getUserEarnedPoints()));
		
		// The picture is resized to the small profile-picture dimension and center-cropped before
		// it goes into the holder's target.
		Picasso.get().load(mxScoreModel.getUser().getProfilePicture().getUrl())
		            .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
		            .centerCrop()
		            .into(rankingItem.userPictureTarget);
		
		rankingItem.position.setText(String.valueOf(mxScoreModel.getPosition()));
		rankingItem.name.setText(mxScoreModel.getUser().getName());
		// The nickname prefix string is a format pattern applied to the username.
		rankingItem.nickname.setText(String.format(getString(R.string.maxplore_nickname_prefix), mxScoreModel.getUser().getUsername()));
		rankingItem.score.setText(String.valueOf(mxScoreModel.getScore()));
		
		// First place gets the accent circle; any other position, such as 2 or 7, gets the plain
		// one, which also replaces an accent set earlier.
		if (mxScoreModel.getPosition() == 1) {
			rankingItem.position.setBackgroundResource(R.drawable.maxplore_shape_circle_ranking_position_first_accent);
		} else {
			rankingItem.position.setBackgroundResource(R.drawable.maxplore_shape_circle_ranking_position);
		}
	}
	
	/**
	 * Adds nothing to BaseHost; FinalMessageActivity implements it.
	 */
	interface FinalMessageHost extends BaseHost{
	}
}
