/*
 * Declares what the country screen's ViewModel offers beyond the base contract: a LiveData stream
 * of the selected country.
 */
package com.jd.maxplore.screens.country;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface CountryContract {
    interface ViewModel extends MaxploreBaseViewModelContract {
        LiveData<MXCountry> requestCountry();
    }
}
