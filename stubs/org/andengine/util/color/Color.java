/* Stand-in for the AndEngine 2D engine (outside code no registry here serves); written from LWP's calls, no GL. */
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0);

	public Color(float pRed, float pGreen, float pBlue) {
	}
}
