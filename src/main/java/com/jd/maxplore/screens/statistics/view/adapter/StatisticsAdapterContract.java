/*
 * Sets the two-way link between the statistics list adapter and its view model. The view model
 * fills a row through the ViewHolder setters. The holder reports a row click through
 * handlesContinentSelectionSelection, passing the tag set by setViewTag.
 */
package com.jd.maxplore.screens.statistics.view.adapter;

import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface StatisticsAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {
        void setViewTag(MXContinentModel continentModel);

        void configureChart(float donePercentage, int color);

        void setItemName(String name);

        void setItemPercentage(String percentage);

        void showClickIcon();

        void hideClickIcon();
    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BaseListAdapterViewModel<StatisticsModelContract, ViewHolder> {
        void handlesContinentSelectionSelection(Object tag);
    }
}
