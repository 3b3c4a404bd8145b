/*
 * Defines what the suggest-challenge view model gives its view: a result flag the view can
 * observe, and a submit call that takes the title and coordinates as plain text.
 */
package com.jd.maxplore.screens.suggestchallenge;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface SuggestChallengeContract {

    // Communication between View with ViewModel contract
    interface ViewModel extends MaxploreBaseViewModelContract {

        LiveData<Boolean> requestSuggestionReceived();

        void onSuggestChallengeSubmit(String title, String latitude, String longitude);

    }

}
