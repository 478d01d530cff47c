/*
 * Receives the ad SDK's download-completed and install-completed callbacks for a package, and
 * ignores both with empty handlers.
 */
package com.bm.wildroad.mi;

import android.content.Context;

import com.xiaomi.ad.app.AppDownloadInstallReceiver;

public class AdReceiver extends AppDownloadInstallReceiver {
	@Override
	protected void onDownloadCompleted(Context context, String packageName) {
	}

	@Override
	protected void onInstallCompleted(Context context, String packageName) {
	}
}
