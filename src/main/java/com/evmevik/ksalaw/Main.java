/*
 * Creates ksal.db3 from the ksal.sql asset when the file is absent, running each line of the asset
 * as one SQL statement. It then lists the seven labels through a SimpleAdapter. A tap starts the
 * activity held at the same index in pages. An IOException or SQLiteException during the install
 * shows an Error toast, and the list is still built.
 */
package com.evmevik.ksalaw;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the start page. It installs the database shipped in assets when the file is missing,
 * then lists the top-level pages; a tap opens the one tapped.
 */
public class Main extends ListActivity {

	/**
	 * Used only while the install script runs; it is closed once every line has run.
	 */
	SQLiteDatabase ksadb = null;
	/**
	 * With DBNAME this gives the file checked on every start; the tests' Pages.DB names the same
	 * file.
	 */
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	String DBNAME = "ksal.db3";

	// Each label opens the page at the same position.
	String[] labels = { "الأنظمة", "أنظمة التحقيق", "مفضلتي", "البحث", "البحث المطابق", "الدليل", "عن البرنامج" };
	/**
	 * Must match labels in length and order, because onListItemClick indexes this array with the
	 * tapped row; an extra label would throw ArrayIndexOutOfBoundsException.
	 */
	Class<?>[] pages = { StartupPage.class, DetectiveFav.class, MyFavorite.class, SearchResults.class,
			FinalSearch.class, Guide.class, Prgpage.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Runs only when the file is absent, so an existing file is kept as it is, even one
		// without System_Body.
		if (!new File(path + DBNAME).exists()) {
			try {
				// openOrCreateDatabase makes only the last folder of the path.
				new File(path).mkdirs();
				ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
				// ksal.sql holds one statement a line.
				BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("ksal.sql"), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					// A line that is not a complete statement makes execSQL throw SQLiteException;
					// the loop then stops and the Error toast shows, and statements already run
					// stay in the file.
					ksadb.execSQL(line);
				}
				in.close();
				ksadb.close();
			} catch (IOException | SQLiteException e) {
				Toast.makeText(this, "Error", 67).show();
			}
		}

		// One map per label under the key sn, which the adapter binds to texlist1 in each
		// listcustomview row.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String label : labels) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("sn", label);
			list.add(temp);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listcustomview, new String[] { "sn" },
				new int[] { R.id.texlist1 });
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes pages directly; for example, position 5 starts Guide and position 6
		// starts Prgpage.
		startActivity(new Intent(this, pages[position]));
	}
}
