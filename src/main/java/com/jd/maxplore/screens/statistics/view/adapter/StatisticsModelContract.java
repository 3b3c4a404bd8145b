/*
 * A read-only row shape that both continent and country entries supply to the statistics list.
 */
package com.jd.maxplore.screens.statistics.view.adapter;

public interface StatisticsModelContract {
    String getUid();
    String getName();
    double getDonePercentage();
}
