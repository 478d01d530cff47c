package com.bm.wildroad.mi;

import android.content.Intent;

import com.sdk.migame.payment.XiaoMiGameSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, with fresh SDK singletons, and reads what Unity received. */
public class GameHarness {

	public static CustomUnityPlayerActivity start() throws Exception {
		setStatic(XiaoMiGameSdk.class, "xiaomiGameSdk", null);
		setStatic(MiCommplatform.class, "instance", null);
		CustomUnityPlayerActivity.xiaomi_loginRes = false;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup().get();
	}

	/** Replaces a private static, such as MiCommplatform's instance with one that a test made paid. */
	public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The messages that the Unity stand-in received, oldest first. */
	public static List<String> unity() {
		List<String> received = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			received.add(item.msg.substring(item.msg.indexOf(": ") + 2));
		}
		return received;
	}
}
