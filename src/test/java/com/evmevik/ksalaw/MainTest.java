/*
 * Checks Main with no database present: it installs the shipped data, lists seven labels, opens
 * the systems from position 0 and opens the guide from position 5.
 */
package com.evmevik.ksalaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Runs before and after each test, so Main always finds no file and installs it.
	 */
	@Before
	@After
	public void removeDatabase() {
		Pages.DB.delete();
	}

	@Test
	public void launcherInstallsTheDatabaseListsThePagesAndOpensTheSystems() {
		Main main = Pages.launch();
		assertTrue(Pages.DB.exists());
		assertEquals(7, main.getListAdapter().getCount());
		assertEquals("الأنظمة", Pages.text(main, 0, R.id.texlist1));
		assertEquals("عن البرنامج", Pages.text(main, 6, R.id.texlist1));

		StartupPage systems = Pages.tap(main, 0, StartupPage.class);
		assertEquals(2, systems.getListAdapter().getCount());
		// These names come from the shipped ksal.sql, because this test uses launch and not
		// launchWith.
		assertEquals("النظام الأول", Pages.text(systems, 0, R.id.texlist1));
		assertEquals("النظام الثاني", Pages.text(systems, 1, R.id.texlist1));
	}

	@Test
	public void guideShowsItsImage() {
		Guide guide = Pages.tap(Pages.launch(), 5, Guide.class);
		ImageView image = guide.findViewById(R.id.imageView1);
		// Checks that the image was created from R.drawable.guide.
		assertEquals(R.drawable.guide, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
