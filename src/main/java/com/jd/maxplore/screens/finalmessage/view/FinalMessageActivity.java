/*
 * Shows the result screen after a challenge is completed. It needs a Parceler-wrapped
 * challenge-completed response in its extras and closes at once without one; otherwise it attaches
 * a FinalMessageFragment and gives it a ViewModel factory built from the response's score and the
 * earned points. The fragment closes the screen through closeScreen, and every finish fades out.
 */
package com.jd.maxplore.screens.finalmessage.view;

import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.finalmessage.viewmodel.provider.FinalMessageProvider;
import com.jd.maxplore.util.ActivityUtils;

import org.parceler.Parcels;

public class FinalMessageActivity extends MaxploreBaseActivity implements FinalMessageFragment.FinalMessageHost {
	
	/**
	 * Must hold the response wrapped with Parceler, since startComponents unwraps it with
	 * Parcels.unwrap.
	 */
	public static final String EXTRA_RESPONSE_CHALLENGE_COMPLETED = "EXTRA_RESPONSE_CHALLENGE_COMPLETED";
	/**
	 * Read with getInt, giving 0 when absent.
	 */
	public static final String EXTRA_COMPLETED_CHALLENGE_POINTS = "EXTRA_COMPLETED_CHALLENGE_POINTS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.final_message_activity);
		
		// Guards startComponents, which unwraps the response and calls getScore on it without a
		// null check.
		if (getIntent().getExtras() == null || getIntent().getExtras().getParcelable(EXTRA_RESPONSE_CHALLENGE_COMPLETED) == null) {
			finish();
		} else {
			startComponents();
		}
	}
	
	@Override
	public void startComponents() {
		myContext = this;
		
		FinalMessageFragment finalMessageFragment = (FinalMessageFragment) getSupportFragmentManager().findFragmentById(R.id.final_message_content);
		
		if (finalMessageFragment == null) {
			finalMessageFragment = new FinalMessageFragment();
			ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), finalMessageFragment, R.id.final_message_content);
		}
		
		if(getIntent().getExtras() != null) {
			// The literal keys equal the EXTRA_ constants above.
			MXResponseChallengeCompleted mxResponseChallengeCompleted = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_RESPONSE_CHALLENGE_COMPLETED"));
			Integer completedChallengePoints = getIntent().getExtras().getInt("EXTRA_COMPLETED_CHALLENGE_POINTS", 0);
			// Score and points are passed into the factory, so the ViewModel receives them when it
			// is created.
			FinalMessageProvider.FinalMessage finalMessageFactory = new FinalMessageProvider().new FinalMessage(mxResponseChallengeCompleted.getScore(), completedChallengePoints);
			// Appending the task id gives each task its own ViewModel key.
			finalMessageFragment.defineViewModelFactory(finalMessageFactory, "FinalMessageActivity:FinalMessageViewModel:" + getTaskId());
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after every finish, including the early one in onCreate, replacing the default exit
		// animation with fades.
		overridePendingTransition(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);
	}
	
	@Override
	public void logout() {
		super.logout();
	}
	
	@Override
	public void closeScreen() {
		finish();
	}
}
