/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/** A wallpaper service whose engine creates the game when its surface is created and runs it while visible. */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	@Override
	public void onDestroy() {
		mEngine.stop();
		super.onDestroy();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void onTouchEvent(MotionEvent pMotionEvent) {
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// This engine never draws to the surface: the scene's updates run, but nothing renders,
		// unlike AndEngine's live wallpaper service, which draws the scene with OpenGL.
		return new WallpaperService.Engine() {
			@Override
			public void onCreate(SurfaceHolder pSurfaceHolder) {
				super.onCreate(pSurfaceHolder);
				setTouchEventsEnabled(true);
			}

			@Override
			public void onTouchEvent(MotionEvent pMotionEvent) {
				BaseLiveWallpaperService.this.onTouchEvent(pMotionEvent);
			}

			@Override
			public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
				super.onSurfaceCreated(pSurfaceHolder);
				onCreateResources(new OnCreateResourcesCallback() {
					@Override
					public void onCreateResourcesFinished() {
						onCreateScene(new OnCreateSceneCallback() {
							@Override
							public void onCreateSceneFinished(Scene pScene) {
								mEngine.setScene(pScene);
								onPopulateScene(pScene, new OnPopulateSceneCallback() {
									@Override
									public void onPopulateSceneFinished() {
									}
								});
							}
						});
					}
				});
			}

			@Override
			public void onVisibilityChanged(boolean pVisible) {
				if (pVisible) {
					mEngine.start();
				} else {
					mEngine.stop();
				}
			}
		};
	}
}
