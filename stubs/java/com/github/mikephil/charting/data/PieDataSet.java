/* Stand-in for MPAndroidChart (not served): pie slices with their colours and the gap between them. */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.LTGRAY));
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    /**
     * @param colorIds colour resource ids, resolved through the context; slices take them in turn.
     */
    public void setColors(int[] colorIds, Context context) {
        colors.clear();
        for (int id : colorIds) {
            colors.add(ContextCompat.getColor(context, id));
        }
    }

    /**
     * The stand-in chart draws no value labels, so their position does not matter.
     */
    public void setXValuePosition(ValuePosition position) {
    }

    /**
     * The stand-in chart draws no value labels.
     */
    public void setDrawValues(boolean enabled) {
    }

    /**
     * @param sliceSpace gap between slices, in dp.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
