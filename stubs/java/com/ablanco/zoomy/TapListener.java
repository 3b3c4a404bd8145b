/* Stand-in for Zoomy (not served): told when the zoomable view is tapped. */
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {

    void onTap(View view);
}
