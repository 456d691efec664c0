/*
 * Robolectric tests of search, exact search, favourites and the about page, reached from Main's
 * positions 3, 4, 2 and 6 over rows written by Pages.launchWith. M1 and M2 of Alpha's title T and
 * Beta's only row are favourites; M3 and Gamma are not. LONG and Beta's body both contain sea.
 * FinalSearch uses the text of the latest search, so a search always runs before it opens.
 */
package com.evmevik.ksalaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search, exact search, favourites and the about page, each reached from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFavouritesTest {
	/**
	 * Contains sea and is 69 characters long, so it matches the search and is cut to 50 characters
	 * in the favourites article list.
	 */
	static final String LONG = "the sea 0123456789012345678901234567890123456789012345678901234567890";

	@Before
	@After
	public void removeDatabase() {
		Pages.DB.delete();
	}

	/**
	 * Fav is the eighth value; it is 1 for M1, M2 and Beta's row, so the favourites list Alpha and
	 * Beta, and Alpha's favourite titles are only T with two articles.
	 */
	private Main launch() {
		return Pages.launchWith(
				new Object[] { 1, "Alpha", "T", LONG, "M1", 1, "", 1, null },
				new Object[] { 1, "Alpha", "T", "exact body", "M2", 2, "", 1, null },
				new Object[] { 1, "Alpha", "T", "not kept", "M3", 3, "", null, null },
				new Object[] { 2, "Beta", "U", "sea shore", "M1", 1, "", 1, null },
				new Object[] { 3, "Gamma", "V", "mountain", "M1", 1, "", null, null });
	}

	/** Types the text in the search page and presses its button. */
	private DoSearch search(Main main, String text) {
		SearchResults page = Pages.tap(main, 3, SearchResults.class);
		EditText field = page.findViewById(R.id.txt2search);
		// The field must use the page's font1 typeface.
		assertSame(page.font1, field.getTypeface());
		field.setText(text);
		// The button starts DoSearch, which Pages.next then builds from the started intent.
		page.findViewById(R.id.bSearch).performClick();
		return Pages.next(page, DoSearch.class);
	}

	/** Goes down the favourites to one article. */
	private FinalMyFav favourite(int system, int article) {
		MyFavorite systems = Pages.tap(launch(), 2, MyFavorite.class);
		// system chooses the favourite system row; the title row is always 0 because each system
		// here has one favourite title.
		MyFav3page articles = Pages.tap(Pages.tap(systems, system, MyFav2page.class), 0, MyFav3page.class);
		return Pages.tap(articles, article, FinalMyFav.class);
	}

	@Test
	public void searchListsTheBodiesHoldingTheTextAndATapToastsTheRow() {
		DoSearch results = search(launch(), "sea");
		// Two bodies contain sea; Gamma's body, mountain, does not.
		assertEquals(2, results.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(results, 0, R.id.texd1));
		assertEquals("T | M1", Pages.text(results, 0, R.id.texd2));
		assertEquals(LONG, Pages.text(results, 0, R.id.texd3));
		assertEquals("Beta", Pages.text(results, 1, R.id.texd1));
		Pages.tap(results, 1);
		// The toast shows the tapped row as key=value text, so only the body entry is checked and
		// key order does not matter.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("SystemBody=sea shore"));
	}

	@Test
	public void exactSearchShowsTheSystemOfAnEqualBodyOnly() {
		Main main = launch();
		search(main, "exact body");
		FinalSearch found = Pages.tap(main, 4, FinalSearch.class);
		assertEquals("Alpha", Pages.text(found, R.id.tdr));
		// FinalSearch also toasts the text that was searched.
		assertEquals("exact body", ShadowToast.getTextOfLatestToast());
		search(main, "exact");
		// exact is only part of a body and equals none, so exact search finds no system.
		assertEquals("لا توجد نتيجة", Pages.text(Pages.tap(main, 4, FinalSearch.class), R.id.tdr));

		// found was opened by the first exact search and its menu still works after the second
		// search.
		Pages.menu(found, R.id.item1, Prgpage.class);
		Pages.menu(found, R.id.item2, StartupPage.class);
		Pages.menu(found, R.id.SearchPage, SearchResults.class);
	}

	@Test
	public void favouritesListOnlyFavouriteRowsDownToTheArticle() {
		MyFavorite systems = Pages.tap(launch(), 2, MyFavorite.class);
		assertEquals("مفضلتي", Pages.text(systems, R.id.favtext));
		// Alpha and Beta have favourite rows; Gamma has none.
		assertEquals(2, systems.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(systems, 0, R.id.texlist1));

		MyFav2page titles = Pages.tap(systems, 0, MyFav2page.class);
		assertEquals("Alpha", Pages.text(titles, R.id.txt2));
		assertEquals(1, titles.getListAdapter().getCount());
		assertEquals("T", Pages.text(titles, 0, R.id.texlist1));

		MyFav3page articles = Pages.tap(titles, 0, MyFav3page.class);
		assertEquals("مفضلتي | T", Pages.text(articles, R.id.favtext3));
		// M3 has no Fav, so only two of T's three articles show.
		assertEquals(2, articles.getListAdapter().getCount());
		assertEquals(LONG.substring(0, 50) + " .. إضغط للمتابعة", Pages.text(articles, 0, R.id.texf2));
		assertEquals("M2", Pages.text(articles, 1, R.id.texf1));
		assertEquals("exact body", Pages.text(articles, 1, R.id.texf2));

		FinalMyFav article = Pages.tap(articles, 1, FinalMyFav.class);
		assertEquals("Alpha", Pages.text(article, 0, R.id.texm1));
		assertEquals("T | M2", Pages.text(article, 0, R.id.texm2));
		assertEquals("exact body", Pages.text(article, 0, R.id.texm3));
		assertEquals("لا يوجد تعليق .", Pages.text(article, 0, R.id.texm4));
	}

	@Test
	public void aFavouriteArticleIsSharedAndCommentedAndItsMenuOpensSearchAndSystems() {
		FinalMyFav article = favourite(0, 1);
		Pages.tap(article, 0);
		Pages.pick(R.id.sharewith2);
		// Same layout and SOURCE as the text shared from a browsed article.
		assertEquals("Alpha | T | M2 | exact body | " + BrowseTest.SOURCE, Pages.shared(article));

		Pages.menu(article, R.id.getcomment);
		Pages.comment("kept");
		// Saving starts a new FinalMyFav whose row shows the new comment.
		assertEquals("التعليق : kept", Pages.text(Pages.next(article, FinalMyFav.class), 0, R.id.texm4));

		Pages.menu(article, R.id.sSearch, SearchResults.class);
		Pages.menu(article, R.id.systemf, StartupPage.class);
	}

	@Test
	public void deletingASystemsLastFavouriteDropsItFromFavourites() {
		// Beta is system row 1, and its only favourite is its single article at row 0.
		FinalMyFav article = favourite(1, 0);
		article.getListView().getChildAt(0).performLongClick();
		Pages.pick(R.id.delmyfavorite);
		assertEquals("تم الحذف من المفضلة ..", ShadowToast.getTextOfLatestToast());
		// Beta had no other favourite row, so after the delete Beta has no favourites left.
		assertNull(Pages.value("SELECT Fav FROM System_Body WHERE systemname = ?", "Beta"));

		// Deleting starts MyFavorite, which then lists Alpha alone.
		MyFavorite systems = Pages.next(article, MyFavorite.class);
		assertEquals(1, systems.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(systems, 0, R.id.texlist1));
	}

	@Test
	public void theAboutPageShowsItsText() {
		Prgpage about = Pages.tap(launch(), 6, Prgpage.class);
		// The about text is the first child of the page's content view.
		TextView first = (TextView) ((ViewGroup) shadowOf(about).getContentView()).getChildAt(0);
		assertEquals(about.getString(R.string.PRGSTRING), first.getText().toString());
	}
}
