/*
 * Tests the three share paths from the reader, showing the second page of chapter 0: e-mail
 * through ACTION_SEND, Twitter through a web intent, and Facebook through its dialog. Each path's
 * content must name the shown page's title, and each must log its share event.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.android.FbDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private ContentHolder reader;

	/** Opens the first page of the first chapter, then moves to the second. */
	@Before
	public void readSecondPage() {
		// Grants INTERNET to the app before the page opens in each test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		reader = openPage(mainScreen(), 0, 0);
		reader.findViewById(R.id.ImgBtnNext).performClick();
	}

	private static boolean logged(String event) {
		// Looks under this log tag for the event name followed by the page-title parameter,
		// written in the form the expected string shows.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.equals(event + " {SharedPageTitle=Set a Quit Date}")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eMailSendsThePageShown() {
		pick(optionsMenu(reader), "Share by E-mail");
		Intent mail = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Smokefree.gov QuitGuide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The mail text quotes the title and includes the page body.
		assertTrue(text, text.contains("\"Set a Quit Date\"") && text.contains("Pick a day within the next two weeks."));
		assertTrue(logged("PageSharedViaEmail"));
	}

	@Test
	public void twitterSharesTheMessageNamingThePageShown() {
		reader.findViewById(R.id.button_options).performClick();
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// In the options button's dialog, position 2 is the item that shares to Twitter.
		items.performItemClick(null, 2, 2);
		Intent tweet = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		Uri share = tweet.getData();
		assertEquals("twitter.com", share.getHost());
		// The title must appear quoted in the query's text parameter.
		assertTrue(share.getQueryParameter("text").contains("\"Set a Quit Date\""));
		assertTrue(logged("PageSharedViaTwitter"));
	}

	@Test
	public void facebookOpensItsDialogOnThePageShown() {
		pick(optionsMenu(reader), "Share on Facebook");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FbDialog && dialog.isShowing());
		// The dialog's WebView is reached by reflection to read the URL it loaded.
		WebView web = ReflectionHelpers.callInstanceMethod(dialog, "getWebView");
		Uri post = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertTrue(post.getPath().endsWith("stream.publish"));
		// The publish URL carries the quoted title in its description parameter.
		assertTrue(post.getQueryParameter("description").contains("\"Set a Quit Date\""));
		assertTrue(logged("PageSharedViaFB"));
	}
}
