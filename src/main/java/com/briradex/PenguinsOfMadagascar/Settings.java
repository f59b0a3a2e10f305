package com.briradex.PenguinsOfMadagascar;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen: the sound check box and the licence entry.
 */
public class Settings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
