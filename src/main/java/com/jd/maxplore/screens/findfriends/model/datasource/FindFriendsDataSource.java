/*
 * Search hooks the repository looks for on the current data source: set a query or clear it.
 */
package com.jd.maxplore.screens.findfriends.model.datasource;

public interface FindFriendsDataSource {

    void performSearch(String query);

    void cancelSearch();
}
