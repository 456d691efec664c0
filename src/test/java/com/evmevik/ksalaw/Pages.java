/*
 * Drives the app's activities under Robolectric as a user would. launch starts Main from the
 * launcher intent, tap and menu act on a page, and next builds whatever activity that act started,
 * from its recorded intent. Each returned page is fully set up, so tests chain these calls from
 * page to page. DB is the file Main checks and installs; launchWith and value open it directly to
 * write and read System_Body.
 */
package com.evmevik.ksalaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Test helper: the database file that every page opens, and a user's way from page to page.
 */
final class Pages {
	/**
	 * The same file Main builds from path and DBNAME; tests delete it to force an install.
	 */
	static final File DB = new File("/data/data/com.evmevik.ksalaw/databases/ksal.db3");

	/** Starts the app as the launcher does. */
	static Main launch() {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evmevik.ksalaw");
		// setup runs create, start and resume, so Main's install has finished before this returns.
		return Robolectric.buildActivity(Main.class, start).setup().get();
	}

	/**
	 * Starts the app, which installs the shipped database, then puts the given rows in place of its
	 * rows. A row is systemid, systemname, BodyTitle, SystemBody, mname, mnumeric, comment, Fav and
	 * investigation_Fav.
	 */
	static Main launchWith(Object[]... rows) {
		Main main = launch();
		// Needs the install to have made System_Body, or the DELETE throws SQLiteException.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM System_Body");
		for (Object[] row : rows) {
			// Each row must give all nine values in the table's column order; a Java null is bound
			// as SQL NULL.
			db.execSQL("INSERT INTO System_Body VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
		}
		db.close();
		return main;
	}

	/** The first column of the first row that the query gives, or null. */
	static String value(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, args);
		// Only the first row is read; a query with no rows gives null, and so does a NULL column
		// read with getString.
		String v = c.moveToFirst() ? c.getString(0) : null;
		db.close();
		return v;
	}

	/** Taps a row of a list page. */
	static void tap(ListActivity page, int position) {
		ListView list = page.getListView();
		// The position serves as child index, row position and id. It therefore fits only rows
		// laid out from the top of the list.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Taps a row and returns the page that the tap opened. */
	static <T extends Activity> T tap(ListActivity page, int position, Class<T> type) {
		tap(page, position);
		return next(page, type);
	}

	/** Opens the page that the given page started last. */
	static <T extends Activity> T next(Activity page, Class<T> type) {
		// Robolectric removes the intent it returns, so each started page can be taken only once;
		// if nothing was started, the next line throws NullPointerException.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built with the started intent, so the new page reads what its parent put in the intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Picks an item of the page's options menu. */
	static void menu(Activity page, int id) {
		Menu menu = shadowOf(page).getOptionsMenu();
		// Fails with a clear assertion when the menu lacks the item; performIdentifierAction alone
		// would just return false.
		assertNotNull(menu.findItem(id));
		menu.performIdentifierAction(id, 0);
	}

	/** Picks an item of the page's options menu and returns the page that it opened. */
	static <T extends Activity> T menu(Activity page, int id, Class<T> type) {
		menu(page, id);
		return next(page, type);
	}

	/** Picks an item of the context menu that a tap or long press on a row opened. */
	static void pick(int id) {
		// Takes the most recent alert dialog, so pick must come right after the tap or long press
		// that opened the menu.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(dialog).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getItemId() == id) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		// Reached only when no item in the dialog has the id.
		fail("no context menu item " + id);
	}

	/** Writes a comment in the dialog commentadd and saves it. */
	static void comment(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editComment)).setText(text);
		dialog.findViewById(R.id.btnAddComment).performClick();
	}

	/** The text of the shared text that the page's chooser carries. */
	static String shared(Activity page) {
		// Consumes the next started intent, which must be a chooser that wraps an ACTION_SEND.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The text of a view of the page. */
	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The text of a view in a row of a list page. */
	static String text(ListActivity page, int position, int id) {
		// Reads a laid-out child, so the position must be one on screen.
		return ((TextView) page.getListView().getChildAt(position).findViewById(id)).getText().toString();
	}
}
