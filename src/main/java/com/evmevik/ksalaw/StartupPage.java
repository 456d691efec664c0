/*
 * Entry screen that greets the user and lists each distinct system name from System_Body in
 * ksal.db3. On a tap it stores the chosen name in the ksalaw application object as systemName and
 * opens SecondPage, which reads it back. The options menu opens Main or DoSearch. The database is
 * opened and closed inside onCreate.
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
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class StartupPage extends ListActivity {

   
	SQLiteDatabase ksadb = null;
    String path = "/data/data/com.evmevik.ksalaw/databases/";
	String DBNAME = "ksal.db3";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startuppage);
        
        Toast.makeText(this, "مرحباً بك في الأنظمة السعودية", Toast.LENGTH_LONG).show();
        // do the query
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            

 		ksadb=openOrCreateDatabase(path+DBNAME, MODE_PRIVATE , null);
     	// ORDER BY systemid keeps the names in their stored id order rather than alphabetical
     	// order. DISTINCT lists each name once even though many rows share it.
     	String query = "SELECT DISTINCT systemname FROM System_Body ORDER BY systemid";
  		Cursor c=ksadb.rawQuery(query, null);
     	
 		if (c != null ) {
 		      if (c.moveToFirst()) {
 		       do {

 		    	   HashMap<String, String> temp = new HashMap<String, String>();
 			       temp.put("sn", c.getString(c.getColumnIndex("systemname")));
 			       list.add(temp);

 		    	   
 		      } while (c.moveToNext() );
 		      }
 		 }
 		 c.close();

        
 		   	
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listcustomview,
    			new String[] { "sn"}, new int[] { R.id.texlist1 });
        
        setListAdapter(adapter);
        } 
        catch (SQLiteException se ) {
        		Toast.makeText( this, "Error", 67).show();
   		}
        
        // Runs after both success and a caught SQLiteException, so the handle is released either
        // way. It stays null if opening itself failed.
        if (ksadb != null) ksadb.close();

		   
    }
	
	
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // retrieve theListView item
        Object o = this.getListAdapter().getItem(position);
        // getItem returns the row's HashMap, printed as {sn=Name}. Removing "sn=" and the braces
        // yields Name, the value SecondPage later matches against systemname.
        String keyword = o.toString();
        String key2 = keyword.replace("sn=", "");
        String key3 = key2.replace("{", "");
        String key4 = key3.replace("}", "");

    	((ksalaw) getApplication())
		.setSystemName(key4);
    	startActivity(new Intent(this, SecondPage.class));
    }

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.tomainmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.systemf) {
			startActivity(new Intent(this, Main.class));
		}
		
		else if (item.getItemId() == R.id.sSearch) {
			startActivity(new Intent(this, DoSearch.class));
		}

		
		// Both branches still fall through to the superclass, whose result is returned. An
		// unrecognised item starts nothing.
		return super.onOptionsItemSelected(item);

	}
    
}
