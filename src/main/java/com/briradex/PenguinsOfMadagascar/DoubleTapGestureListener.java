/*
 * Forwards a double tap to the wallpaper's runSettings and returns true, so the gesture counts as
 * handled; other gestures keep SimpleOnGestureListener's defaults.
 */
package com.briradex.PenguinsOfMadagascar;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Opens the wallpaper's settings on a double tap.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final LWP wallpaper;

    public DoubleTapGestureListener(LWP wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        wallpaper.runSettings();
        return true;
    }
}
