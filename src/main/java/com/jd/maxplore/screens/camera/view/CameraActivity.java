/*
 * Sets up the camera screen only when it is launched with a nonzero challenge ID or with the
 * profile-picture flag. startComponents reuses or attaches the camera fragment. It then hands the
 * fragment a view-model provider built either from the challenge loaded through the DAO or from
 * the user ID, with a key unique to that challenge or user. Navigation requests from the fragment
 * become activity starts with slide transitions, and finishing slides the screen out toward the
 * bottom.
 */
package com.jd.maxplore.screens.camera.view;

import android.content.Intent;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.camera.viewmodel.provider.CameraProvider;
import com.jd.maxplore.util.ActivityUtils;

public class CameraActivity extends MaxploreBaseActivity implements CameraFragment.CameraHost{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.camera_activity);

		if(getIntent().getExtras() != null) {
			// A challenge ID of 0 counts as absent, so the profile-picture flag alone is enough to
			// start the components.
			if(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0) != 0 || getIntent().getExtras().getBoolean("EXTRA_CAPTURE_PROFILE_PICTURE", false)) {
				startComponents();
			}
		}
	}

	@Override
	public void startComponents() {
		myContext = this;
		
		CameraFragment mFragment = (CameraFragment)getSupportFragmentManager().findFragmentById(R.id.camera_content);

		// After recreation the FragmentManager restores the fragment in this container, so a new
		// one is made only when none is found.
		if(mFragment == null) {
			mFragment = new CameraFragment();

			ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.camera_content);
		}
		if(getIntent().getExtras() != null) {
			if(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID", 0) != 0) {
				MXChallenge mChallenge = MXChallengeDao.get(getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID"));

				// The key carries the challenge ID, so each challenge gets its own view model;
				// challenge 7 gives "CameraActivity:CameraViewModel:Challenge:7".
				mFragment.defineViewModelFactory(new CameraProvider().new Challenge(mChallenge), "CameraActivity:CameraViewModel:Challenge:" + mChallenge.getId());
			}
			else {
				// getLong returns 0 when EXTRA_USER_ID is missing, which would give the key suffix
				// ":User:0".
				Long userID = getIntent().getExtras().getLong("EXTRA_USER_ID");

				mFragment.defineViewModelFactory(new CameraProvider().new ProfilePicture(userID), "CameraActivity:CameraViewModel:User:" + userID);
			}
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// The transition is set right after super.finish so that it applies to this exit.
		overridePendingTransition(R.anim.maxplore_transition_slide_in_top, R.anim.maxplore_transition_slide_out_bottom);
	}
	
	@Override
	public void logout() {
		super.logout();
	}

	@Override
	public void closeScreen() {
		finish();
	}

	@Override
	public void openImageEditor(Intent intent) {
		startActivity(intent);

		overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
	}

	@Override
	public void openVideoEditor(Intent intent) {
		startActivity(intent);

		overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
	}

	@Override
	public void openVideoPreview(Intent intent) {
		startActivity(intent);

		overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
	}
}
