/*
 * Reads the choice made on the first list from the ksalaw application object and lists the
 * matching rows from the System_Body table. It passes the tapped title on through the same object
 * to TherdActivite. The database is opened and closed within onCreate, so nothing is held open
 * while the list is shown.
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

/**
 * This is the second list level. It shows the distinct body titles of the system name that
 * StartupPage stored as systemName.
 */
public class SecondPage extends ListActivity {
	SQLiteDatabase ksadb = null;
    String path = "/data/data/com.evmevik.ksalaw/databases/";
	String DBNAME = "ksal.db3";



   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.secondpage);
       
       TextView TV = findViewById(R.id.favtext2);
       String s = ((ksalaw) getApplication())
		.getSystemName();
       TV.setText(s);
       
       // do the query
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
       try {
           

		ksadb=openOrCreateDatabase(path+DBNAME, MODE_PRIVATE , null);
    	String query = "SELECT DISTINCT BodyTitle FROM System_Body WHERE systemname = ?";

 		// The name is bound as a parameter instead of being spliced into the SQL, so quotes in a
 		// name need no escaping. DISTINCT folds the many rows sharing one title into a single list
 		// entry.
 		Cursor c=ksadb.rawQuery(query, new String[] { String.valueOf(s) });
		
		if (c != null ) {
		      if (c.moveToFirst()) {
		       do {

		    	   HashMap<String, String> temp = new HashMap<String, String>();
			       temp.put("sn", c.getString(c.getColumnIndex("BodyTitle")));
			       list.add(temp);

		    	   
		      } while (c.moveToNext() );
		      }
		 }
		 c.close();
       
		   	
       // Each row map holds the single key "sn", which SimpleAdapter copies into texlist1 of
       // listcustomview. A query with no rows gives an empty list.
       SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listcustomview,
   			new String[] { "sn"}, new int[] { R.id.texlist1 });
       
       setListAdapter(adapter);
       } 
       catch (SQLiteException se ) {
       		Toast.makeText( this, "Error", 67).show();
  		}
       if (ksadb != null) ksadb.close();



   }
    
   protected void onListItemClick(ListView l, View v, int position, long id) {
       super.onListItemClick(l, v, position, id);
       // retrieve theListView item
       Object o = this.getListAdapter().getItem(position);
       // The adapter item is the row's HashMap, whose toString gives text like {sn=Labour}.
       // Stripping "sn=" and both braces leaves Labour. Any brace or "sn=" inside a title is
       // removed too.
       String keyword = o.toString();
       String key2 = keyword.replace("sn=", "");
       String key3 = key2.replace("{", "");
       String key4 = key3.replace("}", "");

   	((ksalaw) getApplication())
	.setVMawad(key4);
   	startActivity(new Intent(this, TherdActivite.class));
   }
   


}
