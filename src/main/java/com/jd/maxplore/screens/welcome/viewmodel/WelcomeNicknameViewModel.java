package com.jd.maxplore.screens.welcome.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.welcome.WelcomeNicknameContract;
import com.jd.maxplore.screens.welcome.model.WelcomeRepository;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

/**
 * View model of the welcome step where a new user confirms or changes the nickname the server
 * gave. A changed nickname is saved through updateUser before the presentation may start.
 */
public class WelcomeNicknameViewModel extends MaxploreBaseViewModel implements WelcomeNicknameContract.ViewModel {

    private WelcomeRepository mRepository;

    /**
     * Created by their request getters, which the fragment calls in onCreate, before start().
     */
    private MutableLiveData<MXUser> loggedUser;
    private MutableLiveData<Boolean> nicknameDefined;

    public WelcomeNicknameViewModel() {
        mRepository = new WelcomeRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
            loggedUser.setValue(mRepository.getLoggedUser());
        }
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public LiveData<MXUser> requestLoggedUser() {
        if (loggedUser == null) {
            loggedUser = new MutableLiveData<>();
        }
        return loggedUser;
    }

    @Override
    public LiveData<Boolean> requestNicknameDefined() {
        if (nicknameDefined == null) {
            nicknameDefined = new MutableLiveData<>();
        }
        return nicknameDefined;
    }

    @Override
    public void onSaveNicknameRequest(String nickname) {
        MXUser user = loggedUser.getValue();

        // Same rule as the profile editor: not blank, no spaces and no "@".
        if (nickname.trim().isEmpty() || nickname.trim().contains(" ") || nickname.contains("@")) {
            message.setValue(new MessageWrapper(R.string.message_edit_profile_invalid_username));
        } else if (user == null || nickname.trim().equals(user.getUsername())) {
            // The nickname given at registration is kept; there is nothing to save.
            nicknameDefined.setValue(true);
        } else if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
        } else {
            String newNickname = nickname.trim();
            MXRequestUpdateUser request = new MXRequestUpdateUser();
            request.setName(user.getName());
            request.setNickname(newNickname);

            new UsersService().updateUser(request, new ResponseCallback<MXResponseAction>() {
                @Override
                public void onSuccess(MXResponseAction response) {
                    // The stored user gets the new nickname too, and the profile reloads it.
                    user.setUsername(newNickname);
                    MXUserDao.put(user);
                    MaxplorePreferences.setRefreshProfile(true);
                    nicknameDefined.setValue(true);
                }

                @Override
                public void onError(MXResponseAction response) {
                    onSaveError(response.getCode());
                }

                @Override
                public void onError(String errorMessage) {
                    onSaveError(errorMessage);
                }
            });
        }
    }

    /**
     * A nickname taken by someone else (MW9035) gets its own message; any other error a generic one.
     */
    private void onSaveError(String code) {
        if (EnumUtil.MXResponseCode.NICKNAME_ALREADY_IN_USE.value.equals(code)) {
            message.setValue(new MessageWrapper(R.string.message_username_not_available));
        } else {
            message.setValue(new MessageWrapper(R.string.message_error_occurred));
        }
    }
}
