/*
 * A preference that opens a dialog, using only DialogPreference's own behavior and its XML
 * attributes.
 */
package com.briradex.PenguinsOfMadagascar;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public final class LecenseView extends DialogPreference {
    public LecenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
