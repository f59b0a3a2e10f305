/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;

public class Scene {
	private final List<AnimatedSprite> mChildren = new ArrayList<AnimatedSprite>();
	private Background mBackground;

	public void setBackground(Background pBackground) {
		mBackground = pBackground;
	}

	public Background getBackground() {
		return mBackground;
	}

	public void attachChild(AnimatedSprite pChild) {
		mChildren.add(pChild);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public AnimatedSprite getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void onUpdate(float pSecondsElapsed) {
		for (AnimatedSprite child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
