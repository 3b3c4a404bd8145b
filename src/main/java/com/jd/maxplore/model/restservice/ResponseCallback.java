/*
 * Receives the outcome of a rest call: a success body, an error body, or an error code string.
 */
package com.jd.maxplore.model.restservice;

import com.jd.maxplore.model.restservice.response.MXResponse;

public interface ResponseCallback<RESPONSE extends MXResponse> {

    void onSuccess(RESPONSE response);

    void onError(RESPONSE response);

    void onError(String error);
}
