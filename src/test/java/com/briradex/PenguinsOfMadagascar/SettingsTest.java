/*
 * Drives the real settings screen by clicking list rows and checks the effects: ticking the sound
 * box reaches a running wallpaper, a saved sound value applies when the wallpaper starts, and the
 * licence row opens its dialog. The click helper finds a row by preference identity, so it depends
 * on the keys used in the preferences XML.
 */
package com.briradex.PenguinsOfMadagascar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Clicks the list row of the preference with this key, as a finger would. */
    private static void click(Settings settings, String key) {
        // Each row's adapter item is compared with the found preference by identity, not by title.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                // A null view is enough for the list's item-click path to pass the click on to the
                // preference.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Reached when no row matches, for example a misspelt key.
        throw new AssertionError("no row for " + key);
    }

    @Test
    public void checkingSoundTurnsTheWallpapersSoundOn() {
        // The service is already running before the setting changes, so the test checks that a
        // live wallpaper picks up the change.
        LWP lwp = Robolectric.setupService(LWP.class);
        Settings settings = Robolectric.setupActivity(Settings.class);
        CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference("sound");
        assertFalse(sound.isChecked());

        click(settings, "sound");
        // Runs work that is still posted on the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sound.isChecked());
        assertTrue(lwp.is_sound);
    }

    @Test
    public void savedSoundSettingAppliesWhenTheWallpaperStarts() {
        // The value is committed before the service exists, so it can only reach the service when
        // the service starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("sound", true).commit();

        assertTrue(Robolectric.setupService(LWP.class).is_sound);
    }

    @Test
    public void licenceEntryShowsTheLicenceWithAnAgreeButton() {
        Settings settings = Robolectric.setupActivity(Settings.class);

        // The licence row opens an AlertDialog, checked by its message and the text of its
        // positive button.
        click(settings, "license");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.license_text), shadowOf(dialog).getMessage().toString());
        assertEquals(settings.getString(R.string.license_agree),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
