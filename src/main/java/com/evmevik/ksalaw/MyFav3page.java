/*
 * Third step of the favorites browser. For the title saved by MyFav2page it lists each favorite
 * item name with a short preview of its body, ordered by mnumeric. The query filters on the title
 * alone, not on the system name. Tapping a row reads the item name from the row view, stores it as
 * Madahno and opens FinalMyFav.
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

public class MyFav3page extends ListActivity {
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfav3page);

		TextView tv = findViewById(R.id.favtext3);
		String s = ((ksalaw) this.getApplication()).getVMawad();
		// The header is a fixed favorites label followed by the chosen title.
		tv.setText("مفضلتي | " + s);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
			Cursor c = ksadb
					.rawQuery(
							"SELECT DISTINCT mname, SystemBody FROM System_Body WHERE Fav = 1 AND BodyTitle = ? ORDER BY mnumeric",
							new String[] { String.valueOf(s) });

			if ((c != null) && (c.moveToFirst())) {
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					String systemBody;
					temp.put("sn", c.getString(c.getColumnIndex("mname")));
					int length = c.getString(c.getColumnIndex("SystemBody")).length();
					// Long bodies are cut to a 50 character preview
					if (length > 50) {
						systemBody = c.getString(c.getColumnIndex("SystemBody"));
						// For example, a 120-character body becomes its first 50 characters plus a
						// fixed tap-to-continue suffix, while a body of exactly 50 characters is
						// kept whole.
						temp.put("sb", systemBody.substring(0, 50) + " .. إضغط للمتابعة");
					} else {
						if (length <= 50) {
							temp.put("sb", c.getString(c.getColumnIndex("SystemBody")));
						}
					}
					list.add(temp);
				} while (c.moveToNext());
			}
			c.close();
			// The keys "sn" and "sb" fill the item name and preview TextViews of custom_2row in
			// that order.
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.custom_2row, new String[] { "sn", "sb" },
					new int[] { R.id.texf1, R.id.texf2 });
			setListAdapter(adapter);
		} catch (SQLiteException e) {
			Toast.makeText(this, "Error", 67).show();
		}
		// Runs after the try so the database closes even when the query threw.
		if (ksadb != null) ksadb.close();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The item name is read from the tapped row's first TextView rather than from the adapter
		// item, so no map-string parsing is needed here.
		TextView tv = v.findViewById(R.id.texf1);
		String keyword = tv.getText().toString();
		((ksalaw) this.getApplication()).setMadahno(keyword);

		Intent myFav4 = new Intent(this, FinalMyFav.class);
		startActivity(myFav4);

	}
}
