/*
 * Second step of the favorites browser. Lists the distinct titles of favorite rows within the
 * system name chosen on MyFavorite, ordered by mnumeric. Selecting one stores the title as the
 * application's VMawad value and opens MyFav3page, which reads it back.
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

public class MyFav2page extends ListActivity {
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfav2page);

		// The header shows the system name this list is filtered by.
		TextView TV = findViewById(R.id.txt2);
		String s = ((ksalaw) this.getApplication()).getSystemName();
		TV.setText(s);

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
			Cursor c = ksadb
					.rawQuery(
							"SELECT DISTINCT BodyTitle FROM System_Body WHERE Fav = 1 AND systemname = ? ORDER BY mnumeric",
							new String[] { String.valueOf(s) });

			if ((c != null) && (c.moveToFirst())) {
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("sn", c.getString(c.getColumnIndex("BodyTitle")));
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
		// Closed outside the try so the database is released on the error path too; the field
		// stays null if opening failed.
		if (ksadb != null) ksadb.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The item is the HashMap row, and its toString has the form {sn=value}. Stripping "sn="
		// and both braces leaves the title, e.g. "{sn=Rules}" becomes "Rules". Braces inside a
		// title are removed as well.
		Object o = this.getListAdapter().getItem(position);

		String keyword = o.toString().replace("sn=", "");
		String key2 = keyword.replace("{", "");
		String key3 = key2.replace("}", "");

		((ksalaw) this.getApplication()).setVMawad(key3);

		Intent myFav3 = new Intent(this, MyFav3page.class);
		startActivity(myFav3);

	}
}
