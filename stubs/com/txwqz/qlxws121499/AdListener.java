/* Stand-in for the ad SDK (outside code no registry here serves): it shows and fetches nothing. */
package com.txwqz.qlxws121499;

public interface AdListener {
	interface OptinListener {
		void showingDialog();

		void optinResult(boolean result);
	}
}
