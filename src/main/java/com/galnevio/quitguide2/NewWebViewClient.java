/*
 * Loads each requested URL in the same WebView itself, returning true to mark it handled.
 */
package com.galnevio.quitguide2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NewWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 view.loadUrl(url);
		 return true;
	}

}
