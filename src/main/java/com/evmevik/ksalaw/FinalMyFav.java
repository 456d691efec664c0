/*
 * Shows one favourite article with its comment, selected by the system name, title and mname held
 * on the ksalaw application object, and lets the user share it, remove its favourite flag, or edit
 * its comment. onCreate reads the matching System_Body rows into a four-line list and copies the
 * fields of the last row read into the v_ fields, which the share action reads later. A short tap
 * opens the same context menu as a long press, inflated from favmenu. The delete and comment
 * actions reopen the database and write using the same three keys. Each then closes it and starts
 * an activity so the change is shown.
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

public class FinalMyFav extends ListActivity implements AdapterView.OnItemLongClickListener{
	
	/**
	 * Set to this in onCreate.
	 */
	Activity activity = null;
	public Dialog d = null;
	String DBNAME = "ksal.db3";
	String path = "/data/data/com.evmevik.ksalaw/databases/";
	SQLiteDatabase ksadb = null;
	/**
	 * Hold the last row read in onCreate and feed the share text; they stay null when no row
	 * matched.
	 */
	public String v_BodyTitle, v_SystemBody, v_systemname, v_Comment;
	public String TextValue2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalmyfav);
		
		activity = this;
		
		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();  
		
		// These three values are the row key for every query and update in this class;
		// String.valueOf turns a null into the text "null" rather than throwing.
		String V1 = ((ksalaw)getApplication()).getSystemName();
		String V2 = ((ksalaw)getApplication()).getVMawad();
		String V3 = ((ksalaw)getApplication()).getMadahno();
		
		try {
	   		  ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
	
        // Matching all three columns picks one article when they are unique together; if several
        // rows share them, each gets its own list entry.
        Cursor c = ksadb.rawQuery("SELECT systemname, BodyTitle, SystemBody, mname, comment FROM System_Body WHERE systemname = ? AND BodyTitle = ? AND mname = ?",
        		new String[] {String.valueOf(V1), String.valueOf(V2), String.valueOf(V3)});

        
        if (c != null ) {
		    if  (c.moveToFirst()) {
		    	do {
		    		HashMap<String, String> temp=new HashMap<String, String>();  
            		
		    		String systemName = c.getString(c.getColumnIndex("systemname"));
            		String bodyTitle = c.getString(c.getColumnIndex("BodyTitle"));
            		String systemBody = c.getString(c.getColumnIndex("SystemBody"));
            		String mname = c.getString(c.getColumnIndex("mname"));

            		temp.put("systemname",systemName);
            		temp.put("BodyTitle", bodyTitle + " | " + mname);
            		temp.put("SystemBody", systemBody.toString());
            		// An empty comment shows a fixed placeholder line; any other comment is shown
            		// after a fixed label.
            		if(c.getString(c.getColumnIndex("comment")).equals("")){
                		temp.put("comment", "لا يوجد تعليق .");
            		} else {
                		temp.put("comment", "التعليق : "+c.getString(c.getColumnIndex("comment")));
            		}
            		
            		// Overwritten on every row, so with several matches the shared text describes
            		// only the last one.
            		v_BodyTitle = c.getString(c.getColumnIndex("BodyTitle")) + " | " +c.getString(c.getColumnIndex("mname")); 
            		v_SystemBody = c.getString(c.getColumnIndex("SystemBody")).toString();
            		v_systemname = c.getString(c.getColumnIndex("systemname"));
            		v_Comment = c.getString(c.getColumnIndex("comment"));
            		
            		list.add(temp);
		    		} while(c.moveToNext());
		    	}
		    } 
	      SimpleAdapter adapter = new SimpleAdapter(
                  this, 
                  list,
                  R.layout.custom_row4, 
                  new String[] {"systemname", "BodyTitle","SystemBody","comment"}, 
                  new int[] {R.id.texm1,R.id.texm2,R.id.texm3,R.id.texm4} );
					this.setListAdapter(adapter);
					ListView lv = getListView();
					// Registering the list for context menus is what lets openContextMenu in
					// onListItemClick work, so a short tap shows the same menu as a long press.
					registerForContextMenu(lv);
					// onItemLongClick returns false, so the long press is not consumed and the
					// registered context menu still opens.
					lv.setOnItemLongClickListener(this);
					c.close();
					ksadb.close();
		  } catch (SQLiteException e) {
			  Toast.makeText(this, "Error", 67).show();
		  }
        
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		openContextMenu(l);
	}

	
	
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		

		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.favmenu, menu);
	}

	


	@Override
	  public boolean onContextItemSelected(MenuItem item) {
	      
		// Each branch tests a favmenu item id; any other id falls through to the superclass.
		if (item.getItemId() == R.id.sharewith2) {
			
			// v_BodyTitle already includes mname. The result reads "system | title | mname | body |
			// source".
			TextValue2 = v_systemname+" | "+v_BodyTitle+" | "+v_SystemBody
					+ " | " +"المصدر: دليل الأنظمة السعودية - هيئة التحقيق والادعاء العام";
		    // ACTION_SEND with text/plain offers the text through a chooser to any app that
		    // accepts shared plain text.
		    final Intent share = new Intent(Intent.ACTION_SEND);  
		    share.setType("text/plain");   
		    share.putExtra(Intent.EXTRA_TEXT, TextValue2);  
		    startActivity(Intent.createChooser(share, "Sharing2"));
		
		} else if (item.getItemId() == R.id.delmyfavorite) {
			
			String V1 = ((ksalaw)getApplication()).getSystemName();
			String V2 = ((ksalaw)getApplication()).getVMawad();
			String V3 = ((ksalaw)getApplication()).getMadahno();
			
			try {
				ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
				
				// Sets Fav to null for the matching row, which removes its favourite mark while
				// the article row itself stays in the table.
				ksadb.execSQL("UPDATE System_Body SET Fav = null WHERE systemname = ? AND BodyTitle = ? AND mname = ?;",
						new Object[] {String.valueOf(V1), String.valueOf(V2), String.valueOf(V3)});
		        ksadb.close();
		        
		        Toast.makeText(this, "تم الحذف من المفضلة ..", Toast.LENGTH_LONG).show();
		        
		        // startActivity without finish leaves this screen on the back stack beneath
		        // MyFavorite.
		        startActivity(new Intent(FinalMyFav.this, MyFavorite.class));
			
			} catch (SQLiteException e) {
				  Toast.makeText(this, "Error", 67).show();
			  }
		}; 
		
		
	    // The superclass's result is returned even when an item was handled here.
	    return super.onContextItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.tomainmenu, menu);
		return super.onCreateOptionsMenu(menu);
			}

		/**
		 * sSearch, systemf and getcomment come from the tomainmenu menu inflated in
		 * onCreateOptionsMenu.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.sSearch) {
				startActivity(new Intent(FinalMyFav.this,SearchResults.class));
			} else if (item.getItemId() == R.id.systemf) {
				startActivity(new Intent(FinalMyFav.this,StartupPage.class));
			} else if (item.getItemId() == R.id.getcomment) {
				dialog();
			}
			return super.onOptionsItemSelected(item);
		
		}


		
		public boolean onItemLongClick(AdapterView<?> list, View container,
				int position, long id) {
			// Returning false lets the long press go on to the context menu.
			return false;
		}

		public void dialog() {
			// The click listener captures this final local to find the comment field, so it is
			// separate from the d field.
			final Dialog d = new Dialog(this);
			d.setContentView(R.layout.commentadd);
			d.setTitle("التعليق");
			d.setCancelable(true);
			d.show();

			Button btnSaveComment = d.findViewById(R.id.btnAddComment);
			btnSaveComment.setOnClickListener(new View.OnClickListener() {
		    	
				public void onClick(View v) {
					String V1 = ((ksalaw)getApplication()).getSystemName();
					String V2 = ((ksalaw)getApplication()).getVMawad();
					String V3 = ((ksalaw)getApplication()).getMadahno();
					
					try {
						EditText ET = d.findViewById(R.id.editComment);
						ksadb = openOrCreateDatabase(path + DBNAME, MODE_PRIVATE, null);
						// The comment text is bound as an argument, so quotes and other characters
						// are stored as typed.
						ksadb.execSQL("UPDATE System_Body SET comment = ? WHERE systemname = ? AND BodyTitle = ? AND mname = ?;",
								new Object[] {ET.getText().toString(), String.valueOf(V1), String.valueOf(V2), String.valueOf(V3)});
				        ksadb.close();
				        // A new FinalMyFav rereads the row with the same three keys from the
				        // application object, so the saved comment appears.
				        startActivity(new Intent(FinalMyFav.this, FinalMyFav.class));
					
					} catch (SQLiteException e) {
						  Toast.makeText(FinalMyFav.this, "Error", 67).show();
					  }
		    	}
			});
		}
	 
}
