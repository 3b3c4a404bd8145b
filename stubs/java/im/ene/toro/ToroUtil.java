/* Stand-in for Toro (not served): visibility helper for players. */
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ToroUtil {

    private ToroUtil() {
    }

    /**
     * The part of the player view's height that lies inside the parent, from 0 to 1. For example a
     * 1000 px view with 900 px inside gives 0.9. A view with no height, or no parent, gives 0.
     */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        if (!(parent instanceof ViewGroup) || view.getHeight() <= 0) {
            return 0;
        }
        ViewGroup group = (ViewGroup) parent;
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        group.offsetDescendantRectToMyCoords(view, rect);
        if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) {
            return 0;
        }
        return rect.height() / (float) view.getHeight();
    }
}
