package com.galnevio.quitguide2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The main screen that SplashView opens: the chapter list, with Search and Favorites in its
 * options menu. Once the chapter list has put the bundled pages into the database, the content
 * update runs in the background.
 */
public class QuiteGuideActivity extends IntroViewActivity {

	private static final int SEARCH_ID = Menu.FIRST;
	private static final int FAVORITES_ID = Menu.FIRST + 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				try {
					new ContentUpdater(context).update();
				}
				catch (Exception e) {
					Log.i("info", "Error while updating content : " + e.getMessage());
				}
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SEARCH_ID, Menu.NONE, R.string.menu_search);
		menu.add(0, FAVORITES_ID, Menu.NONE, R.string.menu_favorites);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case SEARCH_ID:
			startActivity(new Intent(this, SearchActivity.class));
			return true;
		case FAVORITES_ID:
			startActivity(new Intent(this, FavoriteActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
