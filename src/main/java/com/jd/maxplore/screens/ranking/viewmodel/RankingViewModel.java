/*
 * Drives the ranking screen by holding the podium list from the repository and the selected podium
 * index. It publishes the top three of the selected podium as separate LiveData values for the
 * toolbar. The constructor observes podiums, network state and connection forever, then asks the
 * repository for the ranking setup. Each podium update copies the list into rankings, fires
 * notifyPodiumChanged and refills the toolbar for the selected index. onRankingSelected changes
 * that index, refills the toolbar and logs a screen name. notifyPodiumChanged exists only once
 * requestNotifyPodiumChanges() has been called, so that call must come before the first podium
 * list is delivered.
 */
package com.jd.maxplore.screens.ranking.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.ranking.RankingContract;
import com.jd.maxplore.screens.ranking.model.RankingRepository;
import com.jd.maxplore.screens.ranking.view.pojo.Podium;
import com.jd.maxplore.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingViewModel extends MaxploreBaseViewModel implements RankingContract.ViewModel {

    /**
     * Owned list handed out by getRankings. It is refilled in place, so a caller keeps seeing the
     * same list object with new contents.
     */
    private List<Podium> rankings;
    private LiveData<List<Podium>> podiums;
    /**
     * Starts at 0 and changes only through onRankingSelected, and only when the new index falls
     * inside the current podium list.
     */
    private int podiumSelectedPosition;
    private RankingRepository mRepository =
            new RankingRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
    private MutableLiveData<Boolean> resetPodiumData;
    private MutableLiveData<Boolean> resetPodiumPictures;
    private MutableLiveData<String> podiumFirstNickname;
    private MutableLiveData<String> podiumFirstPicture;
    private MutableLiveData<Long> podiumFirstId;
    private MutableLiveData<String> podiumSecondNickname;
    private MutableLiveData<String> podiumSecondPicture;
    private MutableLiveData<Long> podiumSecondId;
    private MutableLiveData<String> podiumThirdNickname;
    private MutableLiveData<String> podiumThirdPicture;
    private MutableLiveData<Long> podiumThirdId;
    private MutableLiveData<Boolean> notifyPodiumChanged;
    private MutableLiveData<Integer> logScreenName;

    private Observer<List<Podium>> podiumsObserver = new Observer<List<Podium>>() {
        @Override
        public void onChanged(@Nullable List<Podium> podiums) {
            // Lists too short to contain the selected index are ignored entirely, and the previous
            // rankings stay. For example, with index 2 selected, a list of 2 podiums is skipped.
            if (podiums != null && podiums.size() > podiumSelectedPosition) {
                rankings.clear();
                rankings.addAll(podiums);
                notifyPodiumChanged.setValue(true);
                setToolbarData(podiums.get(podiumSelectedPosition));
            }
        }
    };

    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {
            // Only a non-null, connected state reaches the repository. Disconnects and null values
            // are ignored.
            if (connection != null && connection.isConnected()) {
                mRepository.onConnected();
            }
        }
    };

    private void requestLogScreenName(MXChallengeCategory category) {
        int screenName;
        // The friends category maps to the friends screen name. Every other category uid falls to
        // the tourism screen name.
        switch (EnumUtil.MXChallengeCategory.from(category.getUid())) {
            case KING_FRIENDS:
                screenName = R.string.maxplore_screen_name_ranking_friends;
                break;
            default:
                screenName = R.string.maxplore_screen_name_ranking_tourism;
                break;
        }
        // Creates logScreenName if needed before the setValue below, so this method works even if
        // the view never requested that LiveData.
        requestScreenNameToLog();
        logScreenName.setValue(screenName);
    }

    private void setToolbarData(Podium podium) {
        // Every request getter is called first so that each LiveData exists before any setValue
        // below.
        requestResetPodiumData();
        requestResetPodiumPictures();
        requestPodiumFirstPlaceId();
        requestPodiumFirstPlaceNickname();
        requestPodiumFirstPlacePicture();
        requestPodiumSecondPlaceId();
        requestPodiumSecondPlaceNickname();
        requestPodiumSecondPlacePicture();
        requestPodiumThirdPlaceId();
        requestPodiumThirdPlaceNickname();
        requestPodiumThirdPlacePicture();
        // The reset signals go out before any new values, so observers can clear the old podium
        // first. When the podium is null or has no first place, only these resets are sent.
        resetPodiumData.setValue(true);
        resetPodiumPictures.setValue(true);
        if (podium != null && podium.getFirstPlace() != null) {
            MXUser firstScoreOwner = mRepository.getScoreOwner(podium.getFirstPlace());
            podiumFirstNickname.setValue(firstScoreOwner.getUsername());
            podiumFirstId.setValue(firstScoreOwner.getId());
            // A picture value is set only when the owner's picture has a target. Otherwise the
            // earlier URL stays in the LiveData, and the reset-pictures signal above is all that
            // clears it.
            if (firstScoreOwner.getProfilePicture().getTarget() != null) {
                podiumFirstPicture.setValue(firstScoreOwner.getProfilePicture().getTarget().getUrl());
            }
            // The second and third places are filled only inside the first-place branch, and each
            // one separately checks for null.
            if (podium.getSecondPlace() != null) {
                MXUser secondScoreOwner = mRepository.getScoreOwner(podium.getSecondPlace());
                podiumSecondNickname.setValue(secondScoreOwner.getUsername());
                podiumSecondId.setValue(secondScoreOwner.getId());
                if (secondScoreOwner.getProfilePicture().getTarget() != null) {
                    podiumSecondPicture.setValue(secondScoreOwner.getProfilePicture().getTarget().getUrl());
                }
            }
            if (podium.getThirdPlace() != null) {
                MXUser thirdScoreOwner = mRepository.getScoreOwner(podium.getThirdPlace());
                podiumThirdNickname.setValue(thirdScoreOwner.getUsername());
                podiumThirdId.setValue(thirdScoreOwner.getId());
                if (thirdScoreOwner.getProfilePicture().getTarget() != null) {
                    podiumThirdPicture.setValue(thirdScoreOwner.getProfilePicture().getTarget().getUrl());
                }
            }
        }
    }

    public RankingViewModel() {
        rankings = new ArrayList<>();
        // The identity map gives this view model its own LiveData over the repository's podiums,
        // which podiumsObserver keeps active.
        podiums = Transformations.map(mRepository.getPodiums(), podiumList -> podiumList);
        podiums.observeForever(podiumsObserver);
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        internetConnection.observeForever(connectionObserver);
        // The setup request is sent only after all three observers are attached.
        mRepository.requestRankingSetup();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each removal happens only when the mapped LiveData still has observers.
        if (podiums.hasObservers()) {
            podiums.removeObserver(podiumsObserver);
        }
        if (internetConnection.hasObservers()) {
            internetConnection.removeObserver(connectionObserver);
        }
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        // This screen has no list of its own, so the base class is told there is no list and that
        // it counts as empty.
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public LiveData<Integer> requestScreenNameToLog() {
        if (logScreenName == null) {
            logScreenName = new MutableLiveData<>();
        }
        return logScreenName;
    }

    @Override
    public LiveData<Boolean> requestResetPodiumData() {
        if (resetPodiumData == null) {
            resetPodiumData = new MutableLiveData<>();
        }
        return resetPodiumData;
    }

    @Override
    public LiveData<Boolean> requestResetPodiumPictures() {
        if (resetPodiumPictures == null) {
            resetPodiumPictures = new MutableLiveData<>();
        }
        return resetPodiumPictures;
    }

    @Override
    public LiveData<String> requestPodiumFirstPlaceNickname() {
        if (podiumFirstNickname == null) {
            podiumFirstNickname = new MutableLiveData<>();
        }
        return podiumFirstNickname;
    }

    @Override
    public LiveData<String> requestPodiumFirstPlacePicture() {
        if (podiumFirstPicture == null) {
            podiumFirstPicture = new MutableLiveData<>();
        }
        return podiumFirstPicture;
    }

    @Override
    public LiveData<Long> requestPodiumFirstPlaceId() {
        if (podiumFirstId == null) {
            podiumFirstId = new MutableLiveData<>();
        }
        return podiumFirstId;
    }

    @Override
    public LiveData<String> requestPodiumSecondPlaceNickname() {
        if (podiumSecondNickname == null) {
            podiumSecondNickname = new MutableLiveData<>();
        }
        return podiumSecondNickname;
    }

    @Override
    public LiveData<String> requestPodiumSecondPlacePicture() {
        if (podiumSecondPicture == null) {
            podiumSecondPicture = new MutableLiveData<>();
        }
        return podiumSecondPicture;
    }

    @Override
    public LiveData<Long> requestPodiumSecondPlaceId() {
        if (podiumSecondId == null) {
            podiumSecondId = new MutableLiveData<>();
        }
        return podiumSecondId;
    }

    @Override
    public LiveData<String> requestPodiumThirdPlaceNickname() {
        if (podiumThirdNickname == null) {
            podiumThirdNickname = new MutableLiveData<>();
        }
        return podiumThirdNickname;
    }

    @Override
    public LiveData<String> requestPodiumThirdPlacePicture() {
        if (podiumThirdPicture == null) {
            podiumThirdPicture = new MutableLiveData<>();
        }
        return podiumThirdPicture;
    }

    @Override
    public LiveData<Long> requestPodiumThirdPlaceId() {
        if (podiumThirdId == null) {
            podiumThirdId = new MutableLiveData<>();
        }
        return podiumThirdId;
    }

    @Override
    public LiveData<Boolean> requestNotifyPodiumChanges() {
        if (notifyPodiumChanged == null) {
            notifyPodiumChanged = new MutableLiveData<>();
        }
        return notifyPodiumChanged;
    }

    @Override
    public List<Podium> getRankings() {
        return rankings;
    }

    @Override
    public void onRankingSelected(int position) {
        // Out-of-range positions are ignored. The toolbar is read from podiums, while the category
        // comes from rankings, which podiumsObserver keeps filled with the same elements.
        if (podiums.getValue() != null && podiums.getValue().size() > position) {
            podiumSelectedPosition = position;
            setToolbarData(podiums.getValue().get(podiumSelectedPosition));
            requestLogScreenName(rankings.get(podiumSelectedPosition).getCategory());
        }
    }
}
