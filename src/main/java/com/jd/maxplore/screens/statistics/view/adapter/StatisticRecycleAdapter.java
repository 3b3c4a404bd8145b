/*
 * Shows the statistics list by inflating item_statistic rows and handing every content decision to
 * the view model. Only the item view type gets a StatisticItemViewHolder, and any other type is
 * created and bound by the base adapter. onBindViewHolder passes each item holder to
 * mViewModel.bindViewHolder, which calls the holder's contract setters for tag, name, percentage,
 * click icon and chart. A click on a row reads the tag that setViewTag stored and sends it back to
 * the view model. That tag is the only link between a drawn row and the model it came from.
 */
package com.jd.maxplore.screens.statistics.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.screens.MaxploreBaseAdapterList;
import com.jd.maxplore.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticRecycleAdapter extends MaxploreBaseAdapterList<StatisticsAdapterContract.ViewModel> {

    public StatisticRecycleAdapter(Context context, StatisticsAdapterContract.ViewModel viewModel) {
        super(context, viewModel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only VIEW_TYPE_ITEM is built here. Any other value, such as the loading type the view
        // model reports for the last position, goes to the base class.
        if (viewType == EnumUtil.MXViewType.VIEW_TYPE_ITEM.value) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_statistic, parent, false);
            viewHolder = new StatisticItemViewHolder(itemView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders the base class created are bound by the base class as well.
        if (holder instanceof StatisticItemViewHolder) {
            mViewModel.bindViewHolder(position, ((StatisticItemViewHolder) holder));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Non-static inner class, so it can reach the adapter's context and mViewModel from its
     * setters and its click listener.
     */
    private class StatisticItemViewHolder extends RecyclerView.ViewHolder implements StatisticsAdapterContract.ViewHolder {

        TextView name;
        TextView percentage;
        PieChart chart;
        ImageView iconClick;
        RelativeLayout layoutItem;

        StatisticItemViewHolder(View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.item_statistic_chart);
            name = itemView.findViewById(R.id.item_statistic_name);
            percentage = itemView.findViewById(R.id.item_statistic_percentage);
            layoutItem = itemView.findViewById(R.id.item_statistic_main_layout);
            iconClick = itemView.findViewById(R.id.item_statistic_icon_click);

            // The tag is read when the click happens rather than captured when the holder is
            // built, so a recycled holder reports whichever model was bound last; country rows
            // carry a null tag, which the view model ignores.
            layoutItem.setOnClickListener(v -> mViewModel.handlesContinentSelectionSelection(v.getTag()));
        }

        @Override
        public void setViewTag(MXContinentModel continentModel) {
            layoutItem.setTag(continentModel);
        }

        @Override
        public void setItemName(String name) {
            this.name.setText(name);
        }

        @Override
        public void setItemPercentage(String percentage) {
            // The percentage arrives as already formatted text and is only placed into the shared
            // placeholder string.
            this.percentage.setText(String.format(context.getString(R.string.common_percentage_placeholder), percentage));
        }

        @Override
        public void showClickIcon() {
            iconClick.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideClickIcon() {
            iconClick.setVisibility(View.GONE);
        }

        @Override
        public void configureChart(float donePercentage, int color) {
            // Builds a two-slice donut from the done share and the rest of 100. For example, 12.5
            // gives the slices 12.5 and 87.5, so the input is read on a 0-100 scale.
            List<PieEntry> entries = new ArrayList<>();

            PieEntry pieEntry = new PieEntry(donePercentage);
            entries.add(pieEntry);

            pieEntry = new PieEntry(100 - donePercentage);
            entries.add(pieEntry);

            PieDataSet set = new PieDataSet(entries, "dataSet");
            // This overload resolves each entry as a color resource id through the context, so the
            // caller must pass a resource id, not an ARGB value. The done slice takes the passed
            // color and the remainder takes colorPrimaryLight.
            set.setColors(new int[]{color, R.color.colorPrimaryLight}, context);
            set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            set.setSliceSpace(1.5f);
            // Values, legend, description and entry labels are all turned off, so the chart shows
            // only proportions and the number comes from setItemPercentage.
            set.setDrawValues(false);
            PieData data = new PieData(set);
            this.chart.setData(data);
            this.chart.setDrawHoleEnabled(true);
            this.chart.getLegend().setEnabled(false);
            this.chart.getDescription().setEnabled(false);
            this.chart.setDrawEntryLabels(false);
            this.chart.setRotation(180);
            // Redraws with the new data, which matters because recycled holders already hold
            // another row's chart.
            this.chart.invalidate();
        }
    }
}
