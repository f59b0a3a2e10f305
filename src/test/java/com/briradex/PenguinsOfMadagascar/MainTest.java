/*
 * Checks Main's one job: it sends the user to the system wallpaper screen and closes itself. On
 * Jelly Bean and later it asks for the preview of LWP by component; below that it shows a toast
 * and opens the general chooser.
 */
package com.briradex.PenguinsOfMadagascar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void opensThePreviewOfThisWallpaperAndFinishes() {
        // setup() runs create, start and resume, so whatever Main does at launch has happened by
        // the next line.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", sent.getAction());
        ComponentName component = sent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(LWP.class.getName(), component.getClassName());
        // Main finishes itself after handing off to the wallpaper screen.
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void belowJellyBeanShowsTheToastAndOpensTheChooser() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 15, one below Jelly Bean, where the direct preview action first
        // exists.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        try {
            ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();

            assertEquals(main.get().getString(R.string.startToast), ShadowToast.getTextOfLatestToast());
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", sent.getAction());
            assertTrue(main.get().isFinishing());
        } finally {
            // Restored in finally, so a failing assertion cannot leave the forced value behind for
            // later code in the same sandbox.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
