/*
 * Pages Twitter friends into a list: each load first asks the Twitter helper for the authorised
 * friends matching the current search query, starting from the stored Twitter cursor. It then
 * sends their Twitter ids to the users service, saves the returned users locally and hands the
 * stored copies to the paging callback. retrieveTwitterFriends must succeed before listFriends
 * runs, because it builds the shared request and updates twitterCursor. Searching or cancelling
 * sets the query and invalidates the source so loading starts over. Failures, including no
 * connection or no valid token, go to handleServiceError with a retry object for the same load.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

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
import com.jd.maxplore.util.SocialTwitterUtil;

import java.util.ArrayList;
import java.util.List;

public class TwitterFriendsDataSource extends MaxploreListDataSource<String, MXUser> implements FindFriendsDataSource
{
    private UsersService usersService;
    /**
     * Rebuilt by retrieveTwitterFriends on each non-empty Twitter lookup and read by the
     * listFriends call that follows, so it holds the latest batch of Twitter ids.
     */
    private MXRequestNetworkUsers request;
    /**
     * Static, so the query is shared by every instance; a new data source created after
     * invalidate() still sees the query set by performSearch.
     */
    private static String searchQuery;
    /**
     * Twitter paging position; null starts from the beginning. After each lookup it holds the
     * cursor the helper returned, and a non-null value makes the load offer a next page key.
     */
    private String twitterCursor;

    TwitterFriendsDataSource(UsersService usersService)
    {
        this.usersService = usersService;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull final PageKeyedDataSource.LoadInitialCallback<String, MXUser> callback)
    {
        super.loadInitial(params, callback);

        // No internet, then no friends
        if (!FunctionUtil.isInternetAvailable())
        {
            // Both checks run before any request, and each failure is passed on with a retry
            // object for the initial load.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
        }
        // No local social network token, then no friends
        else if (!SocialTwitterUtil.hasValidToken())
        {
            handleServiceError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value, new InitialRequestRetry());
        }
        else
        {
            // Reset the cursor first
            twitterCursor = null;
            // The cursor reset above makes a refresh or a new search start Twitter paging from the
            // first page.
            retrieveTwitterFriends(new ResponseCallback<MXResponse>()
            {
                @Override
                public void onSuccess(MXResponse objectResponse)
                {
                    // Update friends - List users from service
                    usersService.listFriends(request, SocialTwitterUtil.getMyScreenName(), "firstPage", new ResponseCallback<MXResponseFriends>()
                    {
                        @Override
                        public void onSuccess(MXResponseFriends body)
                        {
                            // List all maxplore user ids
                            List<Long> allUserId = new ArrayList<>();
                            // A missing user list becomes an empty one, so the save loop and id
                            // collection need no null checks and the result is an empty page.
                            if (body.getUsers() == null) body.setUsers(new ArrayList<>());
                            // Users are saved locally first, so the page handed on is read back
                            // from MXUserDao by id rather than taken straight from the response.
                            body.getUsers().forEach(MXUserDao::save);
                            for (MXUserModel user : body.getUsers())
                                allUserId.add(user.getId());

                            // No previous key. The next key is the literal "cursor" only while a
                            // Twitter cursor is stored; for example, a null cursor from the helper
                            // makes this the last page. The real position stays in twitterCursor.
                            callback.onResult(MXUserDao.get(allUserId), null, twitterCursor != null ? "cursor" : null);
                            // Marks the load finished only after the callback has received the
                            // page.
                            networkState2.postValue(NetworkState.LOADED);
                        }

                        @Override
                        public void onError(MXResponseFriends body)
                        {
                            handleServiceError(body.getCode(), new InitialRequestRetry());
                        }

                        @Override
                        public void onError(String errorCode)
                        {
                            handleServiceError(errorCode, new InitialRequestRetry());
                        }
                    });
                }

                // Errors from either step, the Twitter lookup or the users service, go through the
                // same handler.
                @Override
                public void onError(MXResponse response)
                {
                    handleServiceError(response.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String errorCode)
                {
                    handleServiceError(errorCode, new InitialRequestRetry());
                }
            });
        }
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull final PageKeyedDataSource.LoadCallback<String, MXUser> callback)
    {
        super.loadAfter(params, callback);

        // No internet, then no friends
        if (!FunctionUtil.isInternetAvailable())
        {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
        }
        // No local social network token, then no friends
        else if (!SocialTwitterUtil.hasValidToken())
        {
            handleServiceError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value, new AfterRequestRetry(params, callback));
        }
        else
        {
            // Unlike loadInitial, the cursor is not reset, so the lookup continues from the
            // position stored by the previous load; params.key itself is not read.
            retrieveTwitterFriends(new ResponseCallback<MXResponse>()
            {
                @Override
                public void onSuccess(MXResponse objectResponse)
                {
                    // Update friends - List users from service
                    usersService.listFriends(request, SocialTwitterUtil.getMyScreenName(), "firstPage", new ResponseCallback<MXResponseFriends>()
                    {
                        @Override
                        public void onSuccess(MXResponseFriends response)
                        {
                            // List all maxplore user ids
                            List<Long> allUserId = new ArrayList<>();
                            if (response.getUsers() == null) response.setUsers(new ArrayList<>());
                            response.getUsers().forEach(MXUserDao::save);
                            for (MXUserModel user : response.getUsers())
                                allUserId.add(user.getId());

                            // Same key rule as loadInitial: a null key stops further loadAfter
                            // calls.
                            callback.onResult(MXUserDao.get(allUserId), twitterCursor != null ? "cursor" : null);
                            networkState2.postValue(NetworkState.LOADED);
                        }

                        @Override
                        public void onError(MXResponseFriends response)
                        {
                            handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
                        }

                        @Override
                        public void onError(String errorCode)
                        {
                            handleServiceError(errorCode, new AfterRequestRetry(params, callback));
                        }
                    });
                }

                @Override
                public void onError(MXResponse response)
                {
                    handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
                }

                @Override
                public void onError(String errorCode)
                {
                    handleServiceError(errorCode, new AfterRequestRetry(params, callback));
                }
            });
        }
    }

    /**
     * Looks up Twitter friends for searchQuery from twitterCursor. On a non-empty result it stores
     * the new cursor and builds request before calling onSuccess, so callers must read request
     * only inside onSuccess.
     */
    private void retrieveTwitterFriends(ResponseCallback<MXResponse> callback)
    {
        // Look for twitter friends before everything!
        try
        {
            SocialTwitterUtil.searchAuthorisedFriends(searchQuery, twitterCursor, (twitterFriends, cursor) -> {
                // A null or empty result is reported as an error, not as an empty page, so a
                // search with no matches ends in handleServiceError.
                if (twitterFriends == null || twitterFriends.size() == 0)
                {
                    callback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
                }
                else
                {
                    List<String> twitterUserId = new ArrayList<>();
                    for (MXUserModel user : twitterFriends)
                    {
                        user.setToBeInvited(true);
                        twitterUserId.add(user.getTwitterId());
                    }

                    // Store the twitter cursor
                    this.twitterCursor = cursor;

                    // Makes a request to find all social network users!
                    request = new MXRequestNetworkUsers();
                    MXAvailableSocialNetworkModel network = new MXAvailableSocialNetworkModel();
                    // Tells the users service which network the collected ids belong to.
                    network.setId(EnumUtil.MXSocialNetwork.TWITTER.value);
                    network.setCommonName("Twitter");
                    request.setUserIds(twitterUserId);
                    request.setNetwork(network);

                    // No response object exists at this step; callers ignore the argument.
                    callback.onSuccess(null);
                }
            });
        }
        catch (MXInvalidTokenException e)
        {
            // A token rejected by the helper is reported with the same generic error code as a
            // missing token.
            callback.onError(EnumUtil.MXResponseCode.EXCEPTION_ERROR.value);
        }
    }

    @Override
    public void performSearch(String enteredText)
    {
        // Kept in the static field so the fresh data source built after invalidate() uses it on
        // its next loadInitial.
        searchQuery = enteredText;
        invalidate(); // Refresh on search submit
    }

    @Override
    public void cancelSearch()
    {
        // The next loadInitial then queries Twitter with a null query from the first page.
        searchQuery = null;
        invalidate(); // Refresh to get the original data list
    }
}
