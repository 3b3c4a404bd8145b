/*
 * Supplies the home screen's data: a paged list of nearby challenges built from a latitude and
 * longitude, the logged-in user as LiveData, and a flag telling whether a remote profile fetch is
 * running. The unread notification count is written to preferences rather than to LiveData. On
 * onConnected, which overrides the superclass hook, and on refreshUserData, it fetches the user
 * profile and notification status. The profile reply is saved locally and republished through the
 * same user LiveData that retrieveUserData first filled from the local database.
 */
package com.jd.maxplore.screens.home.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.MaxploreRepositoryListOnlineOnly;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseNotificationsStatus;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.NotificationsService;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXScoreDao;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.home.model.datasource.NearbyChallengesDataSource;
import com.jd.maxplore.screens.home.model.datasource.NearbyChallengesDataSourceFactory;

/**
 * Home Repository.
 */
public class HomeRepository extends MaxploreRepositoryListOnlineOnly<MXChallenge> {

    private UsersService usersService = new UsersService();
    private NotificationsService notificationsService = new NotificationsService();
    /**
     * Holds the current user: first the local copy, then the saved server copy once a profile
     * fetch succeeds.
     */
    private MutableLiveData<MXUser> user = new MutableLiveData<>();
    /**
     * True while retrieveRemoteUserData waits for a reply; each of its three callbacks sets it
     * back to false.
     */
    private MutableLiveData<Boolean> retrievingRemoteUserData = new MutableLiveData<>();

    /**
     * Constructs an instance of {@link HomeRepository}.
     *
     * @param currentConnection Internet connection.
     */
    public HomeRepository(LiveData<Connection> currentConnection) {
        super(currentConnection);
    }

    /*
     * MXChallenge Repository.
     */

    /**
     * @param args The double latitude and longitude.
     * @return Returns a {@link LiveData<PagedList<MXChallenge>>} with 50 MXChallenge for each page.
     */
    @Override
    public LiveData<PagedList<MXChallenge>> getPagedList(Object... args) {
        // Needs at least two arguments with the first two Double; getPagedList(12.5, -3.0)
        // autoboxes into Doubles and passes, while getPagedList(12, -3) boxes into Integers and
        // falls through to the exception.
        if (args != null && args.length > 1 && args[0] instanceof Double && args[1] instanceof Double) {
            double latitude = ((Double) args[0]).doubleValue();
            double longitude = ((Double) args[1]).doubleValue();

            MaxploreDataSourceFactory<NearbyChallengesDataSource, String, MXChallenge> factory
                    = new NearbyChallengesDataSourceFactory(latitude, longitude);
            PagedList.Config pagedListConfig =
                    (new PagedList.Config.Builder())
                            .setEnablePlaceholders(false)
                            .setPageSize(50)
                            .build();

            // Both fields belong to the superclass; switchMap makes networkState follow whichever
            // data source the factory last created, for example the new source made after the list
            // is invalidated.
            mDataSource = factory.getMutableDataSource();
            networkState = Transformations.switchMap(factory.getMutableDataSource(), MaxploreListDataSource::getNetworkState2);

            return (new LivePagedListBuilder(factory, pagedListConfig)).build();
        }
        throw new RuntimeException("Two Double parameter are expected to retrieve paged list.");
    }

    @Override
    public void onConnected() {
        retrieveRemoteUserData();
        retrieveTotalUnreadNotifications();
    }

    /*
     * Local User Methods.
     */

    /**
     * Refresh remote user data.
     */
    public void refreshUserData() {
        // The refresh flag is cleared before fetching, so the refresh counts as handled even if
        // the fetch later fails.
        MaxplorePreferences.setRefreshHome(false);
        retrieveRemoteUserData();
        retrieveTotalUnreadNotifications();
    }

    /**
     * Retrieve user data from local database.
     *
     * @return User data from local database.
     */
    public LiveData<MXUser> retrieveUserData() {
        // Publishes the local user at once, so the view has data before any remote reply; setValue
        // requires the main thread.
        user.setValue(getLoggedUser());

        // Without a connection no remote retrieval runs, so it is marked as finished.
        if (this.currentConnection.getValue() == null || !this.currentConnection.getValue().isConnected()) {
            retrievingRemoteUserData.setValue(false);
        }

        return user;
    }

    public LiveData<Boolean> retrievingUserData() {
        // Replaces the field with a fresh LiveData set to false; later writes go to whatever
        // instance the field then holds, so only the most recently returned LiveData gets further
        // updates.
        retrievingRemoteUserData = new MutableLiveData<>();
        retrievingRemoteUserData.setValue(false);
        return retrievingRemoteUserData;
    }

    private void retrieveTotalUnreadNotifications() {
        notificationsService.retrieveNotificationsStatus(new ResponseCallback<MXResponseNotificationsStatus>() {
            @Override
            public void onSuccess(MXResponseNotificationsStatus response) {
                // Only success stores a count; after either error the stored count stays as it
                // was.
                MaxplorePreferences.setUnreadNotifications(response.getTotalNotRead());
            }

            @Override
            public void onError(MXResponseNotificationsStatus response) {

            }

            @Override
            public void onError(String statusCode) {

            }
        });
    }

    /**
     * Synchronizes remote user data from server.
     */
    private void retrieveRemoteUserData() {
        // Set before the request so observers see true until a callback resets it.
        retrievingRemoteUserData.setValue(true);
        usersService.retrieveUserProfile(
                getLoggedUser().getId(),
                new ResponseCallback<MXResponseUserProfile>() {

                    @Override
                    public void onSuccess(MXResponseUserProfile response) {
                        if (response.getUser() != null) {

                            // The entity returned by the save, not the raw response user, is what
                            // gets published.
                            MXUser mxUser = MXUserDao.save(response.getUser());

                            // Scores are saved under the user id and attached to the saved user's
                            // profile only when the list is non-empty; a null or empty list leaves
                            // the profile's scores untouched.
                            if (response.getUser().getScores() != null && response.getUser().getScores().size() > 0) {
                                MXProfile mxProfile = mxUser.getProfile().getTarget();
                                mxProfile.setScores(MXScoreDao.save(response.getUser().getScores(), (mxUser.getId())));
                            }

                            user.setValue(mxUser);
                        }
                        retrievingRemoteUserData.setValue(false);
                    }

                    @Override
                    public void onError(MXResponseUserProfile response) {
                        handleServiceError(response.getCode());
                        retrievingRemoteUserData.setValue(false);
                    }

                    @Override
                    public void onError(String statusCode) {
                        handleServiceError(statusCode);
                        retrievingRemoteUserData.setValue(false);
                    }
                });
    }
}
