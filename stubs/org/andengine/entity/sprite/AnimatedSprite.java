/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite {
	private final ITiledTextureRegion mTiledTextureRegion;
	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mAnimationLooping;
	private long mFrameDurationMs, mAnimationElapsedMs;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mX = pX;
		mY = pY;
		mTiledTextureRegion = pTiledTextureRegion;
		mWidth = pTiledTextureRegion.getWidth();
		mHeight = pTiledTextureRegion.getHeight();
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public float getWidth() {
		return mWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	/**
	 * Does nothing in this stub, unlike AndEngine, which sets the point that scaling is applied
	 * around; here scale never moves the sprite, and the position alone places it.
	 */
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public int getTileCount() {
		return mTiledTextureRegion.getTileCount();
	}

	/** Steps through every tile from the first, pFrameDurationEach ms a tile; without a loop it stops on the last. */
	public void animate(long pFrameDurationEach, boolean pLoop) {
		mFrameDurationMs = pFrameDurationEach;
		mAnimationLooping = pLoop;
		mAnimationElapsedMs = 0;
		mCurrentTileIndex = 0;
		mAnimationRunning = true;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (!mAnimationRunning) {
			return;
		}
		mAnimationElapsedMs += Math.round(pSecondsElapsed * 1000);
		int frame = (int) (mAnimationElapsedMs / mFrameDurationMs);
		int tileCount = getTileCount();
		if (mAnimationLooping) {
			mCurrentTileIndex = frame % tileCount;
		} else if (frame >= tileCount) {
			mCurrentTileIndex = tileCount - 1;
			mAnimationRunning = false;
		} else {
			mCurrentTileIndex = frame;
		}
	}
}
