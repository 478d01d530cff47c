/*
 * Application subclass whose onCreate runs the base setup and then writes a log line.
 */
package com.sdk.migame.payment;

import android.app.Application;
import android.util.Log;

public class MiAppApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		Log.e("MiAppApplication", "onCreate()" + " info set----");
		
		
		
		
	}

}
