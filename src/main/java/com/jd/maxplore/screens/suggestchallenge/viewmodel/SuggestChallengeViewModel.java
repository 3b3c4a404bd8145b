/*
 * Checks the suggestion's title and coordinate text, builds an MXSuggestChallenge, and sends it
 * through ChallengesService. A successful response posts true to requestSuggestionReceived, which
 * the fragment observes. Invalid input is reported through the inherited message LiveData, and
 * service errors produce no output.
 */
package com.jd.maxplore.screens.suggestchallenge.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.offlinedatabase.database.MXSuggestChallenge;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.suggestchallenge.SuggestChallengeContract;

public class SuggestChallengeViewModel extends MaxploreBaseViewModel implements SuggestChallengeContract.ViewModel {

    private MutableLiveData<Boolean> requestSuggestionReceived;

    @Override
    public void start() {
        // There is no initial loading on this screen, so start only clears the first-start flag.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        // This screen shows no list, so the base class treats it as always empty.
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public LiveData<Boolean> requestSuggestionReceived() {
        // The LiveData is created lazily. onSuccess writes to the field directly, so it relies on
        // requestSuggestionReceived() having been called first, as the fragment's onCreate does.
        if (requestSuggestionReceived == null) {
            requestSuggestionReceived = new MutableLiveData<>();
        }
        return requestSuggestionReceived;
    }

    @Override
    public void onSuggestChallengeSubmit(String suggestTitle, String suggestLatitude, String suggestLongitude) {

        // Trimming means a title of only spaces, such as "   ", is rejected the same way as an
        // empty one.
        if (suggestTitle.trim().isEmpty()) {
            message.setValue(new MessageWrapper(R.string.message_suggest_challenge_invalid_title));
            return;
        }

        // The coordinates are empty until the map camera has moved at least once, so submitting
        // before then gives the location message.
        if (suggestLatitude.trim().isEmpty() || suggestLongitude.trim().isEmpty()) {
            message.setValue(new MessageWrapper(R.string.message_suggest_challenge_invalid_location));
            return;
        }

        MXSuggestChallenge suggestChallenge = new MXSuggestChallenge();

        suggestChallenge.setChallengeTitle(suggestTitle);
        // The label text comes from String.valueOf(double), so for example "45.815" parses back to
        // 45.815.
        suggestChallenge.setLatitude(Double.valueOf(suggestLatitude));
        suggestChallenge.setLongitude(Double.valueOf(suggestLongitude));


        // LiveData.setValue must run on the main thread, so posting the result in this callback
        // requires ChallengesService to call back on it.
        new ChallengesService().suggestChallenge(suggestChallenge, new ResponseCallback<MXResponseSimpleData>() {
            @Override
            public void onSuccess(MXResponseSimpleData data) {
                // Ok
                requestSuggestionReceived.setValue(true);
            }

            // Both error overloads do nothing, so a failed request leaves the screen unchanged and
            // shows no message.
            @Override
            public void onError(MXResponseSimpleData data) {
                // Something went wrong
            }

            @Override
            public void onError(String error) {
                // Something went wrong...
            }
        });
    }
}
