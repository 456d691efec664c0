/*
 * Lists the distinct system names whose System_Body rows have investigation_Fav = 1, read from the
 * app's SQLite file, and opens SecondPage for the one the user taps. onCreate runs the query once.
 * It fills a list of one-key maps under "sn" and binds them through a SimpleAdapter into
 * listcustomview rows. It then closes the database. onListItemClick turns the tapped map back into
 * a plain name and stores it on the ksalaw application object with setSystemName before starting
 * SecondPage, so the name is already set when the next screen starts.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class DetectiveFav extends ListActivity {

	/**
	 * DBNAME and path are joined in onCreate to reach the database file; the other activities here
	 * repeat the same two values.
	 */
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detectivefav);
		Toast.makeText(this, "مرحباً بك في الأنظمة السعودية", Toast.LENGTH_LONG).show();
		
		// Each entry maps the single key "sn" to one system name, matching the from-array later
		// given to the adapter.
		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();  
		
		
		//////////////////////////// Open DataBase ////////////////////////////
		try {
			// Opens /data/data/com.evmevik.ksalaw/databases/ksal.db3. If the file is missing, an empty
			// database is created, the query below then fails with "no such table", and the error
			// toast is shown.
			ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
		
	        // DISTINCT lists a name once even when several of its rows are flagged, and the list
	        // follows systemid order rather than alphabetical order.
	        Cursor c = ksadb.rawQuery("SELECT DISTINCT systemname FROM System_Body  WHERE investigation_Fav = 1 ORDER BY systemid", null);
			
	        
	        if (c != null ) {
			    // moveToFirst returns false on an empty result, so no flagged rows gives an empty
			    // adapter and a blank list, not an error.
			    if  (c.moveToFirst()) {
			    	do {
			    		HashMap<String, String> temp=new HashMap<String, String>();  
	            		
			    		String systemName = c.getString(c.getColumnIndex("systemname"));
	            		
			    		temp.put("sn",systemName);
	            		

	            		list.add(temp);
			    		} while(c.moveToNext());
			    	}
			    } 
	        c.close();
		      SimpleAdapter adapter = new SimpleAdapter(
                      this, 
                      list,
                      R.layout.listcustomview, 
                      new String[] {"sn"}, 
                      new int[] {R.id.texlist1} );
						// Reached only after a successful query; on SQLiteException no adapter is
						// set and only the error toast shows.
						this.setListAdapter(adapter);
			  } catch (SQLiteException e) {
				  Toast.makeText(this, "Error", 67).show();
			  }
	        // Sits after the catch, so a handle opened before a failing query is still closed.
	        if (ksadb != null) ksadb.close();
	       
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		
			Object o = this.getListAdapter().getItem(position);
			
			// The item is a map printed as "{sn=...}"; strip it down to the system name
			String keyword=o.toString().replace("sn=", "");
			String key2 = keyword.replace("{", "");
			String text = key2.replace("}", "");
			
			// The chosen name goes to the next screen through the application object rather than
			// through Intent extras.
			ksalaw app = (ksalaw) getApplication();
			app.setSystemName(text);
			

			Intent intent = new Intent(DetectiveFav.this,SecondPage.class);
			startActivity(intent);
	}
	
	
}
