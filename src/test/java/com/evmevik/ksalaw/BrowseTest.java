/*
 * Robolectric tests that walk from Main through the systems, titles, articles, next-text and
 * investigation pages over rows written by Pages.launchWith. They check texts, toasts, the context
 * and options menus, and the database after edits. Each page reached by a tap is built from the
 * intent its parent started, so it gets whatever that parent put in the intent. Every test starts
 * and ends with no database file, so Main installs the shipped data before launchWith replaces the
 * rows of System_Body.
 */
package com.evmevik.ksalaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Systems, body titles, articles, an article's actions, reading in order and investigation
 * systems, each reached from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * 61 characters, past the 50 that the article list shows before its continuation suffix, so
	 * the cut at 50 can be checked.
	 */
	static final String LONG = "0123456789012345678901234567890123456789012345678901234567890";
	/**
	 * Sharing appends this line after the article's fields; SearchFavouritesTest reuses it.
	 */
	static final String SOURCE = "المصدر: دليل الأنظمة السعودية - هيئة التحقيق والادعاء العام";

	/**
	 * Runs both before and after each test, so no test sees a database left behind by another.
	 */
	@Before
	@After
	public void removeDatabase() {
		Pages.DB.delete();
	}

	/**
	 * Beta is inserted first to show that systems are ordered by systemid and not by insertion.
	 * Alpha fills four rows to show that each system is listed once. Only Alpha's T rows have
	 * investigation_Fav 1, only M2 has a comment, and no row has Fav set.
	 */
	private Main launch() {
		return Pages.launchWith(
				new Object[] { 2, "Beta", "T2", "beta body", "M1", 1, "", null, null },
				new Object[] { 1, "Alpha", "T", LONG, "M1", 1, "", null, 1 },
				new Object[] { 1, "Alpha", "T", "short", "M2", 2, "note", null, 1 },
				new Object[] { 1, "Alpha", "T", "third", "M3", 3, "", null, 1 },
				new Object[] { 1, "Alpha", "Other", "other", "M1", 1, "", null, null });
	}

	/** The articles of Alpha's title T, reached from the launcher. */
	private TherdActivite articles() {
		StartupPage systems = Pages.tap(launch(), 0, StartupPage.class);
		return Pages.tap(Pages.tap(systems, 0, SecondPage.class), 0, TherdActivite.class);
	}

	@Test
	public void systemsAreWelcomedListedOnceBySystemidAndTheMenuOpensMainAndSearch() {
		StartupPage systems = Pages.tap(launch(), 0, StartupPage.class);
		assertEquals("مرحباً بك في الأنظمة السعودية", ShadowToast.getTextOfLatestToast());
		assertEquals(2, systems.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(systems, 0, R.id.texlist1));
		assertEquals("Beta", Pages.text(systems, 1, R.id.texlist1));
		// Pages.menu asserts the started component, so each pick must start exactly the given
		// class.
		Pages.menu(systems, R.id.systemf, Main.class);
		Pages.menu(systems, R.id.sSearch, DoSearch.class);
	}

	@Test
	public void aSystemOpensItsTitlesAndAShortTitleOpensItsArticles() {
		SecondPage titles = Pages.tap(Pages.tap(launch(), 0, StartupPage.class), 0, SecondPage.class);
		assertEquals("Alpha", Pages.text(titles, R.id.favtext2));
		assertEquals(2, titles.getListAdapter().getCount());
		assertEquals("T", Pages.text(titles, 0, R.id.texlist1));
		assertEquals("Other", Pages.text(titles, 1, R.id.texlist1));

		TherdActivite articles = Pages.tap(titles, 0, TherdActivite.class);
		assertEquals("T", Pages.text(articles, R.id.txt2));
		assertEquals(3, articles.getListAdapter().getCount());
		assertEquals("M1", Pages.text(articles, 0, R.id.texf1));
		// Bodies longer than 50 characters show their first 50 followed by the suffix; M2's body,
		// short, is shown whole.
		assertEquals(LONG.substring(0, 50) + " .. إضغط للمتابعة", Pages.text(articles, 0, R.id.texf2));
		assertEquals("M2", Pages.text(articles, 1, R.id.texf1));
		assertEquals("short", Pages.text(articles, 1, R.id.texf2));
	}

	@Test
	public void anArticleShowsItsCommentOrThatItHasNone() {
		TherdActivite articles = articles();
		MadahText plain = Pages.tap(articles, 0, MadahText.class);
		assertEquals("Alpha", Pages.text(plain, 0, R.id.texm1));
		assertEquals("T | M1", Pages.text(plain, 0, R.id.texm2));
		assertEquals(LONG, Pages.text(plain, 0, R.id.texm3));
		assertEquals("لا يوجد تعليق .", Pages.text(plain, 0, R.id.texm4));
		// M2's row, whose comment is note, shows it after the comment prefix.
		assertEquals("التعليق : note", Pages.text(Pages.tap(articles, 1, MadahText.class), 0, R.id.texm4));
	}

	@Test
	public void aLongPressSharesTheArticle() {
		MadahText article = Pages.tap(articles(), 0, MadahText.class);
		// The long press opens the context menu that Pages.pick reads from the latest alert
		// dialog.
		article.getListView().getChildAt(0).performLongClick();
		Pages.pick(R.id.sharewith);
		// The shared text joins system, title, article name, body and SOURCE with a vertical bar
		// between each.
		assertEquals("Alpha | T | M1 | " + LONG + " | " + SOURCE, Pages.shared(article));
	}

	@Test
	public void aTapAddsTheArticleToFavourites() {
		MadahText article = Pages.tap(articles(), 1, MadahText.class);
		// A plain tap on the article row also opens a context menu.
		Pages.tap(article, 0);
		Pages.pick(R.id.sendtomyfavorite);
		// Only the tapped article M2 gets Fav 1; M1 in the same title stays null, so the update
		// must not touch the title's other rows.
		assertEquals("1", Pages.value("SELECT Fav FROM System_Body WHERE BodyTitle = ? AND mname = ?", "T", "M2"));
		assertNull(Pages.value("SELECT Fav FROM System_Body WHERE BodyTitle = ? AND mname = ?", "T", "M1"));
	}

	@Test
	public void aCommentIsSavedAndShownOnTheReopenedPage() {
		MadahText article = Pages.tap(articles(), 0, MadahText.class);
		Pages.tap(article, 0);
		Pages.pick(R.id.addComm);
		Pages.comment("new note");
		// Saving starts a new MadahText, and the row built from that intent must show the saved
		// text.
		assertEquals("التعليق : new note", Pages.text(Pages.next(article, MadahText.class), 0, R.id.texm4));
	}

	@Test
	public void theArticleMenuOpensEachPage() {
		MadahText article = Pages.tap(articles(), 0, MadahText.class);
		Pages.menu(article, R.id.SearchPage, SearchResults.class);
		Pages.menu(article, R.id.PrevPage, TherdActivite.class);
		Pages.menu(article, R.id.NTxt, NextText.class);
		Pages.menu(article, R.id.Mpage, Main.class);
		Pages.menu(article, R.id.guide, Guide.class);
		Pages.menu(article, R.id.f_goto, MyFavorite.class);
	}

	@Test
	public void nextTextStepsForwardAndBackInTheTitle() {
		// Opened from M1, NextText shows that one article and toasts its system, title and article
		// number.
		NextText first = Pages.menu(Pages.tap(articles(), 0, MadahText.class), R.id.NTxt, NextText.class);
		assertEquals("Alpha | T | المادة رقم : 1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, first.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(first, 0, R.id.texd1));
		assertEquals("T | M1", Pages.text(first, 0, R.id.texd2));

		// Picking NTxt again steps from M1 to M2 in the same title.
		NextText second = Pages.menu(first, R.id.NTxt, NextText.class);
		assertEquals("T | M2", Pages.text(second, 0, R.id.texd2));
		assertEquals("short", Pages.text(second, 0, R.id.texd3));
		NextText back = Pages.menu(second, R.id.PrevPage, NextText.class);
		assertEquals("T | M1", Pages.text(back, 0, R.id.texd2));
		Pages.menu(back, R.id.Mpage, Main.class);
		Pages.menu(back, R.id.SearchPage, SearchResults.class);
		// Going back from the first item stays on it.
		assertEquals("T | M1", Pages.text(Pages.menu(back, R.id.PrevPage, NextText.class), 0, R.id.texd2));
	}

	@Test
	public void investigationSystemsListOnlyFlaggedSystemsAndOpenTheirTitles() {
		// Position 1 of Main opens DetectiveFav, which lists only systems with a row whose
		// investigation_Fav is 1; Beta's row and Alpha's Other row are null.
		DetectiveFav systems = Pages.tap(launch(), 1, DetectiveFav.class);
		assertEquals(1, systems.getListAdapter().getCount());
		assertEquals("Alpha", Pages.text(systems, 0, R.id.texlist1));
		// A tapped investigation system opens the same SecondPage that the systems list uses.
		assertEquals("Alpha", Pages.text(Pages.tap(systems, 0, SecondPage.class), R.id.favtext2));
	}

	@Test
	public void aDatabaseWithoutTheTableShowsError() {
		// An empty database file already exists, so Main skips the install and StartupPage's query
		// fails with the Error toast.
		Pages.DB.getParentFile().mkdirs();
		SQLiteDatabase.openOrCreateDatabase(Pages.DB, null).close();
		Pages.tap(Pages.launch(), 0, StartupPage.class);
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDatabaseThatCannotBeOpenedShowsErrorOnEveryListPage() {
		// Without the app's folder, openOrCreateDatabase can't make its databases folder.
		Pages.DB.getParentFile().delete();
		// File.delete removes only empty folders, so the databases folder goes first and then its
		// parent.
		Pages.DB.getParentFile().getParentFile().delete();
		for (Class<? extends Activity> page : Arrays.asList(StartupPage.class, SecondPage.class, TherdActivite.class,
				DetectiveFav.class, DoSearch.class, MyFavorite.class, MyFav2page.class, MyFav3page.class)) {
			// Reset so that a toast left by the page before cannot pass this page's assertion.
			ShadowToast.reset();
			// Each page is built on its own without Main, so nothing installs the file and each
			// page must show the error itself.
			Robolectric.buildActivity(page).setup();
			assertEquals(page.getName(), "Error", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pagesStartedAfterTheProcessEndedFindNoSelectionAndShowNothing() {
		launch();
		// launch installs the data but no row is tapped, so SecondPage and TherdActivite have no
		// chosen system or title and list no rows.
		assertEquals(0, Robolectric.buildActivity(SecondPage.class).setup().get().getListAdapter().getCount());
		assertEquals(0, Robolectric.buildActivity(TherdActivite.class).setup().get().getListAdapter().getCount());
		FinalMyFav article = Robolectric.buildActivity(FinalMyFav.class).setup().get();
		Pages.menu(article, R.id.getcomment);
		Pages.comment("kept");
		// Passes as long as saving a comment with no chosen article throws nothing and starts
		// another FinalMyFav.
		Pages.next(article, FinalMyFav.class);
	}
}
