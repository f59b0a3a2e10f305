/*
 * Runs the whole start path as a smoke run with no assertions: Main's started intent names the
 * wallpaper component, that class is loaded by name and bound the way the picker does it, one
 * second of frames runs, and the sprite's size, tile count and frame are printed. It fails only if
 * a step throws.
 */
package com.briradex.PenguinsOfMadagascar;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches Main as the launcher would, then binds the wallpaper it names as the picker would. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If Main sent no such extra, this is null and the print below throws a
        // NullPointerException.
        ComponentName component = preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        System.out.println("Main sent " + preview.getAction() + " for " + component.flattenToShortString());

        // asSubclass throws if the named class is not a WallpaperService, and the cast holds only
        // if that class is LWP.
        LWP service = (LWP) Robolectric.setupService(Class.forName(component.getClassName()).asSubclass(WallpaperService.class));
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onVisibilityChanged(true);
        // Runs about sixty 16 ms frames so the printed frame reflects a running engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AnimatedSprite sprite = service.mCurrentScene.getChildByIndex(0);
        System.out.println("Wallpaper running: sprite " + sprite.getWidth() + " x " + sprite.getHeight()
                + ", " + sprite.getTileCount() + " tiles, frame " + sprite.getCurrentTileIndex());
    }
}
