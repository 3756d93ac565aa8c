/*
 * Tests SearchActivity as it is reached from the main screen's options menu: the search button,
 * the keyboard's search action, the empty-field toast, the no-result label, the clear button, and
 * a reader opened from a result. Results are matched against the bundled pages.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** The search screen as the main screen's options menu opens it, over the bundled pages. */
	private static SearchActivity searchScreen() {
		QuiteGuideActivity main = mainScreen();
		// Going through the main screen means its bundled pages are already in the database when
		// the search runs.
		pick(optionsMenu(main), "Search");
		return started(main, SearchActivity.class);
	}

	private static EditText field(SearchActivity search) {
		return search.findViewById(R.id.EditText01);
	}

	private static String noResult(SearchActivity search) {
		return ((TextView) search.findViewById(R.id.no_result_tv)).getText().toString();
	}

	@Test
	public void theSearchButtonListsThePagesThatContainTheWord() {
		SearchActivity search = searchScreen();
		field(search).setText("craving");
		search.findViewById(R.id.Button01).performClick();
		// "craving" matches in titles and in bodies regardless of case. The results come in stored
		// order.
		assertEquals(Arrays.asList("Why Quit?", "Know Your Triggers", "Ways to Beat a Craving"), rows(list(search), "pageTitle"));
	}

	@Test
	public void theKeyboardActionSearchesAndAnEmptyFieldOnlyToasts() {
		SearchActivity search = searchScreen();
		// With an empty field, the keyboard action and the button each show a toast and set no
		// adapter, so two toasts are counted.
		field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Enter Search Criteria", ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.Button01).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(list(search).getAdapter());

		// The words are matched together as one substring, not as separate words.
		field(search).setText("quit date");
		field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("Set a Quit Date", "Tell Friends and Family"), rows(list(search), "pageTitle"));
	}

	@Test
	public void noResultIsShownThenClearedByASearchThatFindsPages() {
		SearchActivity search = searchScreen();
		field(search).setText("chocolate");
		search.findViewById(R.id.Button01).performClick();
		// The label is cleared when a later search finds pages.
		assertEquals("NO RESULT", noResult(search));
		field(search).setText("walk");
		search.findViewById(R.id.Button01).performClick();
		assertEquals("", noResult(search));
		assertEquals(1, list(search).getCount());
	}

	@Test
	public void theClearButtonEmptiesTheField() {
		SearchActivity search = searchScreen();
		field(search).setText("craving");
		search.findViewById(R.id.clear_button).performClick();
		assertEquals("", field(search).getText().toString());
	}

	@Test
	public void aResultOpensTheReaderOverThatSearchsResultsOnly() {
		SearchActivity search = searchScreen();
		field(search).setText("craving");
		search.findViewById(R.id.Button01).performClick();
		// New text that is never submitted does not change the results, so position 1 is still the
		// second "craving" hit. The reader then moves only within those three results.
		field(search).setText("walk");
		list(search).performItemClick(null, 1, 1);
		ContentHolder reader = started(search, ContentHolder.class);
		assertEquals("Know Your Triggers", shownTitle(reader));
		reader.findViewById(R.id.ImgBtnNext).performClick();
		reader.findViewById(R.id.ImgBtnNext).performClick();
		assertEquals("Ways to Beat a Craving", shownTitle(reader));
		reader.findViewById(R.id.ImgBtnPrev).performClick();
		reader.findViewById(R.id.ImgBtnPrev).performClick();
		assertEquals("Why Quit?", shownTitle(reader));
	}
}
