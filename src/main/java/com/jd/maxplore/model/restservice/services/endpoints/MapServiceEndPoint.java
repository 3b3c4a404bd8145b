package com.jd.maxplore.model.restservice.services.endpoints;

import com.jd.maxplore.model.offlinedatabase.database.MXSuggestChallenge;
import com.jd.maxplore.model.restservice.request.MXRequestListBody;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.response.MXResponseChallengesProximity;
import com.jd.maxplore.model.restservice.response.MXResponseCountries;
import com.jd.maxplore.model.restservice.response.MXResponseCountryInformation;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseUserChallenges;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MapServiceEndPoint {


    /**
     * List the challenges shown on the map
     *
     * @param nextPageCursor next page data range
     * @return the list of challenges and the information to make pagination
     */
    @POST("map/v3/listChallengesOnMap/{nextPageCursor}")
    Call<MXResponseChallenges> listChallengesOnMap(
        @Path ("nextPageCursor") String nextPageCursor
    );


    /**
     * List all public posts associated a user
     *
     * @param nextPageCursor next page data range
     * @param userID target information
     * @return a list with the posts, and the enough information to make pagination
     */
    @POST("map/v3/listUserPostsOnMap/{userID}/{nextPageCursor}")
    Call<MXResponseFeed> listUserPostsOnMap(
        @Path ("userID") Long userID,
        @Path ("nextPageCursor") String nextPageCursor
    );


    /**
     * List the user challenges of a challenge
     *
     * @param nextPageCursor next page data range
     * @param challengeID target information
     * @return the user challenges information
     */
    @POST("map/v3/listUserChallenges/{challengeID}/{pageCursor}")
    Call<MXResponseUserChallenges> listUserChallenges(
        @Path ("challengeID") Long challengeID,
        @Path ("pageCursor") String nextPageCursor
    );


    /**
     * Return some information about the challenge by country ID
     *
     * @param countryID the target country to which we are asking for challenge information
     * @param userID user asking for information
     * @return the user status summary for that country on this challenge system
     */
    @POST("map/v3/retrieveCountry/{countryID}/{userID}")
    Call<MXResponseCountryInformation> retrieveCountry(
        @Path ("countryID") String countryID,
        @Path ("userID") Long userID
    );


    /**
     * Return the countries for the given user
     *
     * @param userID account to which we are trying to get information
     * @return the list of countries
     */
    @POST("map/v3/retrieveCountries/{userID}")
    Call<MXResponseCountries> retrieveCountries(
        @Path ("userID") Long userID
    );


    /**
     * Return the countries the user has visited
     *
     * @param userID target information
     * @return the list of visited countries
     */
    @POST("map/v3/retrieveVisitedCountries/{userID}")
    Call<MXResponseCountries> retrieveVisitedCountries(
        @Path ("userID") Long userID
    );


    /**
     * Retrieve the challenges near a location
     *
     * @param latitude latitude location based
     * @param longitude longitude location based
     * @return a list of nearby challenges
     */
    @POST("map/v3/retrieveNearbyChallenges/{lat}/{long}")
    Call<MXResponseChallenges> retrieveNearbyChallenges(
        @Path("lat") Double latitude,
        @Path("long") Double longitude
    );


    /**
     * Search challenge based on name of them
     *
     * @param query like search to be done on the server
     * @param latitude latitude location based
     * @param longitude longitude location based
     * @param pageCursor pagination control to limit the amount of information returned from server
     * @return a list of searchable challenge based on the query parameter on the main services
     */
    @POST("map/v3/searchChallenges/{query}/{lat}/{long}/{pageCursor}")
    Call<MXResponseChallenges> searchChallenges(
        @Path("query") String query,
        @Path("lat") Double latitude,
        @Path("long") Double longitude,
        @Path ("pageCursor") String pageCursor
    );


    /**
     * Search for all proximity challenge based on the information provided
     *
     * @param userProfile to evaluate filter parameters
     * @param latitude latitude user location
     * @param longitude longitude user location
     * @param proximityCursor paging control
     * @return a list of challenges based on server solution based on the parameters request
     */
    @POST("map/v3/listChallenges/{lat}/{long}/{proximityCursor}")
    Call<MXResponseChallengesProximity> listChallenges(
        @Body MXRequestListBody userProfile,
        @Path("lat") Double latitude,
        @Path("long") Double longitude,
        @Path("proximityCursor") String proximityCursor
    );


    /**
     * Suggest a new challenge.
     *
     * @param object containing all information about the challenge being suggested
     * @return simple server response for the suggestion
     */
    @POST("map/v3/suggestChallenge")
    Call<MXResponseSimpleData> suggestChallenge(
        @Body MXSuggestChallenge object
    );


}
