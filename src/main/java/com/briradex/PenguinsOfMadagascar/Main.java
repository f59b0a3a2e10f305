/*
 * Sends the user to the system's live-wallpaper screens and then closes itself. On API 16 and
 * later it opens the wallpaper preview with LWP preselected as the component. On older versions it
 * shows the startToast message and opens the general chooser instead. Both branches call finish
 * right after startActivity, so this activity never stays open.
 */
package com.briradex.PenguinsOfMadagascar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class Main extends Activity {
    Intent localIntent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){  
        		//Open the preview of this wallpaper directly
        		localIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        		localIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, LWP.class));
        	    
        		startActivity (localIntent);
        	    finish();
        	    } else {
        	Intent localIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        	Toast.makeText(this, getResources().getString(R.string.startToast), Toast.LENGTH_LONG).show();
        	startActivity(localIntent);
        	finish(); }
        
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
