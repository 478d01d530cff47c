/*
 * Checks the JSON that XiaoMiGameSdk sends Unity, with callbackType, code and data, for sign-in,
 * both pay forms and exit. The default platform object signs in at once and answers every payment
 * with -102 before sign-in and -18003 after. Success and failure paths therefore put a
 * MiCommplatform subclass in its place through GameHarness.setStatic. Orders are also checked
 * through the platform's log line, which prints the MiBuyInfo.
 */
package com.sdk.migame.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bm.wildroad.mi.CustomUnityPlayerActivity;
import com.bm.wildroad.mi.GameHarness;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiGameSdkTest {
	private CustomUnityPlayerActivity game;
	private XiaoMiGameSdk sdk;

	@Before
	public void startGame() throws Exception {
		game = GameHarness.start();
		sdk = XiaoMiGameSdk.getInstance();
	}

	private void payAmount() {
		// Pays an amount of 600 with no product code; the logged order shows userInfo info and
		// roleName hero from these arguments.
		sdk.paySDK("600", "100", "1", "5", "family", "hero", "7", "s1", "info");
	}

	private String pay(int code, String data) {
		// data is placed between quotes as it stands, so it must hold no quote or backslash.
		return "{\"callbackType\":\"Pay\",\"code\":" + code + ",\"data\":\"" + data + "\"}";
	}

	@Test
	public void signInKeepsTheAccountAndTellsUnity() {
		sdk.login();
		// Runs posted main-looper work, such as the toast, before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("{\"callbackType\":\"Login\",\"code\":0,\"data\":\"login_success\"}"), GameHarness.unity());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(CustomUnityPlayerActivity.xiaomi_loginRes);

		MiAccountInfo[] signedIn = new MiAccountInfo[1];
		// Signing in again gives the same uid and nickname, because the platform builds both from
		// a uid fixed for its lifetime. The session id is a new random UUID each time, so it is
		// only checked to be non-empty.
		MiCommplatform.getInstance().miLogin(game, (code, account) -> signedIn[0] = account);
		assertEquals(signedIn[0].getUid(), sdk.getXiaoMiUid());
		assertEquals(signedIn[0].getNikename(), sdk.getXiaoMiNickName());
		assertFalse(sdk.getXiaoMiSessionId().isEmpty());
	}

	@Test
	public void accountIsEmptyBeforeSignIn() {
		assertEquals(-1, sdk.getXiaoMiUid());
		assertEquals("", sdk.getXiaoMiSessionId());
		assertEquals("", sdk.getXiaoMiNickName());
	}

	@Test
	public void failedSignInReportsLoginFail() throws Exception {
		GameHarness.setStatic(MiCommplatform.class, "instance", new MiCommplatform() {
			@Override
			public void miLogin(Activity activity, OnLoginProcessListener listener) {
				// Fails with code -1 and no account; Unity is expected to get code 40000 for it.
				listener.finishLoginProcess(-1, null);
			}
		});
		sdk.login();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("{\"callbackType\":\"Login\",\"code\":40000,\"data\":\"login_fail\"}"), GameHarness.unity());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(CustomUnityPlayerActivity.xiaomi_loginRes);
		assertEquals(-1, sdk.getXiaoMiUid());
	}

	@Test
	public void payAnAmountMapsTheUnpaidAnswerBeforeAndAfterSignIn() {
		// The first pay comes before login, so the platform answers -102 and Unity gets
		// pay_not_login. After login the platform answers -18003 and Unity gets pay_fail.
		payAmount();
		sdk.login();
		payAmount();
		assertEquals(Arrays.asList(pay(-102, "pay_not_login"),
				"{\"callbackType\":\"Login\",\"code\":0,\"data\":\"login_success\"}", pay(-18003, "pay_fail")),
				GameHarness.unity());
		// Item 1 is the second miUniPay call. Its order id is a 36-character UUID, an amount order
		// has no product and count 0, and extra is a Bundle that holds the role details.
		assertTrue(ShadowLog.getLogsForTag("MiCommplatform").get(1).msg.matches(
				"miUniPay order [-0-9a-f]{36} product null count 0 amount 600 userInfo info extra Bundle\\[\\{.*roleName=hero.*"));
	}

	@Test
	public void payAProductSendsItsCodeOnceAndTellsUnityNothingUnpaid() {
		sdk.login();
		sdk.paySDK("gold_100");
		// Only the login message arrives: a product pay answered -18003 sends Unity nothing,
		// unlike an amount pay.
		assertEquals(1, GameHarness.unity().size());
		// The product code is sent once, as count 1 with amount 0.
		assertTrue(ShadowLog.getLogsForTag("MiCommplatform").get(0).msg.matches(
				"miUniPay order [-0-9a-f]{36} product gold_100 count 1 amount 0 .*"));
	}

	@Test
	public void paidOrdersReportSuccessInBothForms() throws Exception {
		GameHarness.setStatic(MiCommplatform.class, "instance", new MiCommplatform() {
			@Override
			public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
				// Answers 0 for every order at once, with or without a sign-in.
				listener.finishPayProcess(0);
			}
		});
		sdk.paySDK("gold_100");
		payAmount();
		assertEquals(Collections.nCopies(2, pay(0, "pay_success")), GameHarness.unity());
	}

	@Test
	public void exitTellsUnityAndFinishesTheGame() {
		sdk.exitSDK();
		assertEquals(Arrays.asList("{\"callbackType\":\"ExitSDK\",\"code\":0,\"data\":\"exit_success\"}"), GameHarness.unity());
		assertTrue(game.isFinishing());
	}
}
