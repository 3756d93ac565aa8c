/*
 * Drives chapter browsing in Robolectric through the Screens helpers. The main screen lists the
 * chapters of the bundled pages, a tap swaps in that chapter's page list, and the reader turns
 * pages with buttons and swipes, stopping at the chapter's ends. Each test builds a fresh main
 * screen. openPage takes list positions, not page numbers. The expected titles are those of the
 * bundled content.
 */
package com.galnevio.quitguide2;

import static com.galnevio.quitguide2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void readsAChapterPageByPage() {
		QuiteGuideActivity main = mainScreen();
		ListView chapters = list(main);
		// Chapters appear in the order they were first stored, as fetchAllChapters orders them.
		assertEquals(Arrays.asList("Getting Ready", "Handling Cravings", "Getting Help"), rows(chapters, "pageChapter"));

		// Tapping a chapter replaces the list inside the same activity and puts the chapter's name
		// in textView1.
		chapters.performItemClick(null, 0, 0);
		assertEquals("Getting Ready", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
		assertEquals(Arrays.asList("Why Quit?", "Set a Quit Date", "Tell Friends and Family"), rows(list(main), "pageTitle"));
		main.findViewById(R.id.button1).performClick();
		// button1 brings back the very same chapter ListView, not a new one.
		assertSame(chapters, list(main));

		ContentHolder reader = openPage(main, 0, 1);
		assertEquals("Set a Quit Date", shownTitle(reader));
		assertTrue(shownBody(reader).contains("Pick a day"));
		// The seek bar's progress equals the page's position in the chapter.
		assertEquals(1, ((SeekBar) reader.findViewById(R.id.SkBar)).getProgress());
		reader.findViewById(R.id.ImgBtnNext).performClick();
		assertEquals("Tell Friends and Family", shownTitle(reader));
		assertTrue(shownBody(reader).contains("ask them for their support"));
	}

	@Test
	public void backOnAChapterReturnsToTheListAndBackThereLeaves() {
		QuiteGuideActivity main = mainScreen();
		ListView chapters = list(main);
		chapters.performItemClick(null, 1, 1);
		// The first back only leaves the page list; the second one finishes the screen.
		main.onBackPressed();
		assertSame(chapters, list(main));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void buttonsStopAtTheChaptersEnds() {
		ContentHolder reader = openPage(mainScreen(), 0, 2);
		ImageButton next = reader.findViewById(R.id.ImgBtnNext);
		ImageButton previous = reader.findViewById(R.id.ImgBtnPrev);
		// On the last page the next button shows its pressed drawable, and clicking it leaves the
		// page in place.
		assertEquals(R.drawable.button_next_pressed, shadowOf(next.getDrawable()).getCreatedFromResId());
		next.performClick();
		assertEquals("Tell Friends and Family", shownTitle(reader));

		previous.performClick();
		previous.performClick();
		assertEquals("Why Quit?", shownTitle(reader));
		assertEquals(0, ((SeekBar) reader.findViewById(R.id.SkBar)).getProgress());
		// At the first page the two drawables change places, and a further click on previous does
		// nothing.
		assertEquals(R.drawable.button_prev_pressed, shadowOf(previous.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_next, shadowOf(next.getDrawable()).getCreatedFromResId());
		previous.performClick();
		assertEquals("Why Quit?", shownTitle(reader));
	}

	@Test
	public void horizontalSwipesTurnPagesAndAVerticalFlingDoesNot() {
		ContentHolder reader = openPage(mainScreen(), 0, 1);
		// A leftward stroke (negative dx) turns forward and a rightward one turns back. A stroke
		// with dy 400 against dx 300 is ignored.
		swipe(reader, -300, 0);
		assertEquals("Tell Friends and Family", shownTitle(reader));
		swipe(reader, 300, 0);
		swipe(reader, 300, 0);
		assertEquals("Why Quit?", shownTitle(reader));
		swipe(reader, -300, 400);
		assertEquals("Why Quit?", shownTitle(reader));
	}

	@Test
	public void aSinglePageChapterIsReadableWithItsNavigationEmptied() {
		ContentHolder reader = openPage(mainScreen(), 2, 0);
		assertEquals("Call for Support", shownTitle(reader));
		assertTrue(shownBody(reader).contains("1-800-QUIT-NOW"));
		// A one-page chapter opens with the flipper's navigation layout emptied.
		assertEquals(0, ((ViewGroup) reader.findViewById(R.id.view_flipper_layout)).getChildCount());
	}

	@Test
	public void theBundledPagesAreImportedOnTheFirstLaunchOnly() {
		mainScreen();
		mainScreen();
		// Three launches still hold six pages, so the later launches imported nothing. The empty
		// query matches every page.
		assertEquals(6, ContentDB.createContentDB(mainScreen()).fetchPages("").getCount());
	}
}
