/*
 * Walks the SDK calls in the order a session makes them: a pay before sign-in, login, both pay
 * forms, both ad types and exit. call prints the step, runs it, and drains the main looper so
 * posted work such as toasts and Unity messages has happened. It then prints only the messages
 * added since the last step, with printed counting those already shown.
 */
package com.bm.wildroad.mi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sdk.migame.payment.XiaoMiGameSdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (not part of the test run): Android launches the game, then this plays the
 * Unity scripts' part and prints each message that the Unity stand-in receives.
 * Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private int printed;

	@Test
	public void play() throws Exception {
		CustomUnityPlayerActivity game = GameHarness.start();
		XiaoMiGameSdk sdk = XiaoMiGameSdk.getInstance();
		// Paying before login shows what Unity hears for a signed-out player.
		call("paySDK(\"600\", ...) before login", () -> sdk.paySDK("600", "0", "1", "5", "", "hero", "7", "s1", "note"));
		call("login()", sdk::login);
		System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
		System.out.println("  uid " + sdk.getXiaoMiUid() + ", session " + sdk.getXiaoMiSessionId()
				+ ", nickname " + sdk.getXiaoMiNickName() + ", xiaomi_loginRes " + CustomUnityPlayerActivity.xiaomi_loginRes);
		call("paySDK(\"gold_100\")", () -> sdk.paySDK("gold_100"));
		call("paySDK(\"600\", ...)", () -> sdk.paySDK("600", "0", "1", "5", "", "hero", "7", "s1", "note"));
		for (int n = 0; n < 2; n++) {
			final int type = n;
			// n changes each pass and a lambda can capture only effectively final locals, so the
			// value is copied into type.
			call("showAds(" + type + ")", () -> {
				sdk.showAds(type);
				Intent started = shadowOf(game).getNextStartedActivity();
				System.out.println("  Android starts " + started.getComponent().getShortClassName());
				// The started intent names the ad activity; Class.forName loads that class so
				// Robolectric can build it and run it through setup as Android would.
				android.app.Activity ad = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
						.asSubclass(android.app.Activity.class), started).setup().get();
				System.out.println("  ad activity finishing: " + ad.isFinishing());
			});
		}
		call("exitSDK()", sdk::exitSDK);
		System.out.println("  game finishing: " + game.isFinishing());
	}

	private interface Step {
		void run() throws Exception;
	}

	private void call(String what, Step step) throws Exception {
		System.out.println("> " + what);
		step.run();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> received = GameHarness.unity();
		for (; printed < received.size(); printed++) {
			System.out.println("  Unity receives " + received.get(printed));
		}
	}
}
