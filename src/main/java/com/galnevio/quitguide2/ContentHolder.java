/*
 * Shows one page of guide content at a time in a WebView and lets the user step through a list of
 * pages with arrow buttons or horizontal swipes. onResume builds the screen and calls getCursor,
 * which picks a page list from the launching intent's extras (favorites, search results or a
 * chapter) and moves the cursor to the page to show. Each page move fills the hidden child of a
 * ViewFlipper and reads the new row into the shared fields id, title, body and favorite.
 * keepPageShown then writes those fields back to the intent, so a resume or a favorite toggle
 * reopens the same page. Menus offer favorite marking and sharing, and LinkWebViewClient routes
 * links inside pages.
 */
package com.galnevio.quitguide2;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;

public class ContentHolder extends BaseActivity implements View.OnClickListener {

	/**
	 * Swipe limits in pixels and pixels per second used by MyGestureDetector: a fling counts only
	 * if it moves more than 120 horizontally, strays at most 250 vertically and moves faster than
	 * 200 horizontally.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Item ids shared by the options menu and the context menu, so both menus end up in the same
	 * switch in onMenuItemSelected.
	 */
	private static final int MARK_ID = Menu.FIRST;
	private static final int FB_POST_ID = Menu.FIRST + 1;
	private static final int TWITTER_POST_ID = Menu.FIRST + 2;
	private static final int EM_MENU_ID = Menu.FIRST + 3;
	


	protected SeekBar skb;
	/**
	 * Row count of the current cursor; pages run from 0 to numberOfPages - 1, which bounds
	 * currentPageNo and the seek bar.
	 */
	protected int numberOfPages;

	protected Cursor mNotesCursor;
	protected ContentDB mDbHelper;
	private Facebook facebookClient;

