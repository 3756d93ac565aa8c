package com.galnevio.quitguide2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here (the README's start command): launches the
 * activity that the manifest names as launcher, lets SplashView hand over to the screen it opens,
 * starts that screen and prints the chapters it lists. Then, as a reader would after a moment,
 * it opens each chapter and each of its pages, and prints the page as ContentHolder shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + splash.getClass().getSimpleName());
		Intent next = waitForStartedActivity(app);
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println(splash.getClass().getSimpleName() + " opened " + main.getClass().getSimpleName() + ", which lists:");
		ListView chapters = Screens.list(main);
		for (String chapter : Screens.rows(chapters, "pageChapter")) {
			System.out.println("  " + chapter);
		}
		Thread.sleep(1000);
		for (int i = 0; i < chapters.getCount(); i++) {
			chapters.performItemClick(null, i, i);
			ListView pages = Screens.list(main);
			System.out.println(((TextView) main.findViewById(R.id.textView1)).getText() + ":");
			for (int j = 0; j < pages.getCount(); j++) {
				pages.performItemClick(null, j, j);
				Activity page = Robolectric.buildActivity(ContentHolder.class, shadowOf(app).getNextStartedActivity()).setup().get();
				WebView body = page.findViewById(R.id.webview);
				System.out.println("  " + ((TextView) page.findViewById(R.id.title)).getText() + ": "
						+ Html.fromHtml(shadowOf(body).getLastLoadDataWithBaseURL().data).toString().trim());
			}
			main.onBackPressed();
		}
	}

	/** SplashView starts the next screen from its own thread after about five seconds. */
	static Intent waitForStartedActivity(Application app) throws InterruptedException {
		for (int waited = 0; waited < 10000; waited += 100) {
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("SplashView opened no screen");
	}
}
