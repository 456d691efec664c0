/*
 * Shows one item of the current system and title, chosen where mnumeric equals the stored Mno
 * value plus one, and lets the menu step forward or back. Each step saves a new Mno in the ksalaw
 * application object and starts a fresh NextText. The new onCreate reads Mno and adds one again,
 * so navigation runs through that shared value rather than through intent extras.
 */
package com.evmevik.ksalaw;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class NextText extends ListActivity {
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	/**
	 * Number of the item on screen; once onCreate has run, it equals the stored Mno plus one.
	 */
	private int rcm = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Get previous Id
		rcm = ((ksalaw) this.getApplication()).getMno();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nexttext);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		// Get The Next Id
		rcm = rcm + 1;
		String V1 = ((ksalaw) this.getApplication()).getSystemName();
		String V2 = ((ksalaw) this.getApplication()).getVMawad();

		// The toast names the system, the title and the item number being shown.
		Toast toast = Toast.makeText(NextText.this, ((ksalaw) this.getApplication()).getSystemName() + " | "
				+ ((ksalaw) this.getApplication()).getVMawad() + " | " + "المادة رقم : " + rcm, Toast.LENGTH_LONG);
		toast.show();

		try {
			ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
			// rcm is an int concatenated into the SQL, while the two text keys are bound. If no
			// row has that mnumeric, the list stays empty and only the toast appears.
			Cursor c = ksadb
					.rawQuery(
							"SELECT systemname, BodyTitle, SystemBody, mname FROM System_Body WHERE systemname = ? AND BodyTitle = ?"
									+ " AND mnumeric = " + rcm,
							new String[] { String.valueOf(V1), String.valueOf(V2) });

			if ((c != null) && (c.moveToFirst())) {
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("systemname", c.getString(c.getColumnIndex("systemname")));
					temp.put("BodyTitle", c.getString(c.getColumnIndex("BodyTitle")) + " | "
							+ c.getString(c.getColumnIndex("mname")));
					temp.put("SystemBody", c.getString(c.getColumnIndex("SystemBody")).toString());
					// adding rows to the list.
					list.add(temp);
				} while (c.moveToNext());
			}
			c.close();
			ksadb.close();
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.custom_row_view, new String[] { "systemname",
					"BodyTitle", "SystemBody" }, new int[] { R.id.texd1, R.id.texd2, R.id.texd3 });
			setListAdapter(adapter);
		} catch (SQLiteException e) {
			Toast.makeText(this, "Error", 67).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.textmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.SearchPage) {
			Intent search = new Intent(this, SearchResults.class);
			startActivity(search);
		} else {
			if (item.getItemId() == R.id.PrevPage) {
				// onCreate adds one, so step back two to show the previous item; the first item
				// stays as it is
				if (rcm > 0) {
					((ksalaw) this.getApplication()).setMno(Math.max(rcm - 2, 0));
				} else {
					if (rcm <= 0) {
						// Sets Mno to 1, so the new screen shows item 2.
						rcm = 1;
						((ksalaw) this.getApplication()).setMno(rcm);
					}
				}
				Intent prev = new Intent(this, NextText.class);
				startActivity(prev);
			} else {
				if (item.getItemId() == R.id.NTxt) {
					// Get The Same ID
					((ksalaw) this.getApplication()).setMno(rcm);
					Intent NTxt = new Intent(this, NextText.class);
					startActivity(NTxt);
				} else {
					if (item.getItemId() == R.id.Mpage) {
						Intent main = new Intent(this, Main.class);
						startActivity(main);
					}
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
