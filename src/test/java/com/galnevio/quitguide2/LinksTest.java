package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	/** Clicks a link in the page shown, through the WebViewClient that the reader set on it. */
	private static void click(ContentHolder reader, String url) {
		WebView page = shownPage(reader).findViewById(R.id.webview);
		// A true result means the reader handled the link itself instead of letting the WebView
		// load it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
	}

	@Test
	public void aPageLinkOpensThatPageAlone() {
		ContentHolder reader = openPage(mainScreen(), 0, 0);
		click(reader, "quitguide://5");
		ContentView linked = started(reader, ContentView.class);
		assertEquals("Ways to Beat a Craving", shownTitle(linked));
		assertTrue(shownBody(linked).contains("Wait ten minutes"));
		assertEquals(0, ((ViewGroup) linked.findViewById(R.id.view_flipper_layout)).getChildCount());
	}

	@Test
	public void aWebLinkOpensTheBrowserWhileAPhoneLinkAndAMissingPageDoNothing() {
		ContentHolder reader = openPage(mainScreen(), 1, 0);
		// A web link starts ACTION_VIEW carrying the same URL.
		click(reader, "https://smokefree.gov");
		Intent browser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://smokefree.gov", browser.getDataString());

		click(reader, "tel://1-800-QUIT-NOW");
		// A tel link and a page number that has no row both start nothing, and the reader stays on
		// its page.
		click(reader, "quitguide://99");
		assertNull(shadowOf(reader).getNextStartedActivity());
		assertEquals("Know Your Triggers", shownTitle(reader));
	}

	@Test
	public void thePlainClientLoadsALinkInTheSameWebView() {
		WebView view = new WebView(RuntimeEnvironment.getApplication());
		WebViewClient client = new NewWebViewClient();
		view.setWebViewClient(client);
		// Unlike the reader's client, this one loads the link into the very view that was clicked.
		client.shouldOverrideUrlLoading(view, "https://smokefree.gov/tools");
		assertEquals("https://smokefree.gov/tools", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void formatPhoneNumberDialsLettersByTheKeypad() {
		// The scheme is dropped and letters become keypad digits: QUIT becomes 7848 and NOW
		// becomes 669. The second case shows '!' turning into '-'.
		assertEquals("1-800-7848-669", ContentHolder.formatPhoneNumber("tel://1-800-QUIT-NOW"));
		assertEquals("234567899-", ContentHolder.formatPhoneNumber("tel://adgjmptwz!"));
	}
}
