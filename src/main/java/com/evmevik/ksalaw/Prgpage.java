/*
 * Displays the static prgpage layout and has no other behavior.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.os.Bundle;

public class Prgpage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prgpage);

	}

}
