/*
 * Pages MXUser entries for the user's Facebook friends by chaining two requests per page: a Graph
 * API call yielding friend ids, then UsersService.listFriends, which returns the app users for
 * those ids. retrieveFacebookFriends fills the shared request with ids and keeps the Graph paging
 * request in facebookCursor. loadInitial clears that cursor to start a fresh search, and loadAfter
 * continues from it. Users from the service are saved to MXUserDao and read back by id, so pages
 * hold database entities. The search query lives in a static field, and performSearch or
 * cancelSearch invalidate the source so a new instance reloads with it.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.jd.maxplore.common.exception.MXInvalidTokenException;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestNetworkUsers;
import com.jd.maxplore.model.restservice.response.MXResponse;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.SocialFacebookUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendsDataSource extends MaxploreListDataSource<String, MXUser> implements FindFriendsDataSource {

    private UsersService usersService;
    /**
     * Built by the first-search branch of retrieveFacebookFriends and reused for later pages,
     * where only the user ids are replaced, so its network stays Facebook.
     */
    private MXRequestNetworkUsers request;
    /**
     * Static, so the query is shared by every instance of this class and survives invalidate();
     * the replacement source the factory creates reads it in its own loadInitial.
     */
    private static String searchQuery;
    /**
     * Graph request for the next page of friends. It is null before the first search has run and
     * when Facebook reports no further page, and whether it is set decides if the list offers a
     * next key.
     */
    private GraphRequest facebookCursor;

    FacebookFriendsDataSource(UsersService usersService) {
        this.usersService = usersService;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXUser> callback) {
        super.loadInitial(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
            return;
        }

        // Without a valid token the load fails as EXCEPTION_ERROR before any request is sent, and
        // the retry repeats the initial load.
        if (!SocialFacebookUtil.hasValidToken()) {
            handleServiceError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value, new InitialRequestRetry());
            return;
        }

        // Clearing the cursor sends retrieveFacebookFriends down the fresh-search branch, so the
        // initial load starts from the first Graph page instead of resuming a leftover cursor.
        facebookCursor = null;
        retrieveFacebookFriends(new ResponseCallback<MXResponse>() {
            @Override
            public void onSuccess(MXResponse data) {
                // Runs only after the Graph step has put the friend ids into request, which is why
                // it sits inside that step's onSuccess.
                usersService.listFriends(request, SocialFacebookUtil.getMyId(), "firstPage", new ResponseCallback<MXResponseFriends>() {
                    @Override
                    public void onSuccess(MXResponseFriends data) {
                        List<Long> ids = new ArrayList<>();

                        if (data.getUsers() == null)
                            data.setUsers(new ArrayList<>());

                        // Saving first and then reading back by id gives the page MXUser entities
                        // from the database rather than the response models.
                        data.getUsers().forEach(MXUserDao::save);

                        for (MXUserModel user : data.getUsers()) {
                            ids.add(user.getId());
                        }

                        // The next key is only a marker: loadAfter ignores its value and follows
                        // facebookCursor, and a null key tells the paging library nothing comes
                        // after this page. The previous key is null, so the list never pages
                        // backwards.
                        callback.onResult(MXUserDao.get(ids), null, facebookCursor != null ? "cursor" : null);
                        networkState2.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(MXResponseFriends data) {
                        handleServiceError(data.getCode(), new InitialRequestRetry());
                    }

                    @Override
                    public void onError(String message) {
                        handleServiceError(message, new InitialRequestRetry());
                    }
                });
            }

            @Override
            public void onError(MXResponse data) {
                handleServiceError(data.getCode(), new InitialRequestRetry());
            }

            @Override
            public void onError(String message) {
                handleServiceError(message, new InitialRequestRetry());
            }
        });
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, MXUser> callback) {
        super.loadAfter(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
            return;
        }

        if (!SocialFacebookUtil.hasValidToken()) {
            handleServiceError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value, new AfterRequestRetry(params, callback));
            return;
        }

        retrieveFacebookFriends(new ResponseCallback<MXResponse>() {
            @Override
            public void onSuccess(MXResponse data) {
                // Same two-step chain as the initial load. The page content comes from the ids the
                // Graph step just placed in request, not from the key passed to the service.
                usersService.listFriends(request, SocialFacebookUtil.getMyId(), "firstPage", new ResponseCallback<MXResponseFriends>() {
                    @Override
                    public void onSuccess(MXResponseFriends data) {
                        List<Long> ids = new ArrayList<>();

                        if (data.getUsers() == null)
                            data.setUsers(new ArrayList<>());

                        data.getUsers().forEach(MXUserDao::save);

                        for (MXUserModel user : data.getUsers()) {
                            ids.add(user.getId());
                        }

                        // The next key becomes null once Facebook gives no further page, which
                        // stops further loadAfter calls.
                        callback.onResult(MXUserDao.get(ids), facebookCursor != null ? "cursor" : null);
                        networkState2.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(MXResponseFriends data) {
                        handleServiceError(data.getCode(), new AfterRequestRetry(params, callback));
                    }

                    @Override
                    public void onError(String message) {
                        handleServiceError(message, new AfterRequestRetry(params, callback));
                    }
                });
            }

            @Override
            public void onError(MXResponse data) {
                handleServiceError(data.getCode(), new AfterRequestRetry(params, callback));
            }

            @Override
            public void onError(String message) {
                handleServiceError(message, new AfterRequestRetry(params, callback));
            }
        });
    }

    private void retrieveFacebookFriends(ResponseCallback<MXResponse> callback) {
        try {
            if (facebookCursor != null) {
                // A next-page request carries no callback of its own. This one reads the page's
                // friends with the same filter as the first search, keeps the page after it and
                // hands the ids on.
                facebookCursor.setCallback(response -> {
                    if (response.getError() != null) {
                        callback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
                        return;
                    }
                    List<String> friendIds = new ArrayList<>();
                    JSONArray array = response.getJSONObject().optJSONArray("data");
                    // A friend on this page is kept only if no search is active or its email or
                    // name starts with the query. startsWith is case-sensitive, so a query of "An"
                    // matches "Anna" but not "anna".
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (searchQuery == null || object.optString("email").startsWith(searchQuery)
                                || object.optString("name").startsWith(searchQuery))
                            friendIds.add(object.optString("id"));
                    }
                    // Stored before success is reported, so loadAfter's choice of next key
                    // reflects whether another page exists; it is null on the last page.
                    facebookCursor = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    // A later page where nothing matches leaves an empty id list here rather than
                    // raising an error.
                    request.setUserIds(friendIds);
                    callback.onSuccess(null);
                });
                facebookCursor.executeAsync();

            } else {
                SocialFacebookUtil.searchAuthorisedFriends(searchQuery, (friendIds, cursor) -> {
                    // On the first search a null or empty result is reported as EXCEPTION_ERROR,
                    // so having no matching friends shows an error state rather than an empty
                    // list.
                    if (friendIds == null || friendIds.size() == 0) {
                        callback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
                        return;
                    }

                    facebookCursor = cursor;
                    // Each fresh search gets a new request, tagged with the Facebook network id
                    // and name, which later pages then reuse.
                    request = new MXRequestNetworkUsers();
                    MXAvailableSocialNetworkModel socialNetwork = new MXAvailableSocialNetworkModel();
                    socialNetwork.setId(EnumUtil.MXSocialNetwork.FACEBOOK.value);
                    socialNetwork.setCommonName("Facebook");

                    request.setUserIds(friendIds);
                    request.setNetwork(socialNetwork);

                    callback.onSuccess(null);
                });
            }
        } catch (MXInvalidTokenException e) {
            // A token exception raised while starting either request goes through the same error
            // path as a failed call.
            callback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
        }
    }

    @Override
    public void performSearch(String query) {
        // Storing the query and then invalidating makes the paging library drop this source; the
        // factory builds a new one, whose loadInitial runs the filtered search. Passing null
        // behaves like cancelSearch.
        searchQuery = query;
        invalidate();
    }

    @Override
    public void cancelSearch() {
        searchQuery = null;
        invalidate();
    }
}
