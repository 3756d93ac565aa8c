/*
 * Checks favorite marking from the reader, both through its options menu and through the context
 * menu of its options button, and the favorites list that FavoriteActivity shows. Each test opens
 * pages from a fresh main screen, marks some, and then opens the favorites screen through the main
 * screen's options menu. Context menus are read from the latest dialog Robolectric recorded. A
 * reader started from favorites moves only among the favorite pages and offers just the three
 * share items.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/** Opens the context menu that Android shows for a view, and picks an item of it by title. */
	private static void pickFromContextMenu(boolean shown, String title) {
		// The argument is the result of showing the menu, so a view that refused to show one fails
		// here. The menu is then taken to be the newest dialog.
		assertTrue(shown);
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItemAtPosition(i).toString().equals(title)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no item's text matches, so a mistyped title fails the test instead of
		// passing silently.
		throw new AssertionError("no context menu item " + title);
	}

	private static FavoriteActivity favorites(QuiteGuideActivity main) {
		pick(optionsMenu(main), "Favorites");
		// Builds the screen from the intent that the main screen recorded when the menu item was
		// picked.
		return started(main, FavoriteActivity.class);
	}

	private static String hint(FavoriteActivity favorites) {
		return ((TextView) favorites.findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void marksThePagesShownAndListsThemInFavorites() {
		QuiteGuideActivity main = mainScreen();
		ContentHolder reader = openPage(main, 0, 0);
		pick(optionsMenu(reader), "Add to Favorites");
		reader.findViewById(R.id.ImgBtnNext).performClick();
		reader.findViewById(R.id.button_options).performClick();
		pickFromContextMenu(true, "Add to Favorites");
		assertEquals("Set a Quit Date", shownTitle(reader));
		// Once the shown page is marked, item 0 of the options menu becomes "Remove from
		// Favorites".
		assertEquals("Remove from Favorites", optionsMenu(reader).getItem(0).getTitle().toString());

		FavoriteActivity favorites = favorites(main);
		// Favorites are listed in the order the pages are stored.
		assertEquals(Arrays.asList("Why Quit?", "Set a Quit Date"), rows(list(favorites), "pageTitle"));
		assertEquals("Tap and hold for options", hint(favorites));
	}

	@Test
	public void theReaderUnmarksThePageShownAndStaysOnIt() {
		QuiteGuideActivity main = mainScreen();
		ContentHolder reader = openPage(main, 0, 2);
		pick(optionsMenu(reader), "Add to Favorites");
		reader.findViewById(R.id.ImgBtnPrev).performClick();
		pick(optionsMenu(reader), "Add to Favorites");
		reader.findViewById(R.id.ImgBtnNext).performClick();
		// Unmarking the third page leaves the reader on it, and only the second page stays in
		// favorites.
		pick(optionsMenu(reader), "Remove from Favorites");
		reader.findViewById(R.id.ImgBtnPrev).performClick();
		assertEquals("Set a Quit Date", shownTitle(reader));
		assertEquals(Collections.singletonList("Set a Quit Date"), rows(list(favorites(main)), "pageTitle"));
	}

	@Test
	public void removeTakesTheRowOffAndCancelOnlyClosesTheMenu() {
		QuiteGuideActivity main = mainScreen();
		pick(optionsMenu(openPage(main, 1, 0)), "Add to Favorites");
		FavoriteActivity favorites = favorites(main);
		ListView rows = list(favorites);
		// The ListView makes its child rows only when it is laid out, so without this call
		// getChildAt(0) has no row to press.
		rows.layout(0, 0, 480, 800);

		pickFromContextMenu(rows.showContextMenuForChild(rows.getChildAt(0)), "Cancel");
		assertEquals(1, list(favorites).getCount());
		pickFromContextMenu(rows.showContextMenuForChild(rows.getChildAt(0)), "Remove from Favorites");
		assertEquals(0, list(favorites).getCount());
		assertEquals("", hint(favorites));
	}

	@Test
	public void aFavoriteOpensTheReaderOverTheFavoritesOnlyWithNoFavoriteItem() {
		QuiteGuideActivity main = mainScreen();
		pick(optionsMenu(openPage(main, 0, 1)), "Add to Favorites");
		// Back returns from the page list to the chapters, so that the next openPage can pick
		// chapter 2.
		main.onBackPressed();
		pick(optionsMenu(openPage(main, 2, 0)), "Add to Favorites");
		FavoriteActivity favorites = favorites(main);
		list(favorites).performItemClick(null, 0, 0);
		ContentHolder reader = started(favorites, ContentHolder.class);
		assertEquals("Set a Quit Date", shownTitle(reader));
		Menu menu = optionsMenu(reader);
		assertEquals(Arrays.asList("Share on Facebook", "Share on Twitter", "Share by E-mail"),
				Arrays.asList(menu.getItem(0).getTitle().toString(), menu.getItem(1).getTitle().toString(), menu.getItem(2).getTitle().toString()));
		assertEquals(3, menu.size());
		// The reader walks only the favorites: next goes from the chapter 0 page to the chapter 2
		// page and then stops.
		reader.findViewById(R.id.ImgBtnNext).performClick();
		assertEquals("Call for Support", shownTitle(reader));
		reader.findViewById(R.id.ImgBtnNext).performClick();
		assertEquals("Call for Support", shownTitle(reader));
	}
}
