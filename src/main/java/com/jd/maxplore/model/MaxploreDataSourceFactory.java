/*
 * Gives paging data source factories a LiveData slot and a field for the data source they create,
 * so observers can reach the current source.
 */
package com.jd.maxplore.model;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public abstract class MaxploreDataSourceFactory<DATA_SOURCE extends MaxploreListDataSource<?, ?>, KEY, VALUE> extends
        DataSource.Factory<KEY, VALUE> {
    protected MutableLiveData<DATA_SOURCE> mutableDataSource = new MutableLiveData<>();
    protected DATA_SOURCE mDataSource;

    public MutableLiveData<DATA_SOURCE> getMutableDataSource() {
        return mutableDataSource;
    }
}
