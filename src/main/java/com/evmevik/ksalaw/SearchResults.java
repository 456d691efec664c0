/*
 * Shows a search field drawn in a font loaded from the app's assets. When the search button is
 * pressed, it stores the typed text in the shared ksalaw application object and opens DoSearch.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SearchResults extends Activity {

	Typeface font1;
	TextView txt1;
	EditText edtxt;

	/**
	 * Runs only after onCreate has registered it on the button, so edtxt is already assigned when
	 * it is read here.
	 */
	private View.OnClickListener onSearch = new View.OnClickListener() {
		public void onClick(View v) {
			((ksalaw) SearchResults.this.getApplication())
			.setSearchText(edtxt.getText().toString());
			startActivity(new Intent(SearchResults.this, DoSearch.class));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.searchresults);
	    
	    Button btnS = findViewById(R.id.bSearch);
	    btnS.setOnClickListener(onSearch);
	    
	    
	    font1 = Typeface.createFromAsset(getAssets(), "afont.ttf");
	    edtxt = findViewById(R.id.txt2search);
	    edtxt.setTypeface(font1);
	   
	}
}
