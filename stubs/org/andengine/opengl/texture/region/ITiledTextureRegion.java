/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion {
	int getTileCount();

	float getWidth();

	float getHeight();
}
