/*
 * Drives the wallpaper service under Robolectric through the lifecycle the picker uses, and checks
 * what it shows and does: the sprite layout in each orientation, one tap-started animation pass,
 * the optional bark sound, a double tap opening the settings, the ad schedule with and without a
 * network, and refusing the opt-in. The stub Engine posts a frame every 16 ms on the main looper,
 * so nothing moves until a test idles that looper with runFrames. Several tests move animTimer or
 * nextAdDay into the past instead of waiting out their full span.
 */
package com.briradex.PenguinsOfMadagascar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Calendar;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper as the picker binds it: create the service, its engine, surface created, visible. */
@RunWith(RobolectricTestRunner.class)
public class LWPTest {
    private Context context;
    private ServiceController<LWP> controller;
    private LWP lwp;
    private WallpaperService.Engine engine;

    @Before
    public void setUp() {
        // Every test starts online over wifi; a test that needs no network calls setNetwork(false)
        // before bind.
        context = RuntimeEnvironment.getApplication();
        setNetwork(true);
    }

    private void bind() {
        // create() runs the service's onCreate, and there the stub base class builds the Engine
        // that the later engine calls use.
        controller = Robolectric.buildService(LWP.class).create();
        lwp = controller.get();
        engine = lwp.onCreateEngine();
        engine.onCreate(null);
        // In the stub, the surface step runs onCreateResources, onCreateScene and onPopulateScene
        // in turn, and becoming visible starts the 16 ms frame loop.
        engine.onSurfaceCreated(null);
        engine.onVisibilityChanged(true);
    }

    private void runFrames(long ms) {
        // Runs the main looper's tasks due within that span; at one frame per 16 ms,
        // runFrames(100) gives about six updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(long downTime, long eventTime, int action) {
        // A single-pointer event at (100, 100) with meta state 0, handed straight to the engine as
        // the system would.
        engine.onTouchEvent(MotionEvent.obtain(downTime, eventTime, action, 100, 100, 0));
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        touch(now, now, MotionEvent.ACTION_DOWN);
        // The 50 ms press sits well under the long-press timeout, so the pair reads as a single
        // tap.
        touch(now, now + 50, MotionEvent.ACTION_UP);
    }

