/*
 * Fronts the user REST service for the settings screen: it saves a social network account, fetches
 * the linked social networks and deletes the account. When a save succeeds, the returned network
 * is stored locally through MXSocialNetworkDao before the caller hears of it. The other two calls
 * pass the caller's callback straight to UsersService, so their results are not stored here.
 */
package com.jd.maxplore.screens.settings.model;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXSocialNetworkDao;
import com.jd.maxplore.offline.monitor.Connection;

public class SettingsRepository extends MaxploreRepository
{
    /**
     * Created once in the constructor and used for every request this repository makes.
     */
    private UsersService usersService;

    public SettingsRepository(LiveData<Connection> connectionLiveData)
    {
        super(connectionLiveData);
        usersService = new UsersService();
    }

    public void saveSocialNetwork(final MXSocialNetworkModel socialNetworkModel, final ResponseCallback<MXResponseSocialNetwork> callback)
    {
        // Wraps the caller's callback so that success can be intercepted; both error overloads are
        // forwarded unchanged and store nothing.
        usersService.saveSocialNetwork(socialNetworkModel, new ResponseCallback<MXResponseSocialNetwork>()
        {
            @Override
            public void onSuccess(MXResponseSocialNetwork data)
            {
                // The local save is started before the caller's onSuccess runs.
                MXSocialNetworkDao.save(data.getSocialNetwork());
                callback.onSuccess(data);
            }

            @Override
            public void onError(MXResponseSocialNetwork networkResponse)
            {
                callback.onError(networkResponse);
            }

            @Override
            public void onError(String message)
            {
                callback.onError(message);
            }
        });
    }

    public void retrieveSocialNetworks(final ResponseCallback<MXResponseSocialNetwork> callback)
    {
        usersService.retrieveSocialNetworks(callback);
    }

    public void deleteAccount(final ResponseCallback<MXResponseSimpleData> callback)
    {
        usersService.deleteAccount(callback);
    }

    /**
     * Left empty, so regaining a connection triggers no work in this repository.
     */
    @Override
    public void onConnected()
    {
    }
}
