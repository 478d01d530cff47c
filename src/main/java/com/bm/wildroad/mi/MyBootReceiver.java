/*
 * Receives broadcasts and returns without acting on the delivered intent.
 */
package com.bm.wildroad.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBootReceiver extends BroadcastReceiver {
	public static final String TAG = "MyBootReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
