/*
 * Checks the launch path. The manifest's launcher is SplashView, which finishes and starts
 * QuiteGuideActivity, and that screen lists the three chapters. The second test leaves the splash
 * screen before its hand-over and checks that nothing is started afterwards.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void theLauncherHandsOverToTheMainScreenListingTheChapters() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashView.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashView.class, launch).setup().get();
		// Polls for up to ten seconds, because SplashView starts the next screen from its own
		// thread.
		Intent next = StartApp.waitForStartedActivity(app);
		assertTrue(splash.isFinishing());
		assertEquals(QuiteGuideActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(QuiteGuideActivity.class, next).setup().get();
		assertEquals(Arrays.asList("Getting Ready", "Handling Cravings", "Getting Help"), rows(list(main), "pageChapter"));
	}

	@Test
	public void leavingTheSplashScreenOpensNothingAfterIt() throws Exception {
		ActivityController<SplashView> splash = Robolectric.buildActivity(SplashView.class).setup();
		// Pausing and stopping happen before the hand-over would fire. The loop waits up to ten
		// seconds for the splash screen to finish, and the extra 500 ms gives any late start time
		// to be recorded before assertNull runs.
		splash.pause().stop();
		for (int waited = 0; !splash.get().isFinishing() && waited < 10000; waited += 100) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		assertTrue(splash.get().isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
