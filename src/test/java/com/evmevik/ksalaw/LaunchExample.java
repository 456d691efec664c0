/*
 * Resolves the package's launcher intent from the manifest, builds the activity that the intent
 * names with the intent itself, and prints the text of every TextView in its window, depth first.
 */
package com.evmevik.ksalaw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: does the launcher's part with Robolectric standing in for the device. It
 * resolves the MAIN/LAUNCHER intent from the manifest, starts that activity and prints the texts on
 * its screen. Run it with: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evmevik.ksalaw");
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> page = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		print(Robolectric.buildActivity(page, launcher).setup().get().getWindow().getDecorView());
	}

	/**
	 * Recurses through each ViewGroup in child order. A Button is a TextView, so its label is
	 * printed too.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
