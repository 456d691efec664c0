/*
 * Shows the System_Body rows that match the system name, title and item name held in the ksalaw
 * application object, and lets the user share them, mark them as favorite or comment on them.
 * onCreate runs the query once and fills a SimpleAdapter. It also copies each row's fields into
 * the v_ fields, so after the loop those fields hold the last row. Tapping or long-pressing a row
 * opens the context menu. The share entry builds its text from the v_ fields, while the favorite
 * and comment entries write back to the table through the same three application keys. Each
 * handler opens the database file and closes it again.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MadahText extends ListActivity implements AdapterView.OnItemLongClickListener {
	/**
	 * The database is opened as path + DBNAME; the other activities shown build the same path, so
	 * they all read and write one file.
	 */
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	/**
	 * Set inside the cursor loop of onCreate and overwritten for each row, so when several rows
	 * match, the context menu shares the last one; it is null until onCreate has read a row.
	 */
	public String v_BodyTitle;
	public String v_SystemBody;
	public String v_systemname;
	public String v_Comment;
	/**
	 * Share text built by onContextItemSelected from the system name, the title with item name,
	 * the body and a fixed source line, joined by " | ".
	 */
	public String TextValue;
	Activity activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.madahtext);
		activity = this;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String V1 = ((ksalaw) this.getApplication()).getSystemName();
		String V2 = ((ksalaw) this.getApplication()).getVMawad();
		String V3 = ((ksalaw) this.getApplication()).getMadahno();

		try {
			ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
			// The three keys are bound as ? arguments. String.valueOf turns a null key into the
			// text "null", which matches no row unless that text is stored.
			Cursor c = ksadb.rawQuery("SELECT systemname, BodyTitle, SystemBody, mname, comment FROM System_Body WHERE systemname = ?"
							+ " AND BodyTitle = ? AND mname = ?",
					new String[] { String.valueOf(V1), String.valueOf(V2), String.valueOf(V3) });

			if ((c != null) && (c.moveToFirst())) {
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("systemname", c.getString(c.getColumnIndex("systemname")));
					// The title column shows the title and item name joined, e.g. title "A" with
					// mname "5" gives "A | 5"; the v_BodyTitle field below repeats the same join
					// for sharing.
					temp.put("BodyTitle", c.getString(c.getColumnIndex("BodyTitle")) + " | "
							+ c.getString(c.getColumnIndex("mname")));
					temp.put("SystemBody", c.getString(c.getColumnIndex("SystemBody")).toString());
					// An empty comment column gets a fixed no-comment label; any other text is
					// shown after a comment prefix.
					if (c.getString(c.getColumnIndex("comment")).equals("")) {
						temp.put("comment", "لا يوجد تعليق .");
					} else {
						temp.put("comment", "التعليق : " + c.getString(c.getColumnIndex("comment")));
					}

					// For context menu
					v_BodyTitle = c.getString(c.getColumnIndex("BodyTitle")) + " | "
							+ c.getString(c.getColumnIndex("mname"));
					v_SystemBody = c.getString(c.getColumnIndex("SystemBody")).toString();
					v_systemname = c.getString(c.getColumnIndex("systemname"));
					v_Comment = c.getString(c.getColumnIndex("comment"));

					// adding rows to the list.
					list.add(temp);
				} while (c.moveToNext());
			}
			// The four keys map in order onto the four TextViews of custom_row4.
			SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.custom_row4, new String[] { "systemname",
					"BodyTitle", "SystemBody", "comment" }, new int[] { R.id.texm1, R.id.texm2, R.id.texm3, R.id.texm4 });
			setListAdapter(adapter);

			// Register context menu
			ListView lv = getListView();
			registerForContextMenu(lv);

			// The listener returns false, so the long press is not consumed and the view goes on
			// to show the context menu registered above.
			lv.setOnItemLongClickListener(this);
			// Cursor and database are closed only when the query succeeded; the catch just shows a
			// toast.
			c.close();
			ksadb.close();
		} catch (SQLiteException e) {
			Toast.makeText(this, "Error", 67).show();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A plain tap opens the same context menu as a long press.
		openContextMenu(l);
	}

	// Override the onCreateContextMenu() callback method to populate the context menu.
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sharemenu, menu);
	}

	// This method is called when a context menu item is selected.
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.sharewith) {
			TextValue = v_systemname + " | " + v_BodyTitle + " | " + v_SystemBody + " | "
					+ "المصدر: دليل الأنظمة السعودية - هيئة التحقيق والادعاء العام";
			Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			textShareIntent.setType("text/plain");
			textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, TextValue);
			startActivity(Intent.createChooser(textShareIntent, "Sharing"));
		} else {
			// Marks every row that matches the three current keys with Fav = 1, which is the flag
			// the MyFavorite screens select on.
			if (item.getItemId() == R.id.sendtomyfavorite) {
				String V1 = ((ksalaw) this.getApplication()).getSystemName();
				String V2 = ((ksalaw) this.getApplication()).getVMawad();
				String V3 = ((ksalaw) this.getApplication()).getMadahno();
				try {
					ksadb = this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
					ksadb.execSQL("UPDATE System_Body SET Fav = 1 WHERE systemname = ? AND BodyTitle = ? AND mname = ?;",
							new Object[] { String.valueOf(V1), String.valueOf(V2), String.valueOf(V3) });
					ksadb.close();
				} catch (SQLiteException e) {
					Toast.makeText(this, "Error", 67).show();
				}
			}
		}
		// Checked separately from the chain above; this entry opens the comment dialog.
		if (item.getItemId() == R.id.addComm) {
			dialog();
		}
		// Returns the superclass result whichever entry was handled.
		return super.onContextItemSelected(item);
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
				Intent prev = new Intent(this, TherdActivite.class);
				startActivity(prev);
			} else {
				if (item.getItemId() == R.id.NTxt) {
					Intent NTxt = new Intent(this, NextText.class);
					startActivity(NTxt);
				} else {
					if (item.getItemId() == R.id.Mpage) {
						Intent main = new Intent(this, Main.class);
						startActivity(main);
					} else {
						if (item.getItemId() == R.id.guide) {
							Intent guide = new Intent(this, Guide.class);
							startActivity(guide);
						} else {
							if (item.getItemId() == R.id.f_goto) {
								Intent Fav = new Intent(this, MyFavorite.class);
								startActivity(Fav);
							}
						}
					}
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onItemLongClick(AdapterView<?> list, final View container, int position, long id) {
		return false;
	}

	/**
	 * Builds a cancelable dialog from the commentadd layout. Its save button writes the EditText
	 * text into the comment column of every row that matches the current three keys.
	 */
	public void dialog() {
		final Dialog d = new Dialog(this);
		d.setContentView(R.layout.commentadd);
		d.setTitle("التعليق");
		d.setCancelable(true);

		d.show();

		Button btnSaveComment = d.findViewById(R.id.btnAddComment);
		btnSaveComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String V1 = ((ksalaw) MadahText.this.getApplication()).getSystemName();
				String V2 = ((ksalaw) MadahText.this.getApplication()).getVMawad();
				String V3 = ((ksalaw) MadahText.this.getApplication()).getMadahno();
				try {
					EditText ET = d.findViewById(R.id.editComment);
					ksadb = MadahText.this.openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
					// Calling toString() on the three keys requires them to be set; a null key
					// raises NullPointerException before the update runs.
					ksadb.execSQL("UPDATE System_Body SET comment = ? WHERE systemname = ? AND BodyTitle = ? AND mname = ?;",
							new Object[] { ET.getText().toString(), V1.toString(), V2.toString(), V3.toString() });
					ksadb.close();

					// Starts a new MadahText on top, so the list is queried again and shows the
					// saved comment.
					Intent prev = new Intent(MadahText.this, MadahText.class);
					startActivity(prev);
				} catch (SQLiteException e) {
					Toast.makeText(MadahText.this, "Error", 67).show();
				}

			}
		});
	}
}
