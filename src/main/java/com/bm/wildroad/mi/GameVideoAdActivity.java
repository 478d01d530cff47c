/*
 * Opens a layout, requests a game video ad for one position, and shows it once the SDK reports it
 * loaded and ready. Ad events of types 2 and 3 and any ad error report back through
 * Unity3DCallback and close the activity.
 */
package com.bm.wildroad.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sdk.migame.payment.Unity3DCallback;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;
import com.xiaomi.ad.puppet.AdPuppetManager;

public class GameVideoAdActivity extends Activity {
	public static final String TAG = "AD-GameVideoAdActivity";
	/**
	 * The same position id is used for the request, the readiness check and the show call, so all
	 * three must agree.
	 */
	private static final String GAME_VIDEO_AD_POS_ID = "YOUR_GAME_VIDEO_AD_POS_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_video_ad);

		try {
			AdPuppetManager.requestGameVideoAd(this, GAME_VIDEO_AD_POS_ID, new AdListener() {
				@Override
				public void onAdEvent(AdEvent event) {
					Log.d(TAG, "onAdEvent name:" + event.name() + ",type:" + event.mType);
					// Types 2 and 3 are handled the same way: code 10 is reported, then the
					// activity finishes.
					if (2 == event.mType) {
						Unity3DCallback.doShowAdsCallback(10, "adv suc");
						GameVideoAdActivity.this.finish();

					} else if (3 == event.mType) {
						Unity3DCallback.doShowAdsCallback(10, "adv suc");
						GameVideoAdActivity.this.finish();
					}
				}

				@Override
				public void onAdError(AdError error) {
					Log.e(TAG, "onAdError:" + error);
					// Errors report code 12, so the Unity side can tell a failure apart from the
					// code 10 sent for events.
					Unity3DCallback.doShowAdsCallback(12, "adv error");
					GameVideoAdActivity.this.finish();
				}

				@Override
				public void onAdLoaded() {
					Log.d(TAG, "onAdLoaded:");
					// If the ad is not ready here, nothing is shown and the activity stays open
					// until a later event or error finishes it.
					if (AdPuppetManager.isGameVideoReady(GAME_VIDEO_AD_POS_ID)) {
						AdPuppetManager.showGameVideoAd(GAME_VIDEO_AD_POS_ID);
						Log.d(TAG, "aaaa");
					} else {
						Log.d(TAG, "bbbb");
					}
				}
			});
		} catch (Exception e) {
			// An exception from the request is only printed: no callback is sent and the activity
			// is not finished.
			e.printStackTrace();
		}
	}
}
