/*
 * Checks which ad activity XiaoMiGameSdk.showAds asks Android to start for each ad type, and what
 * Unity hears. Each test starts the game with GameHarness, calls showAds, then builds the
 * requested activity through its lifecycle and checks that it has finished itself. Type 0 opens
 * GameVideoAdActivity and reports code 10. Type 1 opens InterstitialAdActivity, which reports code
 * 12 only when loading fails. Type 2 starts nothing. ShadowAdsFail swaps the interstitial request
 * for one that fails at once.
 */
package com.bm.wildroad.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.migame.payment.XiaoMiGameSdk;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.puppet.AdPuppetManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private CustomUnityPlayerActivity game;

	@Before
	public void startGame() throws Exception {
		game = GameHarness.start();
	}

	/** Shows the ad as the game's script does and lets Android start what it asked for. */
	private <T extends Activity> T show(int adType, Class<T> expected) {
		XiaoMiGameSdk.getInstance().showAds(adType);
		// getNextStartedActivity removes the oldest started intent as it returns it, so a second
		// call in one test sees the next start, or null.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	@Test
	public void videoAdTellsUnityAndFinishes() {
		assertTrue(show(0, GameVideoAdActivity.class).isFinishing());
		assertEquals(Arrays.asList("{\"callbackType\":\"Ads\",\"code\":10,\"data\":\"adv suc\"}"), GameHarness.unity());
	}

	@Test
	public void interstitialAdFinishesWhenItEnds() {
		assertTrue(show(1, InterstitialAdActivity.class).isFinishing());
		assertEquals(Collections.emptyList(), GameHarness.unity());
	}

	/** An ad service that can't load an interstitial. */
	@Implements(AdPuppetManager.class)
	public static class ShadowAdsFail {
		@Implementation
		protected static void requestInterstitialAd(Context context, String positionId, AdListener listener) {
			listener.onAdError(new AdError());
		}
	}

	/**
	 * instrumentedPackages has Robolectric instrument the ad package, which lets ShadowAdsFail
	 * replace its static request method.
	 */
	@Test
	@Config(shadows = ShadowAdsFail.class, instrumentedPackages = "com.xiaomi.ad.puppet")
	public void interstitialAdThatFailsTellsUnityAndFinishes() {
		assertTrue(show(1, InterstitialAdActivity.class).isFinishing());
		assertEquals(Arrays.asList("{\"callbackType\":\"Ads\",\"code\":12,\"data\":\"adv error\"}"), GameHarness.unity());
	}

	@Test
	public void otherAdTypesStartNothing() {
		XiaoMiGameSdk.getInstance().showAds(2);
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
