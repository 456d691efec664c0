/*
 * Third list level that takes the body title chosen on SecondPage from the ksalaw application
 * object and shows it as a heading. It lists each matching entry's name with a shortened copy of
 * its text, ordered by mnumeric. Tapping an entry stores its name as Madahno in the application
 * object and opens MadahText.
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

public class TherdActivite extends ListActivity {
	   
	String DBNAME = "ksal.db3";	
	SQLiteDatabase ksadb = null;
    String path = "/data/data/com.evmevik.ksalaw/databases/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    
        setContentView(R.layout.therdactivite);
        
        TextView TV = findViewById(R.id.txt2);
        String s = ((ksalaw) getApplication())
		.getVMawad();
        TV.setText(s);
        
        /* List View */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            

	    ksadb=openOrCreateDatabase(path+DBNAME, MODE_PRIVATE , null);
     	// Both columns are selected, so DISTINCT drops a row only when its name and its text both
     	// repeat.
     	String query = "SELECT DISTINCT mname, SystemBody FROM System_Body WHERE BodyTitle = ? ORDER BY mnumeric" ;
 		Cursor c=ksadb.rawQuery(query, new String[] { String.valueOf(s) });
     	
 		int length; 
 		
 		if (c != null ) {
 		      if (c.moveToFirst()) {
 		       do {
		    	   HashMap<String, String> temp = new HashMap<String, String>();
 		    	   
		    	   temp.put("sn", c.getString(c.getColumnIndex("mname")));
		    	   
		    	   // long bodies are cut to 50 characters with a "tap to continue" hint
		    	   length = c.getString(c.getColumnIndex("SystemBody")).length();
		    	   // For example, a 120-character body shows its first 50 characters plus the
		    	   // hint, while a body of exactly 50 characters is shown whole.
		    	   if (length > 50){
		    		   String systemBody = c.getString(c.getColumnIndex("SystemBody"));
		    		   temp.put("sb", systemBody.substring(0, 50) + " .. إضغط للمتابعة");
		    	   }
		    	   else {
		    		   temp.put("sb", c.getString(c.getColumnIndex("SystemBody")) );

		    	   }
 			       list.add(temp);

 			       
 		    	   
 		      } while (c.moveToNext() );
 		      }
 		 }
 		 c.close();

        
 		   	
        // Each row has two keys: "sn" fills texf1 and "sb" fills texf2 of custom_2row.
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.custom_2row,
    			new String[] { "sn","sb"}, new int [] { R.id.texf1, R.id.texf2});
        
        setListAdapter(adapter);
        } 
        catch (SQLiteException se ) {
        		Toast.makeText( this, "Error", 67).show();
   		}
        
        if (ksadb != null) ksadb.close();

       
    }
    
    
    /**
     * The name is read from the tapped row's texf1 view rather than from the adapter item, so it
     * is the mname shown there, not the shortened body.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // retrieve theListView item
        
        TextView tv = v.findViewById(R.id.texf1);          
		String keyword = tv.getText().toString();

    	((ksalaw) getApplication())
		.setMadahno(keyword);
    	startActivity(new Intent(this, MadahText.class));
    }
    


}
