/*
 * Checks the launch wiring: the application object is MiAppApplication, the launcher intent for
 * com.bm.wildroad.mi opens CustomUnityPlayerActivity, and onCreate stores the started activity in
 * _cupActivity.
 */
package com.bm.wildroad.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sdk.migame.payment.MiAppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheGameInsideMiAppApplication() throws Exception {
		// GameHarness.start builds the activity from the package's launch intent, which runs
		// onCreate.
		CustomUnityPlayerActivity activity = GameHarness.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MiAppApplication);
		assertSame(activity, CustomUnityPlayerActivity._cupActivity);
		assertEquals(CustomUnityPlayerActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.bm.wildroad.mi").getComponent().getClassName());
	}
}
