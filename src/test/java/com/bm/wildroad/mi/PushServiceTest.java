/*
 * Checks PushService's reminders. push starts the service with an intent and returns the
 * notification manager's shadow. reminder builds an intent with Title, Content and Key extras. A
 * complete intent posts notification 7, the number in Key, with the given title and text, the
 * app's notification icon, and a content intent that opens CustomUnityPlayerActivity. Nothing is
 * posted when Key is missing or when the game is the top activity of a running task.
 */
package com.bm.wildroad.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private ShadowNotificationManager push(Intent intent) {
		// startCommand(0, 1) passes no flags and start id 1, so each push runs onStartCommand
		// once.
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Intent reminder() {
		return new Intent(app, PushService.class).putExtra("Title", "体力已满").putExtra("Content", "快回来玩").putExtra("Key", "7");
	}

	@Test
	public void postsANotificationThatOpensTheGame() {
		Notification posted = push(reminder()).getNotification(7);
		assertEquals("体力已满", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("快回来玩", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
		assertEquals(CustomUnityPlayerActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void postsNothingWithTheGameInFrontOrWithoutAnExtra() {
		Intent withoutKey = reminder();
		withoutKey.removeExtra("Key");
		// This push runs before any task is set, so only the missing Key can be what stops it.
		assertTrue(push(withoutKey).getAllNotifications().isEmpty());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, CustomUnityPlayerActivity.class);
		// Makes ActivityManager report a task topped by the game, as if it were in front, for the
		// second push.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		assertTrue(push(reminder()).getAllNotifications().isEmpty());
	}
}
