package com.galnevio.quitguide2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives the app's screens as a user does, for the tests. */
final class Screens {

	static QuiteGuideActivity mainScreen() {
		return Robolectric.buildActivity(QuiteGuideActivity.class).setup().get();
	}

	/** Taps a chapter on the main screen, then one of its pages, and opens the reader it starts. */
	static ContentHolder openPage(QuiteGuideActivity main, int chapter, int page) {
		list(main).performItemClick(null, chapter, chapter);
		list(main).performItemClick(null, page, page);
		return started(main, ContentHolder.class);
	}

	static <T extends Activity> T started(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static ListView list(Activity screen) {
		return screen.findViewById(android.R.id.list);
	}

	static List<String> rows(ListView list, String column) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			rows.add(row.getString(row.getColumnIndexOrThrow(column)));
		}
		return rows;
	}

	static View shownPage(ContentHolder reader) {
		return ((ViewFlipper) reader.findViewById(R.id.ViewFlipper01)).getCurrentView();
	}

	static String shownTitle(ContentHolder reader) {
		return ((TextView) shownPage(reader).findViewById(R.id.title)).getText().toString();
	}

	static String shownBody(ContentHolder reader) {
		return shadowOf((WebView) shownPage(reader).findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	/** The options menu as it stands now, prepared as Android does when it opens. */
	static Menu optionsMenu(Activity screen) {
		screen.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen).getOptionsMenu();
	}

	/** Picks an item of a menu by its title, through the menu as Android does. */
	static void pick(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				menu.performIdentifierAction(item.getItemId(), 0);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** A quick stroke on the page shown, dx and dy in pixels. */
	static void swipe(ContentHolder reader, float dx, float dy) {
		View page = shownPage(reader).findViewById(R.id.webview);
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + dx / 2, 400 + dy / 2, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300 + dx, 400 + dy, 0));
	}
}
