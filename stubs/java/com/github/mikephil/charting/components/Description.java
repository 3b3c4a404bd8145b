/* Stand-in for MPAndroidChart (not served): the chart description's switch; the stand-in chart draws no description. */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
