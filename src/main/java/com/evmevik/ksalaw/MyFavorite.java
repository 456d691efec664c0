/*
 * Entry screen of the favorites browser. Lists each system name that has at least one row with Fav
 * = 1. Selecting one stores it as the application's system name and opens MyFav2page, which
 * narrows the list to titles within that system.
 */
package com.evmevik.ksalaw;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFavorite extends ListActivity {
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfavorite);
		TextView tv = findViewById(R.id.favtext);
		tv.setText("مفضلتي");

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
			// No values are bound, so null is passed for the arguments; DISTINCT keeps one entry
			// per system name.
			Cursor c = ksadb.rawQuery("SELECT DISTINCT systemname FROM System_Body WHERE Fav = 1", null);

			if ((c != null) && (c.moveToFirst())) {
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("sn", c.getString(c.getColumnIndex("systemname")));
					// adding rows to the list.
					list.add(temp);
				} while (c.moveToNext());
			}
			c.close();
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listcustomview, new String[] { "sn" },
					new int[] { R.id.texlist1 });
			setListAdapter(adapter);
		} catch (SQLiteException e) {
			Toast.makeText(this, "Error", 67).show();
		}
		// Runs after the try so the database closes even when the query failed.
		if (ksadb != null) ksadb.close();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Object o = this.getListAdapter().getItem(position);

		// This uses the same parsing as MyFav2page: the HashMap's {sn=value} text is stripped to
		// the bare value, e.g. "{sn=Labor}" gives "Labor".
		String keyword = o.toString().replace("sn=", "");
		String key2 = keyword.replace("{", "");
		String key3 = key2.replace("}", "");

		((ksalaw) this.getApplication()).setSystemName(key3);

		Intent myFav2 = new Intent(this, MyFav2page.class);
		startActivity(myFav2);

	}
}
