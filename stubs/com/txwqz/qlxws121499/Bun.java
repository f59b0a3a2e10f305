/* Stand-in for the ad SDK (outside code no registry here serves): it shows and fetches nothing. */
package com.txwqz.qlxws121499;

import android.content.Context;

/** Takes the opt-in listener and never calls it; only a test's own call of that listener gives an answer. */
public class Bun {
	public Bun(Context context, AdListener adListener, boolean caching) {
	}

	public static void setOptinListener(AdListener.OptinListener optinListener) {
	}
}
