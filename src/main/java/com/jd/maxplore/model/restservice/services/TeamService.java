/*
 * Requests the team member list from the user endpoint and delivers the result to the caller's
 * callback, sending any thrown exception to the shared handler instead.
 */
package com.jd.maxplore.model.restservice.services;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.model.restservice.MaxploreRestService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseTeamMembers;
import com.jd.maxplore.model.restservice.services.endpoints.UserServiceEndPoint;

public class TeamService extends MaxploreRestService {
    /**
     * Retrieves team members information.
     *
     * @param callback Service's response callback.
     */
    public void retrieveTeam(final ResponseCallback<MXResponseTeamMembers> callback) {
        // Set before any request work, so a crash during this call is reported with its name.
        Crashlytics.setString("last_rest_called", "retrieveTeam");

        try {
            // Inside the try, so a failed check skips the endpoint call and goes to the handler.
            validateRequestWithToken();

            callEndPoint(getRetrofit().create(UserServiceEndPoint.class)
                    .retrieveTeam(), callback);
        } catch (Exception ex) {
            handleServiceCallException(ex, new MXResponseTeamMembers(), callback);
        }
    }

}
