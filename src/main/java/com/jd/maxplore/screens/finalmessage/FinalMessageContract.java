/*
 * Declares what the final-message ViewModel gives its view: an observable score and ranking entry,
 * plus the points just earned.
 */
package com.jd.maxplore.screens.finalmessage;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface FinalMessageContract {
	interface ViewModel extends MaxploreBaseViewModelContract {
		LiveData<MXScoreModel> requestUserScore();
		
		Integer getUserEarnedPoints();
	}
}
