/* Stand-in for the ad SDK (outside code no registry here serves): it shows and fetches nothing. */
package com.txwqz.qlxws121499;

import android.content.Context;

/** Keeps the opt-in listener; only a test's own call of that listener gives an answer. */
public class Bun {
	private static AdListener.OptinListener sOptinListener;

	private final Context mContext;
	private final AdListener mAdListener;
	private final boolean mCaching;

	public Bun(Context context, AdListener adListener, boolean caching) {
		mContext = context;
		mAdListener = adListener;
		mCaching = caching;
	}

	public static void setOptinListener(AdListener.OptinListener optinListener) {
		sOptinListener = optinListener;
	}
}
