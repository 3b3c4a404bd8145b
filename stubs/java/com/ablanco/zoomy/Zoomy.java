/*
 * Stand-in for Zoomy (not served): register() takes over the target's touches and reports taps to
 * the tap listener; unregister() gives the touches back. This stand-in draws no zoom.
 */
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class Zoomy {

    private Zoomy() {
    }

    public static void unregister(View target) {
        target.setOnTouchListener(null);
    }

    public static class Builder {

        private View target;
        private TapListener tapListener;

        /**
         * Zoomy draws its zoom over the activity; this stand-in draws none, so it keeps no activity.
         */
        public Builder(Activity activity) {
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener tapListener) {
            this.tapListener = tapListener;
            return this;
        }

        public void register() {
            View view = target;
            TapListener listener = tapListener;
            GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (listener != null) {
                        listener.onTap(view);
                    }
                    return true;
                }
            });
            view.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return true;
            });
        }
    }
}
