/*
 * Runs a live wallpaper that shows one full-screen sprite sheet of 35 frames and plays it once for
 * each touch, with an optional sound. onCreateEngineOptions loads the "sound" setting and builds a
 * 480x720 portrait camera, onCreateResources slices texture.jpg into a 7x5 tile grid, and
 * onCreateScene attaches the sprite and registers a per-frame update handler. onTouchEvent starts
 * a playback and sets animTimer to its end time. The update handler clears animRunning once that
 * time passes and holds tile 0 while idle. The same handler checks nextAdDay on each frame: it
 * calls runAd when the time is due and a network is up, or retries on later frames through
 * showAdImmediately.
 */
package com.briradex.PenguinsOfMadagascar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.txwqz.qlxws121499.AdListener;
import com.txwqz.qlxws121499.Bun;

import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class LWP extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	
		 AdListener adListener;
	     /**
	      * Logical scene size, shared by the camera, the ratio resolution policy and the sprite's
	      * width and height, so changing it resizes all of them together.
	      */
	     private static int CAMERA_WIDTH = 480;
	     private static int CAMERA_HEIGHT = 720;
	     /**
	      * The tile grid of texture.jpg: 7 columns by 5 rows gives 35 tiles, which matches
	      * framesNumber.
	      */
	     private static int SPR_Column = 7;
	     private static int SPR_Row = 5;		   
	     /**
	      * The atlas holds texture.jpg placed at 0,0, so it must be at least as large as the
	      * image; a 2240x2500 image split 7x5 gives tiles of 320x500.
	      */
	     private static int Texture_Width = 2240;
	     private static int Texture_Height = 2500;
	    
	     //AD
	     private Bun bun;
	     /**
	      * The update handler calls runAd at or after this time; it is set five minutes after
	      * onCreate, then twelve hours ahead by setNextAdDay.
	      */
	     Calendar nextAdDay;
	     
		 	public Scene mCurrentScene;
		    private Camera mCamera;
		    
		    SharedPreferences pref ;
		    
		    private BitmapTextureAtlas mBitmapTextureAtlas;
		    private ITiledTextureRegion mITextureRegion;
		    
		    AnimatedSprite animSprite = null;
		    
		    //The gesture listener
			
			GestureDetector doubleTapDetector;
			
		    boolean showAdImmediately = false; //Show the Ad on the next update once the network is available
		    /**
		     * Written on the touch path and read on the update thread, hence volatile; it is true
		     * from a touch until animTimer passes.
		     */
		    volatile boolean animRunning = false;
		    //Animation sound
		    MediaPlayer barking = null;
		    /**
		     * Milliseconds per frame passed to animate; with framesNumber 35, one playback lasts
		     * 100 * 35 = 3500 ms, which is the span used for animTimer.
		     */
		    int animSpeed = 100;
		    int framesNumber = 35;
		    Calendar animTimer;
			@Override
			public void onCreate() {
			super.onCreate();
			nextAdDay = Calendar.getInstance();
			// The first ad check falls due five minutes after the service is created.
			nextAdDay.add(Calendar.MINUTE, 5);
			
			Bun.setOptinListener(optinListener);
			if (bun==null) bun = new Bun(this, adListener, false);
			}
			
			AdListener.OptinListener optinListener = new AdListener.OptinListener() {

				@Override
				public void showingDialog() {					
				}

				@Override
				public void optinResult(boolean result) {					
					// A false result ends the process through closeAD; a true result does nothing
					// more.
					if (!result){
						closeAD();						
					}					
				}	
			};
			
			//The EULA was declined: notify the user and quit
			public void closeAD() {
				Toast.makeText(this, getResources().getString(R.string.EULA_aggrement), Toast.LENGTH_LONG).show();
					
					// The exit is delayed 3000 ms on a Handler tied to the calling thread's
					// looper, so the toast gets time to show first.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {						
						@Override
						public void run() {
							System.exit(0);						
						}
					}, 3000);				
			}
			
			@Override
			public void onDestroy() {				
				// On teardown, runAd is called only when a network is connected.
				if (isNetworkAvailable(getApplicationContext())) {
					runAd();
				}	
				super.onDestroy();
			}
			
		@Override
		public EngineOptions onCreateEngineOptions() {	
			//-----------------------Load settings
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			// pref must be assigned before LoadSettings reads it, and registering here routes
			// later changes to onSharedPreferenceChanged.
			pref.registerOnSharedPreferenceChangeListener(this);
			LoadSettings();
			// onTouchEvent passes every touch to this detector after its own animation check.
			doubleTapDetector = new GestureDetector(new DoubleTapGestureListener(this));
			//================================
			mCamera = new Camera(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT);

			 // A fixed portrait orientation with a ratio policy keeps the 480:720 aspect ratio on
			 // any screen size.
			 EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED,
		                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
		                mCamera);
		            engineOptions.getTouchOptions().setNeedsMultiTouch(false);
		    
		        return engineOptions;
		}

		@Override
		public void onCreateResources( IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		    
		    mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(),  Texture_Width, Texture_Height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		    // Tiles are indexed row by row, 0 to 34, and the sprite steps through them in that
		    // order.
		    mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, getAssets(), "texture.jpg", 0, 0, SPR_Column, SPR_Row);

		    // The atlas is loaded before completion is reported, so the scene built next can draw
		    // from it.
		    this.mBitmapTextureAtlas.load();
		    pOnCreateResourcesCallback.onCreateResourcesFinished();
		}

		@Override
		    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {	        	
		    
		    mEngine.registerUpdateHandler(new IUpdateHandler(){

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// curDate is read once per update, so the ad check and the animation check
					// compare against the same instant.
					Calendar curDate = Calendar.getInstance();
					if (showAdImmediately) { //The Ad was due while isNetworkAvailable was false
						if (isNetworkAvailable(getApplicationContext())) {
							runAd();
							showAdImmediately = false;
						}
					}
					// "Not after" means the due time is now or past. runAd then pushes nextAdDay
					// twelve hours ahead, so each due time fires once.
					if (!nextAdDay.after(curDate)) {
						if (isNetworkAvailable(getApplicationContext())) {
							runAd();
							showAdImmediately = false;
						} else {
							showAdImmediately = true;  //The next onUpdate will try to get connection
							}						
					}
					//the main body
					if (animRunning){
						// Once animTimer is reached the flag clears, which lets the next touch
						// start a playback; the following update restores tile 0.
						if (!animTimer.after(curDate)) {
							animRunning = false;
						}
					} else {
						// While idle the sprite is pinned to the first tile, which resets it after
						// a non-looping animate has left it on a later frame.
						if (animSprite != null) animSprite.setCurrentTileIndex(0);
					}
				}

				@Override
				public void reset() {
				}
				
			});
		    
		    //-----------------
		        mCurrentScene = new Scene();
		        mCurrentScene.setBackground(new Background(Color.BLACK));

		        // Sized to the whole camera, so each 320x500 tile is stretched to 480x720.
		        animSprite = new AnimatedSprite(0, 0, mITextureRegion, getVertexBufferObjectManager());
		        animSprite.setHeight(CAMERA_HEIGHT);
		        animSprite.setWidth(CAMERA_WIDTH);
		        animSprite.setScaleCenter(0, 0); //Scale from the sprite's top-left corner (0;0) instead of its center
			        
		        mCurrentScene.attachChild(animSprite);
		        animSprite.setCurrentTileIndex(0);
		        
		        int orientation = getResources().getConfiguration().orientation;
		        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		        	animSprite.setScale(1f, 1f); //X and Y
		        	animSprite.setPosition(0, 0); //X and Y		        	
		        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
		        	// In landscape the height becomes 720 * 2.5 = 1800 and the offset is -540, so
		        	// rows 540 to 1260 of the stretched frame fill the view. Any other orientation
		        	// keeps the default scale and position.
		        	animSprite.setScale(1f, 2.5f); //X and Y
		        	animSprite.setPosition(0, -(animSprite.getHeight() * 3f/4f)); //X and Y		        	
			        }
		        
		        
		        pOnCreateSceneCallback.onCreateSceneFinished(this.mCurrentScene);
		    }

		 @Override
		 public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		  // Nothing more is added, since onCreateScene already built the whole scene.
		  pOnPopulateSceneCallback.onPopulateSceneFinished();
		 }

		
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) 
			{//Have to avoid double pressing, in other case animating can be broken		
				// A touch during a playback is ignored, so neither the sound nor the animation
				// restarts mid-run.
				if (!animRunning) {
					//animSpeed - ms, framesNumber - number of frames
					if (is_sound) {
						// The previous player is released before a new one is created, so at most
						// one is held.
						if (barking != null) barking.release();
						barking = MediaPlayer.create(getApplicationContext(), R.raw.sound);    			    			
		    			barking.start();
		    		}
		    		// Plays every tile once at animSpeed ms each, without looping.
		    		animSprite.animate(animSpeed, false);
		    		animTimer = Calendar.getInstance();
		    		// End time = now + 100 * 35 = 3500 ms.
		    		animTimer.add(Calendar.MILLISECOND, animSpeed * framesNumber);
		    		// Set only once animTimer is ready, as the update thread reads it when this is true.
		    		animRunning = true;
			}			
			
			}   
			// Every touch, including one ignored above, still goes to the base service and then to
			// the double-tap detector.
			super.onTouchEvent(event);			
		doubleTapDetector.onTouchEvent(event);
	}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// All settings are reread, whichever key changed.
			LoadSettings();			
		}
		
	@Override
		public void onConfigurationChanged(Configuration config) {
		// Applies the same scale and offset as onCreateScene, so a rotation at runtime matches the
		// layout at startup.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         	animSprite.setScale(1f, 2.5f); //X and Y
         	animSprite.setPosition(0, -(animSprite.getHeight() * 3f/4f)); //X and Y
         } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
 	        	animSprite.setScale(1f, 1f); //X and Y
 	        	animSprite.setPosition(0, 0); //X and Y		        	
 		        }
		    super.onConfigurationChanged(config);
		}
		
		//Activity Settings 

	
	    public void LoadSettings() {
	         //-----------------------Load settings
	 		       is_sound = pref.getBoolean("sound", is_sound);
	   		 }
	 
		/**
		 * Off until LoadSettings reads the saved "sound" value, at start and on each preference
		 * change; the current value stays when "sound" is missing.
		 */
		boolean is_sound = false;
		
		public void runSettings() {
			//Runs settings
			Intent myIntent = new Intent(Intent.ACTION_VIEW);				
		    myIntent.setClass(getApplicationContext(), Settings.class);
		    // A service has no task of its own, so starting an activity from it needs
		    // FLAG_ACTIVITY_NEW_TASK.
		    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		    
				startActivity(myIntent);			
		}
			
		/**
		 * Only reschedules: the next due time moves twelve hours ahead.
		 */
		public void runAd() {
		setNextAdDay();	
		}
		
		public void setNextAdDay() {
		    nextAdDay = Calendar.getInstance();
		    nextAdDay.add(Calendar.HOUR, 12);
			}
		
		/**
		 * Returns true at the first connected network of any type; a null context, or no connected
		 * network, gives false.
		 */
		public static boolean isNetworkAvailable(Context context){
	        if(context != null)
	        {       
	            ConnectivityManager cm = (ConnectivityManager)     context.getSystemService(Context.CONNECTIVITY_SERVICE);         
	            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
	            for(NetworkInfo networkInfo : networkInfos){    
	                if(networkInfo.isConnected()){
	                    return true;
	                }
	            }
	        }
	        return false;
	    }	
}
