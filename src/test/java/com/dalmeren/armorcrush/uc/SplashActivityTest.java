/*
 * Checks the launch path under Robolectric: the app runs as UcApplication, the package's launch
 * intent opens SplashActivity, the splash finishes within two seconds of main-looper time and
 * starts UcMainActivity, and setting up that game registers it as the default activity and sets
 * initSDKSuccess.
 */
package com.dalmeren.armorcrush.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherStartsTheSplashWhichHandsOverToTheGame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UcApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(SplashActivity.class, splash.getClass());

		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(UcMainActivity.class.getName(), next.getComponent().getClassName());

		// Cleared first, so the last assertion passes only if setting up the game sets it again.
		UcPlatformAgent.defaultAgent().initSDKSuccess = false;
		UcMainActivity game = Robolectric.buildActivity(UcMainActivity.class, next).setup().get();
		assertEquals(game, UcMainActivity.defaultActivity());
		assertTrue(UcPlatformAgent.defaultAgent().initSDKSuccess);
	}
}
