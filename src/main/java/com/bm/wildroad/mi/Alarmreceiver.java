/*
 * Receives broadcasts and returns without acting on the delivered intent.
 */
package com.bm.wildroad.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Alarmreceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{ 
	}
}
