/*
 * Stand-in for BottomNavigationViewEx (not served): the served material BottomNavigationView with
 * the Ex switches for animation and shifting, and access to items by position.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without animation the checked item's label keeps the size of the others' labels instead of
     * growing.
     */
    public void enableAnimation(boolean enable) {
        if (enable) {
            return;
        }
        ViewGroup menuView = getMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            TextView smallLabel = findView(menuView.getChildAt(i), TextView.class, 0);
            TextView largeLabel = findView(menuView.getChildAt(i), TextView.class, 1);
            if (smallLabel != null && largeLabel != null) {
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallLabel.getTextSize());
            }
        }
    }

    /**
     * Shifting mode shows only the checked item's label; without it every label is shown.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Item shifting moves the checked item's icon and label sideways.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * @return the item's index in the menu, or -1 if it is not in it.
     */
    public int getMenuItemPosition(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    public ImageView getIconAt(int position) {
        return findView(getMenuView().getChildAt(position), ImageView.class, 0);
    }

    private ViewGroup getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (ViewGroup) getChildAt(i);
            }
        }
        throw new IllegalStateException("no menu view");
    }

    /**
     * The index-th view of the given type under view, depth first; null if there are fewer.
     */
    private static <T extends View> T findView(View view, Class<T> type, int index) {
        int[] left = {index};
        return findView(view, type, left);
    }

    private static <T extends View> T findView(View view, Class<T> type, int[] left) {
        if (type.isInstance(view) && left[0]-- == 0) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
