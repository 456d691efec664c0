/*
 * Looks up System_Body rows whose whole SystemBody equals the search text held on the ksalaw
 * application object. For each match it writes the system name into the tdr text view and shows a
 * toast. Because every match writes the same view, the last match's name is the one left on
 * screen. The options menu from mmanu leads to Prgpage, StartupPage or SearchResults.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

public class FinalSearch extends Activity{

	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalsearch);
		
		try {
		      ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
	        // This is an exact equality test, unlike the LIKE search in DoSearch, so a body that
	        // differs by one character or by extra spaces does not match. String.valueOf turns a
	        // null search text into the text "null".
	        Cursor c = ksadb.rawQuery("SELECT systemname, BodyTitle FROM System_Body WHERE SystemBody = ?",
	        		new String[] {String.valueOf(((ksalaw)getApplication()).getSearchText())});
			
	        
	        if (c != null ) {
			    // With no match moveToFirst is false, so tdr keeps its layout text and no toast
			    // appears.
			    if  (c.moveToFirst()) {
			    	do {

			    		// findViewById runs on every pass but returns the same view each time,
			    		// which is why each match overwrites the one before it.
			    		TextView TM = findViewById(R.id.tdr);
			    		TM.setText(c.getString(c.getColumnIndex("systemname")));
			    		
			    		// Shown once per matching row.
			    		Toast.makeText(this, ((ksalaw)getApplication()).getSearchText(), Toast.LENGTH_LONG).show();
	            		
			    		} while(c.moveToNext());
			    	}
			    } 
	        c.close();
	        ksadb.close();
	  } catch (SQLiteException e) {
		  Toast.makeText(this, "Error", 67).show();
	  }
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.mmanu, menu);
		return super.onCreateOptionsMenu(menu);
			}

		/**
		 * The three ids come from mmanu; any other item goes straight to the superclass.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.item1) {
				startActivity(new Intent(FinalSearch.this,Prgpage.class));
			} else if (item.getItemId() == R.id.item2) {
				startActivity(new Intent(FinalSearch.this,StartupPage.class));
			} else if (item.getItemId() == R.id.SearchPage) {
				startActivity(new Intent(FinalSearch.this,SearchResults.class));
			}
			// The superclass's result is returned even after an item was handled.
			return super.onOptionsItemSelected(item);
			}
}
