// Stand-in for the Xiaomi ad SDK (the ad service is not here): a request loads at once and calls
// onAdLoaded, the position is then ready, and showing it delivers one AdEvent of type 2.
package com.xiaomi.ad.puppet;

import android.content.Context;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class AdPuppetManager {
	private static final Map<String, AdListener> loaded = new HashMap<String, AdListener>();

	public static void requestGameVideoAd(Context context, String positionId, AdListener listener) {
		request(positionId, listener);
	}

	public static boolean isGameVideoReady(String positionId) {
		return loaded.containsKey(positionId);
	}

	public static void showGameVideoAd(String positionId) {
		show(positionId);
	}

	public static void requestInterstitialAd(Context context, String positionId, AdListener listener) {
		request(positionId, listener);
	}

	public static boolean isInterstitialAdReady(String positionId) {
		return loaded.containsKey(positionId);
	}

	public static void showInterstitialAd(String positionId) {
		show(positionId);
	}

	private static void request(String positionId, AdListener listener) {
		loaded.put(positionId, listener);
		listener.onAdLoaded();
	}

	private static void show(String positionId) {
		AdListener listener = loaded.remove(positionId);
		if (listener != null) {
			listener.onAdEvent(new AdEvent(2));
		}
	}
}