	/**
	 * Database id of the page on screen, refreshed from the cursor on each page change and used
	 * when marking or removing a favorite.
	 */
	protected int id;
	Tracker tracker;
	protected String body;
	protected String title;
	/**
	 * Cursor position of the page on screen.
	 */
	protected int currentPageNo;
	private String chapterid;
	private Bundle extras;
	/**
	 * 0 when the page shown is not a favorite, otherwise 1; it chooses the label of the favorite
	 * menu item and whether MARK_ID adds or removes.
	 */
	private int favorite;
	/**
	 * "FAVORITES" selects the favorites list, any other value is a search term, and null means the
	 * chapter in chapterid is shown.
	 */
	private String searchString;
	private WebView mWebView;
	private TextView mTitleText;
	private ViewFlipper vf;
	private View.OnTouchListener gestureListener;
	private ImageButton next;
	private ImageButton previous;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasyTracker.getInstance().activityStart(this);
		tracker = GoogleAnalytics.getInstance(this).getDefaultTracker();
	}

	@Override 
	protected void onPause() {
		super.onPause();	
		EasyTracker.getInstance().activityStop(this);
		System.out.println("AboutActivity.onStop()");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The whole layout is rebuilt on each resume, so every view field is looked up again and
		// the cursor is reloaded from the extras, which keepPageShown keeps pointed at the last
		// page viewed.
		setContentView(R.layout.content_container);
		mDbHelper = ContentDB.createContentDB(this);

		mTitleText = (TextView) findViewById(R.id.title);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new LinkWebViewClient());
		skb = (SeekBar) findViewById(R.id.SkBar);
		// The seek bar only reflects the position; it never takes input.
		skb.setEnabled(false);

		vf = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		next = (ImageButton)findViewById(R.id.ImgBtnNext);
		previous = (ImageButton)findViewById(R.id.ImgBtnPrev); 

		// Without extras no cursor is loaded and the page count stays 0.
		extras = getIntent().getExtras();
		if(extras != null) {
			// Bundle.getInt returns 0 when the key is missing, so a page opened without this extra
			// counts as not a favorite.
			favorite = extras.getInt("markedAsFavorite");
			getCursor(extras);
			// title and body were just set by getCursor from the extras.
			if (title!= null) {
				mTitleText.setText(title);
				logPageView(title);
			}
			if (body != null) {
				mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			}
		}

		// Gesture detection
		final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
		// The detector's result is returned, and when it is false the WebView still handles the
		// touch itself, such as scrolling and link taps.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};


		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		mWebView.setOnTouchListener(gestureListener);
		mWebView.setOnClickListener(this);

		LinearLayout banner = (LinearLayout) findViewById(R.id.imageView1);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Scales the banner to full screen width and keeps the drawable's aspect ratio with
		// integer math, multiplying before dividing so the result is not truncated early; a 1080
		// pixel wide screen and a 640 by 100 drawable give 1080 * 100 / 640 = 168.
		int height =  (width*(getResources().getDrawable(R.drawable.top_bar_quitguide)).getIntrinsicHeight()/(getResources().getDrawable(R.drawable.top_bar_quitguide)).getIntrinsicWidth());//calculated height keeping aspect ratio constant
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		banner.setLayoutParams(params);	
		
		// With a single page there is nowhere to move, so the navigation area is emptied.
		if(numberOfPages == 1) {

			LinearLayout ll = (LinearLayout) findViewById(R.id.view_flipper_layout);
			ll.removeAllViews();
		}

		ImageButton ibutton = (ImageButton) findViewById(R.id.button_back);
		ibutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		ibutton = (ImageButton) findViewById(R.id.button_options);
		// The options button opens the same context menu built in onCreateContextMenu.
		registerForContextMenu(ibutton);
		ibutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				openContextMenu(v);
			}
		});
		tracker.constructEvent("test", "test", "test", 0L);

	}

	/**
	 * Chooses and loads the page list, then positions it on the page named by the extras. A search
	 * string takes priority over a chapter id when both are set; if neither is set, the cursor
	 * from an earlier call is reused, so the first call needs one of them. The seek bar gets a
	 * maximum of numberOfPages - 1, so 5 pages give positions 0 to 4. Must run after mDbHelper and
	 * skb are set in onResume.
	 */
	protected void getCursor(Bundle extras) {  
		id = extras.getInt("_id");
		chapterid = extras.getString("pageChapterID");
		searchString = extras.getString("SEARCH_STRING");
		if ( searchString != null) {
			if ( searchString.equals("FAVORITES") ) {
				mNotesCursor = mDbHelper.fetchFavoritePages();
			}
			else {
				mNotesCursor = mDbHelper.fetchPages(searchString);
			}
			numberOfPages = mNotesCursor.getCount();
			skb.setMax(numberOfPages-1);
			skb.setKeyProgressIncrement(1);
			startManagingCursor(mNotesCursor);

		}
		else if (chapterid != null) {			
			mNotesCursor = mDbHelper.fetchAllPagesForChapter(chapterid);
			numberOfPages = mNotesCursor.getCount();
			skb.setMax(numberOfPages-1);
			skb.setKeyProgressIncrement(1);
			startManagingCursor(mNotesCursor);
		}	
		// Title and body come from the extras rather than the cursor row, so the text shown is
		// what the caller or keepPageShown stored.
		title = extras.getString("pageTitle");
		body = extras.getString("pageContent");
		// currentPosition defaults to 0 when absent, which opens the first page of the list.
		mNotesCursor.moveToPosition(extras.getInt("currentPosition"));
		currentPageNo = mNotesCursor.getPosition();
		skb.setProgress(currentPageNo);
		// Updates the arrow buttons for the position just set.
		handleCursor();

	}


	@Override  
	public boolean onContextItemSelected(MenuItem item) {
		// Context menu choices go through the same handling as options menu choices, with no
		// feature id.
		return super.onMenuItemSelected(Menu.NONE, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {  
		// Cleared and rebuilt each time the menu opens so the favorite item's label follows the
		// current favorite value.
		menu.clear();  
		// Inside the favorites list the favorite item is left out.
		if ( searchString == null || !searchString.equals("FAVORITES") ) {
			if ( favorite == 0 ) {
				menu.add(0, MARK_ID, Menu.NONE, R.string.menu_favorite);
			}
			else {
				menu.add(0, MARK_ID, Menu.NONE, R.string.delete_from_fav);
			}
		}
		menu.add(0, FB_POST_ID, 1, R.string.menu_fb);
		menu.add(0, TWITTER_POST_ID, 2, R.string.menu_twitter);
		menu.add(0, EM_MENU_ID, 2, R.string.menu_em);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override  
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// only allow user to mark a page as favorite if 
		// the user has not selected viewed favorite section
		if ( searchString == null || !searchString.equals("FAVORITES") ) {
			if ( favorite == 0 ) {
				menu.add(0, MARK_ID, Menu.NONE, R.string.menu_favorite);
			}
			else {
				menu.add(0, MARK_ID, Menu.NONE, R.string.delete_from_fav);
			}
		}
		menu.add(0, FB_POST_ID, 1, R.string.menu_fb);
		menu.add(0, TWITTER_POST_ID, 2, R.string.menu_twitter);
		menu.add(0, EM_MENU_ID, 2, R.string.menu_em);
		super.onCreateContextMenu(menu, v, menuInfo); 
	}  

	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {  
		return super.onCreateOptionsMenu(menu);   
	}  

	@Override  
	public boolean onMenuItemSelected(int featureId, MenuItem item) {  
		// MARK_ID returns straight after its own work and skips the superclass; every other id,
		// handled here or not, is passed on to super.onMenuItemSelected.
		boolean result = true;  

		switch (item.getItemId()) {  
		case MARK_ID:  
			// After the database change, the cursor is reloaded from the extras of the page shown
			// so the page set reflects the new favorite state.
			try {
				if ( favorite == 0 ) {
					logFav("PageSavedAsFavorite", title);
					mDbHelper.markAsFavorite(id);
					favorite = 1;  
				}
				else {
					mDbHelper.removeFromFavorite(id);
					favorite = 0;
				}
				// The extras are updated before getCursor so the reload lands on the same page
				// with the new favorite value.
				keepPageShown();
				getCursor(extras);
			}
			catch(Exception ex) {
				Log.e("ContentHolder.onMenuItemSelected()", "Error while marking : ", ex);
			}
			return result;  
		case FB_POST_ID:  
			shareOnFacebook();
			break;  
		case TWITTER_POST_ID: 
			shareOnTwitter();
			break;  
		case EM_MENU_ID:
			sendMail();
			break;
		default:  
		break;  
		}

		result = super.onMenuItemSelected(featureId, item);  
		return result;  
	}

	@Override
	public void onClick(View v) {
		// Both checks are needed because the same listener also receives clicks from the WebView,
		// which match neither button.
		if ( v == next) {
			scrollToNext();
		}
		if ( v == previous ) {
			scrollToPrevious();
		}

	}

	/**
	 * Advances one page unless already on the last. The ViewFlipper holds two page layouts; the
	 * hidden one is filled with the next row and then slid in, so the displayed child alternates.
	 * When child 0 is showing, secondlayout is filled and shown; child 1 is then displayed, and
	 * the next move fills firstlayout.
	 */
	private void scrollToNext() {

		if ( currentPageNo < numberOfPages - 1 ) {
			LinearLayout layout; 
			if ( vf.getDisplayedChild() == 0 ) {
				layout = (LinearLayout) findViewById(R.id.secondlayout);
			}
			else  {
				layout = (LinearLayout) findViewById(R.id.firstlayout);
			}

			mNotesCursor.moveToNext();
			currentPageNo = mNotesCursor.getPosition();

			id = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("_id"));
			title = mNotesCursor.getString(
					mNotesCursor.getColumnIndexOrThrow("pageTitle"));


			body = mNotesCursor.getString(
					mNotesCursor.getColumnIndexOrThrow("pageContent"));

			favorite = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("markedAsFavorite"));


			// mTitleText and mWebView now point at the newly shown layout's views, so later loads
			// and listeners act on the visible page.
			mTitleText = (TextView)layout.findViewById(R.id.title);
			mWebView = (WebView)layout.findViewById(R.id.webview);
			mWebView.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setWebViewClient(new LinkWebViewClient());
			mTitleText.setText(title);
			mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			vf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slidein_left));
			vf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slideout_left));
			vf.showNext();
			// Listeners are set on each newly shown WebView because the two layouts each have
			// their own.
			mWebView.setOnTouchListener(gestureListener);
			mWebView.setOnClickListener(this);
			skb.setProgress(currentPageNo);
			handleCursor();
			// Saves the new page in the intent so a resume comes back to it.
			keepPageShown();
			logPageView(title);
		}
	}
	
	/**
	 * Points the intent's extras at the page shown, so a favorite toggle or a resume rebuilds the
	 * screen on that page.
	 */
	private void keepPageShown() {
		getIntent().putExtra("_id", id).putExtra("currentPosition", currentPageNo)
				.putExtra("pageTitle", title).putExtra("pageContent", body)
				.putExtra("markedAsFavorite", favorite);
		extras = getIntent().getExtras();
	}

	private void logPageView(String title) {
		Map<String, String> pageMap = new HashMap<String, String>();
		pageMap.put("ViewedPageTitle", title);
		FlurryAgent.logEvent("PageViewed", pageMap);
		GoogleAnalytics.getInstance(this).getDefaultTracker().trackEvent("PageViewed", "ViewedPageTitle", title, null);
	}
	
	private void logPageShare(String type, String title) {
		Map<String, String> pageMap = new HashMap<String, String>();
		pageMap.put("SharedPageTitle", title);
		FlurryAgent.logEvent(type, pageMap);
		GoogleAnalytics.getInstance(this).getDefaultTracker().trackEvent(type, "SharedPageTitle", title, null);
	}
	
	private void logFav(String type, String title) {
		Map<String, String> pageMap = new HashMap<String, String>();
		pageMap.put("FavoritePageTitle", title);
		FlurryAgent.logEvent(type, pageMap);
		GoogleAnalytics.getInstance(this).getDefaultTracker().trackEvent(type, "FavoritePageTitle", title, null);
	}

	/**
	 * Turns horizontal flings on the WebView into page moves. A drag from x 400 to x 250 at 300
	 * pixels per second goes 150 leftward, past both 120 and 200, so the next page is shown; the
	 * same drag with 300 pixels of vertical drift is ignored. Returning false leaves the touch to
	 * the WebView as well, and any exception during the move is swallowed.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Mostly vertical gestures are treated as scrolling, not page turns.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				{
					return false;
				}
				// right to left swipe
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {        	
					scrollToNext();
				}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					scrollToPrevious();
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Mirror of scrollToNext: goes back one page unless on the first, filling the hidden layout
	 * and sliding it in from the other side.
	 */
	private void scrollToPrevious() {
		if ( currentPageNo > 0 ) {
			LinearLayout layout; 
			if ( vf.getDisplayedChild() == 0 ) {
				layout = (LinearLayout) findViewById(R.id.secondlayout);
			}
			else  {
				layout = (LinearLayout) findViewById(R.id.firstlayout);
			}
			mNotesCursor.moveToPrevious();
			currentPageNo = mNotesCursor.getPosition();

			id = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("_id"));
			title = mNotesCursor.getString(
					mNotesCursor.getColumnIndexOrThrow("pageTitle"));


			body = mNotesCursor.getString(
					mNotesCursor.getColumnIndexOrThrow("pageContent"));

			favorite = mNotesCursor.getInt(mNotesCursor.getColumnIndexOrThrow("markedAsFavorite"));

			mTitleText = (TextView)layout.findViewById(R.id.title);
			mWebView = (WebView)layout.findViewById(R.id.webview);
			mWebView.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setWebViewClient(new LinkWebViewClient());
			mTitleText.setText(title);
			mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			vf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slidein));
			vf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slideout));
			vf.showPrevious();
			mWebView.setOnTouchListener(gestureListener);
			mWebView.setOnClickListener(this);
			skb.setProgress(currentPageNo);
			handleCursor();
			keepPageShown();
			logPageView(title);
		}
	}

	/**
	 * Handles every link tap inside a page itself; returning true keeps the WebView from loading
	 * any URL.
	 */
	class LinkWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{	
			logLinkClicked(url);
		//intercept quitguide urls and load corresponding content
			String s = url.replace("\"", "");
			if(s.contains("quitguide://")) {
				String pageNum =  s.substring(12);
				loadNewContent(pageNum);
			}
			else if(s.contains("tel://")) {
				// phone links are not opened
			}
			else {
				// otherwise launch in the web browser
				Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(s));
				startActivity(browserIntent);			
			}
			return true;
		}
		
		private void logLinkClicked(String url) {
			Map<String, String> pageMap = new HashMap<String, String>();
			pageMap.put("Link", url);
			FlurryAgent.logEvent("LinkClicked", pageMap);
			GoogleAnalytics.getInstance(ContentHolder.this).getDefaultTracker().trackEvent("LinkClicked", "Link", url, null);
		}
	}

	public static String formatPhoneNumber(String url) {

		int index = url.indexOf("tel");
		// skip past the "tel://" prefix
		String phoneNumber = url.substring(index+6 );
		StringBuilder b = new StringBuilder(); 

		for (char c : phoneNumber.toLowerCase().toCharArray()) { 

			try 
			{ 
				// Each character is tried as a digit first; a NumberFormatException sends it on to
				// the keypad switch.
				int a2i  = Integer.parseInt(new Character(c).toString()); 
				b.append(a2i); 
				continue; 
			} 
			catch (NumberFormatException e) 
			{ 

			} 

			switch (c) { 
			case 'a': 
			case 'b': 
			case 'c': 
				b.append("2"); 
				break; 
			case 'd': 
			case 'e': 
			case 'f': 
				b.append("3"); 
				break; 
			case 'g': 
			case 'h': 
			case 'i': 
				b.append("4"); 
				break; 
			case 'j': 
			case 'k': 
			case 'l': 
				b.append("5"); 
				break; 
			case 'm': 
			case 'n': 
			case 'o': 
				b.append("6"); 
				break; 
			case 'p': 
			case 'q': 
			case 'r': 
			case 's': 
				b.append("7"); 
				break; 
			case 't': 
			case 'u': 
			case 'v': 
				b.append("8"); 
				break; 
			case 'w': 
			case 'x': 
			case 'y': 
			case 'z': 
				b.append("9"); 
				break; 
			default: 
				b.append("-"); 
				break; 
			} 
		} 
		return b.toString(); 
	} 

	/**
	 * Opens a linked page in a ContentView, passing the row's fields and the page number under
	 * PAGE_NUMBER, which ContentView.getCursor reads. No currentPosition is passed, so the new
	 * screen opens at position 0. Any exception is only logged, and the current page stays on
	 * screen.
	 */
	private void loadNewContent(String pageNo) {
		try {
			Cursor c = mDbHelper.fetchPage(pageNo);
			
			Intent i = new Intent(this, ContentView.class);
			i.putExtra("_id", c.getInt(c.getColumnIndexOrThrow("_id")));
			i.putExtra("pageTitle", c.getString(c.getColumnIndexOrThrow("pageTitle")));
			i.putExtra("pageContent", c.getString(c.getColumnIndexOrThrow("pageContent")));
			i.putExtra("pageNumber", c.getString(c.getColumnIndexOrThrow("pageNumber")));
			c.close();
			i.putExtra("PAGE_NUMBER",pageNo);
			
			logPageView(title);
			startActivity(i);
		}
		catch(Exception dx) {
			Log.i("info","Error while fetching new content : " + dx.getMessage());
		}
	}

	/**
	 * Shares through any app that handles ACTION_SEND with plain text; Html.fromHtml turns the
	 * page HTML into plain text for the message body, and the recipient list starts empty for the
	 * user to fill in.
	 */
	private void sendMail() {	
		logPageShare("PageSharedViaEmail",title);		
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
		intent.putExtra(Intent.EXTRA_SUBJECT,"Smokefree.gov QuitGuide");
		intent.putExtra(Intent.EXTRA_TEXT,"I thought you might be interested in \""+title+"\" from the Smokefree.gov QuitGuide app. Learn more at smokefree.gov/apps/\n\n" + Html.fromHtml(body));
		intent.putExtra(Intent.EXTRA_CC,"");
		intent.setType("text/plain");
		startActivity(intent);
	}

	private void shareOnTwitter() {	
		logPageShare("PageSharedViaTwitter",title);	
        String message = "I thought you might be interested in \""+title+"\" from the Smokefree.gov QuitGuide app. Learn more at smokefree.gov/apps/";
		Uri uri = Uri.parse("https://twitter.com/share?text="+message);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(launchBrowser);
	}
	
	/**
	 * Opens a feed dialog with a link, a name and a description built from the current title; the
	 * listener does nothing with any outcome, and exceptions are only printed.
	 */
	private void shareOnFacebook() {
		logPageShare("PageSharedViaFB",title);
		facebookClient = new Facebook("YOUR_FACEBOOK_APP_ID");
		try {	
			Bundle parameters = new Bundle();
			parameters.putString("link","smokefree.gov/apps");
			parameters.putString("name", "QuitGuide");
			parameters.putString("description","I am reading \""+title+"\" from the Smokefree.gov QuitGuide app. Learn more at smokefree.gov/apps");
			facebookClient.dialog(this, "stream.publish",parameters,
					new Facebook.DialogListener() {
				@Override
				public void onFacebookError(FacebookError e) {				
				}
				@Override
				public void onError(DialogError e) {				
				}
				@Override
				public void onComplete(Bundle values) {
				}
				@Override
				public void onCancel() {	
				}
			});
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}

	}

	/**
	 * Sets the arrow buttons for the current position: at 0 previous is greyed and not clickable,
	 * on the last page next is, and with one page both are off. scrollToNext and scrollToPrevious
	 * check the bounds themselves, so swipes also stop at the ends.
	 */
	private void handleCursor() {

		if ( currentPageNo == 0 ) {
			previous.setImageResource(R.drawable.button_prev_pressed);	
			previous.setClickable(false);
		}
		else {
			previous.setImageResource(R.drawable.btn_prev);	
			previous.setClickable(true);
		}
		if ( currentPageNo == numberOfPages - 1 ) {
			next.setImageResource(R.drawable.button_next_pressed);
			next.setClickable(false);
		} 
		else {
			next.setImageResource(R.drawable.btn_next);
			next.setClickable(true);
		}
	}

}
