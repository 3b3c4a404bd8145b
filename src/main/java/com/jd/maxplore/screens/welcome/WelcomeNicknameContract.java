/*
 * Declares the nickname step's view model: observable logged user and nickname-defined flag, plus
 * a request to save a typed nickname.
 */
package com.jd.maxplore.screens.welcome;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface WelcomeNicknameContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        LiveData<MXUser> requestLoggedUser();

        void onSaveNicknameRequest(String nickname);

        LiveData<Boolean> requestNicknameDefined();
    }
}
