package com.jd.maxplore.screens.home.model.datasource;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.entity.MXChallenge;

/**
 * Nearby Challenges Data Source Factory.
 */
public class NearbyChallengesDataSourceFactory
        extends MaxploreDataSourceFactory<NearbyChallengesDataSource, String, MXChallenge> {

    private Double latitude;
    private Double longitude;

    /**
     * Constructs the Nearby Challenges Data Source Factory.
     *
     * @param latitude  User latitude.
     * @param longitude User longitude.
     */
    public NearbyChallengesDataSourceFactory(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /*
     * Data Source Factory.
     */

    /**
     * Create Data Source.
     *
     * @return A new instance of data source for Nearby Challenges.
     */
    @Override
    public DataSource<String, MXChallenge> create() {
        // Paging calls create again after each invalidation. Every call builds a new data source
        // with a new ChallengesService but the same coordinates.
        this.mDataSource = new NearbyChallengesDataSource(
                new ChallengesService(),
                this.latitude,
                this.longitude);

        // This publishes the new source so the repository's switchMap tracks its network state.
        // postValue is used because paging may call create off the main thread.
        this.mutableDataSource.postValue(this.mDataSource);
        return this.mDataSource;
    }
}
