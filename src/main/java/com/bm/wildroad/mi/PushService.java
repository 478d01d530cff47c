/*
 * Posts a local notification when the service is started with an intent that carries the Title,
 * Content and Key extras. It posts only when this app's package is not the top activity of the
 * most recent task. Title and Content become the notification text, and Key is parsed as an
 * integer notification id. The service cannot be bound, so it works only through startService
 * calls.
 */
package com.bm.wildroad.mi;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class PushService extends Service 
{
	private ActivityManager activityManager = null;
    private String packageName;
    private static final String TAG ="PushService";
    
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		
		 // Keeps the base Service's default restart mode as the return value, whatever the
		 // branches below do.
		 int result = super.onStartCommand(intent, flags, startId);
		 Log.e(TAG, "onStartCommand() 000000000000000>"); 
		 if (intent != null)
		 {
			 // All three extras must be present; if any one is missing, the intent is ignored.
			 if(intent.hasExtra("Title")&&intent.hasExtra("Content")&&intent.hasExtra("Key")){
				 
				 // These two fields are stored for isAppOnForeground, which reads both.
				 activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			     packageName = this.getPackageName();
			     if(activityManager != null){
			     }else{
			        	Log.e("PushService","onStartCommand()-------->> activityManager is null ");
			     }
			        Log.e("PushService","onStartCommand()-------->> packageName ="+packageName);
			     
				 // The notification is shown only when the game is not already in front.
				 if (!isRunningForeground(this.getApplicationContext()))
				 {
					 Log.e("PushService","hhhhhhhhhh");
					 String str_title = intent.getStringExtra("Title");
					 String str_content = intent.getStringExtra("Content");
					 String str_key = intent.getStringExtra("Key");
					 // Key must be a decimal integer string; a value such as "7" gives id 7, and a
					 // non-numeric value throws NumberFormatException out of onStartCommand.
					 int key = Integer.parseInt(str_key);

					 // Tapping the notification opens CustomUnityPlayerActivity. Request code 0
					 // and flags 0 let later notifications share one PendingIntent for this same
					 // intent.
					 Intent mIntent = new Intent(this.getApplicationContext(), CustomUnityPlayerActivity.class);
					 Notification.Builder builder = new Notification.Builder(this.getApplicationContext())
					 .setAutoCancel(true)
					 .setContentTitle(str_title)
					 .setContentText(str_content)
					 .setContentIntent(PendingIntent.getActivity(this.getApplicationContext(),0, mIntent, 0))
					 .setSmallIcon(R.drawable.notification_icon)
					 .setWhen(System.currentTimeMillis())
					 .setDefaults(Notification.DEFAULT_ALL); 
					 NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
					 // Posting again with the same key replaces the earlier notification instead
					 // of adding a second one.
					 notificationManager.notify(key, builder.getNotification());
					 Log.e("PushService","gggggggggg");
				 }
				
			 }

		 }
		
		 return result;
	}

	
    /**
     * Returning null refuses any binding.
     */
    @Override
    public IBinder onBind(Intent intent) 
    {
        return null;
    }
    
 /**
  * Asks for just one running task, the most recent, and compares the package of its top activity
  * with this app's package. An empty list or a null entry counts as not in the foreground.
  */
 private boolean isRunningForeground (Context context)
    {
	   
	     ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
	     List<RunningTaskInfo> list = am.getRunningTasks(1);

	     if(list.size()<=0){
	    	 return false;
	     }
	     if (list.get(0) == null)
		 {
			  return false;
		 }
	     ComponentName cn = list.get(0).topActivity;
	     String currentPackageName = cn.getPackageName();
	     Log.e("PushService","currentPackageName =="+currentPackageName);
	     Log.e("PushService","\tgetPackageName() =="+getPackageName());
	     if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName()))
	     {
	    	  return true;
	     }

	     return false;

    }

   
    
    
    /**
     * Scans the running processes for one whose name equals the stored packageName and whose
     * importance is IMPORTANCE_FOREGROUND. It relies on activityManager and packageName having
     * been set by onStartCommand, and a null process list gives false.
     */
    private boolean isAppOnForeground() {

        boolean isOnForeground = false;
        Log.e("PushService","isAppOnForeground()-aaaaaaaa");
       List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
            Log.e("PushService","isAppOnForeground()-bbbbbb");
        if (appProcesses == null) {
            return isOnForeground;
        }
        Log.e("PushService","isAppOnForeground()-ccccccc");        

        Iterator<RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            RunningAppProcessInfo appProcess = iterator.next();
       	 Log.e("PushService","appProcess.processName ="+appProcess.processName);
       	 Log.e("PushService","packageName ="+packageName);
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

}
