// Stand-in for the Xiaomi ad SDK's download and install receiver (the ad service is not here):
// an installed package calls onInstallCompleted, any other broadcast onDownloadCompleted.
package com.xiaomi.ad.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AppDownloadInstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			onInstallCompleted(context, packageName);
		} else {
			onDownloadCompleted(context, packageName);
		}
	}

	protected abstract void onDownloadCompleted(Context context, String packageName);

	protected abstract void onInstallCompleted(Context context, String packageName);
}
