/*
 * Opens a layout and drives an interstitial ad request through the SDK listener. Only the error
 * path reports to Unity3DCallback, with code 12; closing on an ad event sends no callback.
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

/**
 * Requests an interstitial ad and shows it once loaded. The activity closes on event types 1 or 2,
 * or when the ad fails.
 */
public class InterstitialAdActivity extends Activity {
	public static final String TAG = "AD-InterstitialAd";
	/**
	 * One position id ties together the request, the readiness check and the show call.
	 */
	private static final String INTERSTITIAL_AD_POS_ID = "YOUR_INTERSTITIAL_AD_POS_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.interstitial_ad);

		try {
			AdPuppetManager.requestInterstitialAd(this, INTERSTITIAL_AD_POS_ID, new AdListener() {
				@Override
				public void onAdEvent(AdEvent event) {
					Log.d(TAG, "onAdEvent name:" + event.name());
					// Unlike the error path, these closing events send nothing to Unity3DCallback.
					if (2 == event.mType) {
						InterstitialAdActivity.this.finish();
					} else if (1 == event.mType) {
						InterstitialAdActivity.this.finish();
					}
				}

				@Override
				public void onAdError(AdError error) {
					Log.e(TAG, "onAdError:" + error);
					Unity3DCallback.doShowAdsCallback(12, "adv error");
					InterstitialAdActivity.this.finish();
				}

				@Override
				public void onAdLoaded() {
					Log.d(TAG, "onAdLoaded:");
					// When the ad is loaded but not ready, nothing is shown and the activity waits
					// for an event or error to close it.
					if (AdPuppetManager.isInterstitialAdReady(INTERSTITIAL_AD_POS_ID)) {
						Log.d(TAG, "555:");
						AdPuppetManager.showInterstitialAd(INTERSTITIAL_AD_POS_ID);
					} else {
						Log.d(TAG, "666:");
					}
				}
			});
		} catch (Exception e) {
			// A failed request is only printed; the activity stays open and no callback is sent.
			e.printStackTrace();
		}
	}
}
