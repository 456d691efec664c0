/*
 * Runs a substring search of the SystemBody column for the text held on the ksalaw application
 * object and shows each matching article in a three-line list row. onCreate opens the database and
 * binds the rows through a SimpleAdapter into custom_row_view. It then closes the database whether
 * or not the query failed. Tapping a row only shows that row's map in a toast; no other screen is
 * opened.
 */
package com.evmevik.ksalaw;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class DoSearch extends ListActivity {
	
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	String TV = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dosearch);
		
		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();  
		
		
		//////////////////////////// Open DataBase ////////////////////////////
		try {
			   		  ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
		
	        // The search text is wrapped in % on both sides and bound as an argument, so it may
	        // match anywhere in the body: "fine" becomes "%fine%". Any % or _ the user types still
	        // acts as a LIKE wildcard, and an empty search text gives "%%", which matches every
	        // non-null body.
	        Cursor c = ksadb.rawQuery("SELECT systemname, BodyTitle, SystemBody, mname FROM System_Body WHERE SystemBody LIKE ?",
	        		new String[] {"%" + ((ksalaw)getApplication()).getSearchText() + "%"});

	        
	        if (c != null ) {
			    if  (c.moveToFirst()) {
			    	do {
			    		HashMap<String, String> temp=new HashMap<String, String>();  
	            		
			    		String systemName = c.getString(c.getColumnIndex("systemname"));
	            		String bodyTitle = c.getString(c.getColumnIndex("BodyTitle"));
	            		String systemBody = c.getString(c.getColumnIndex("SystemBody"));
	            		String mname = c.getString(c.getColumnIndex("mname"));

	            		
	            		temp.put("systemname",systemName);
	            		// Title and mname share the second text view, for example "Title | 5", so
	            		// the row needs only three views.
	            		temp.put("BodyTitle", bodyTitle + " | " + mname);
	            		temp.put("SystemBody", systemBody);

	            		list.add(temp);
			    		} while(c.moveToNext());
			    	}
			    } 
	        c.close();
		      SimpleAdapter adapter = new SimpleAdapter(
                      this, 
                      list,
                      R.layout.custom_row_view, 
                      new String[] {"systemname", "BodyTitle","SystemBody"}, 
                      new int[] {R.id.texd1,R.id.texd2,R.id.texd3} );
						this.setListAdapter(adapter);
			  } catch (SQLiteException e) {
				  Toast.makeText(this, "Error", 67).show();
			  }
	        // Runs after the catch too, so the database is closed even when the query threw.
	        if (ksadb != null) ksadb.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
			
			
				Object o = this.getListAdapter().getItem(position);
				
				// A HashMap's toString gives "{key=value, ...}" with no fixed key order, so the
				// toast shows the raw map text.
				String keyword=o.toString();
				Toast.makeText(this, keyword, Toast.LENGTH_LONG).show();
	}

}