    /** Sets both of the device's networks, the wifi one connected or not and the mobile one down. */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is always reported down, so the wifi state alone decides whether any
        // network is connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, connected));
    }

    private static NetworkInfo networkInfo(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static long msFromNow(Calendar date) {
        // Positive while the date lies ahead; the ad checks compare it to a span with 5 s of
        // slack.
        return date.getTimeInMillis() - System.currentTimeMillis();
    }

    @Test
    public void startShowsTheSheetAtFrameZeroInPortrait() {
        bind();

        assertSame(Color.BLACK, lwp.mCurrentScene.getBackground().getColor());
        assertEquals(1, lwp.mCurrentScene.getChildCount());
        AnimatedSprite sprite = lwp.mCurrentScene.getChildByIndex(0);
        // 35 tiles of 480 x 720: the stub region divides the asset's pixel size by its columns and
        // rows.
        assertEquals(35, sprite.getTileCount());
        assertEquals(480f, sprite.getWidth(), 0);
        assertEquals(720f, sprite.getHeight(), 0);
        assertEquals(1f, sprite.getScaleY(), 0);
        assertEquals(0f, sprite.getY(), 0);
        // Half a second with no tap still leaves the first frame showing.
        runFrames(500);
        assertEquals(0, sprite.getCurrentTileIndex());
    }

    @Test
    @Config(qualifiers = "land")
    public void startInLandscapeStretchesAndRaisesTheSprite() {
        bind();

        AnimatedSprite sprite = lwp.animSprite;
        assertEquals(1f, sprite.getScaleX(), 0);
        assertEquals(2.5f, sprite.getScaleY(), 0);
        assertEquals(0f, sprite.getX(), 0);
        // -540 is half of the 1080 px that a 2.5 scale adds to the 720 px height, while X keeps
        // scale 1 and position 0.
        assertEquals(-540f, sprite.getY(), 0);
    }

    @Test
    public void tapPlaysOnePassIgnoresTapsDuringItThenShowsFrameZero() {
        bind();
        tap();
        runFrames(1000);
        int frame = lwp.animSprite.getCurrentTileIndex();
        // One second after a tap, a pass is under way; the check is only frame > 5 because the
        // frame spacing is set by LWP.
        assertTrue(frame > 5);
        Calendar end = lwp.animTimer;

        tap();
        assertEquals(frame, lwp.animSprite.getCurrentTileIndex());
        // A tap during the pass changes neither the frame nor the end time, which is still the
        // very same Calendar object.
        assertSame(end, lwp.animTimer);
        runFrames(3000);
        // 3000 ms more runs past the end of the sheet, and the stub's non-looping animate halts on
        // the last tile, 34 of 35.
        assertEquals(34, lwp.animSprite.getCurrentTileIndex());

        // Backdating the end by 10 s makes the pass overdue without waiting, so the next updates
        // end it and reset the frame to 0.
        lwp.animTimer.add(Calendar.MILLISECOND, -10000);
        runFrames(100);
        assertFalse(lwp.animRunning);
        assertEquals(0, lwp.animSprite.getCurrentTileIndex());
    }

    @Test
    public void tapPlaysTheSoundOnlyWhenTheSettingIsOn() {
        // Gives every media source a 100 ms duration, so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        bind();
        tap();
        // The sound setting is off by default, so the tap makes no player.
        assertNull(lwp.barking);

        // Ends the current pass so that the next tap is taken as a new one.
        lwp.animTimer.add(Calendar.MILLISECOND, -10000);
        runFrames(100);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sound", true).commit();
        tap();
        assertNotNull(lwp.barking);
        assertTrue(lwp.barking.isPlaying());

        MediaPlayer first = lwp.barking;
        lwp.animTimer.add(Calendar.MILLISECOND, -10000);
        runFrames(100);
        tap();
        // With the sound on, a third tap takes the old player to END, the state release leaves it
        // in, and plays a fresh one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(lwp.barking.isPlaying());
    }

    @Test
    public void doubleTapOpensTheSettingsInANewTask() {
        bind();
        long now = SystemClock.uptimeMillis();
        touch(now, now, MotionEvent.ACTION_DOWN);
        touch(now, now + 50, MotionEvent.ACTION_UP);
        // The second tap comes 150 ms after the first, within the double-tap timeout, so the
        // detector fires onDoubleTap.
        touch(now + 150, now + 150, MotionEvent.ACTION_DOWN);
        touch(now + 150, now + 200, MotionEvent.ACTION_UP);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void orientationChangeSwitchesScaleAndPosition() {
        bind();
        // A copy of the current configuration, so the orientation is all that changes when it is
        // handed to the service.
        Configuration config = new Configuration(lwp.getResources().getConfiguration());

        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        lwp.onConfigurationChanged(config);
        assertEquals(2.5f, lwp.animSprite.getScaleY(), 0);
        assertEquals(-540f, lwp.animSprite.getY(), 0);

        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        lwp.onConfigurationChanged(config);
        assertEquals(1f, lwp.animSprite.getScaleY(), 0);
        assertEquals(0f, lwp.animSprite.getY(), 0);
    }

    @Test
    public void adIsFirstDueInFiveMinutesThenEveryTwelveHoursWithANetwork() {
        bind();
        // Right after start, the first ad is due about five minutes out.
        assertEquals(5 * 60_000, msFromNow(lwp.nextAdDay), 5_000);

        // Moving it back an hour makes it due, and one round of updates then reschedules it twelve
        // hours ahead.
        lwp.nextAdDay.add(Calendar.HOUR, -1);
        runFrames(100);
        assertEquals(12 * 3_600_000, msFromNow(lwp.nextAdDay), 5_000);

        lwp.nextAdDay = Calendar.getInstance();
        // Destroying the service while an ad is due now also pushes the ad twelve hours out.
        controller.destroy();
        assertEquals(12 * 3_600_000, msFromNow(lwp.nextAdDay), 5_000);
    }

    @Test
    public void adDueWithoutANetworkIsRetriedOnEachUpdateUntilOneIsBack() {
        setNetwork(false);
        bind();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.HOUR, -1);
        lwp.nextAdDay = due;
        runFrames(100);
        assertTrue(lwp.showAdImmediately);
        // Offline, a due ad only raises showAdImmediately and leaves nextAdDay as the same object.
        assertSame(due, lwp.nextAdDay);

        setNetwork(true);
        runFrames(100);
        assertFalse(lwp.showAdImmediately);
        // Once wifi is back, the next updates clear the flag and reschedule twelve hours ahead.
        assertEquals(12 * 3_600_000, msFromNow(lwp.nextAdDay), 5_000);
    }

    @Test
    public void decliningTheOptInShowsTheToastAndSchedulesTheExit() {
        // The service is created with no engine; the stub Bun never calls the opt-in listener, so
        // the test gives the answer itself.
        lwp = Robolectric.setupService(LWP.class);
        long now = SystemClock.uptimeMillis();

        lwp.optinListener.optinResult(false);

        assertEquals(lwp.getString(R.string.EULA_aggrement), ShadowToast.getTextOfLatestToast());
        // The looper is not idled here, so the task is still pending and due exactly 3000 ms after
        // the refusal.
        assertEquals(Duration.ofMillis(now + 3000), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void networkIsAvailableOnlyWhenOneIsConnected() {
        assertTrue(LWP.isNetworkAvailable(context));
        // A null context reports no network instead of throwing.
        assertFalse(LWP.isNetworkAvailable(null));

        setNetwork(false);
        assertFalse(LWP.isNetworkAvailable(context));
    }
}
