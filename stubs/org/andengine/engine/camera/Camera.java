/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.engine.camera;

public class Camera {
	public Camera(float pX, float pY, float pWidth, float pHeight) {
	}
}
