/*
 * Shows the guide layout and nothing else; Main starts it from list position 5.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only inflates the guide layout, whose imageView1 shows the guide drawable.
 */
public class Guide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

	}

}
