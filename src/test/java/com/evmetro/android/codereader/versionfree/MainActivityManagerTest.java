/*
 * Checks the main screen after launch: title, closed drawer, header text and images, the
 * ConnectionFragment in the content frame, and the code manager. It then drives the drawer toggle
 * and the back button. settle advances the clock and the drawer's scroll so that its slide
 * finishes inside a test.
 */
package com.evmetro.android.codereader.versionfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityManagerTest {

	@Test
	public void startShowsTitleHeaderAndConnectionFragment() throws Exception {
		// Cleared first, so the final assertion proves that starting the activity sets it.
		MainActivityManager.mDtcCodeManager = null;
		MainActivityManager activity = Robolectric.buildActivity(MainActivityManager.class).setup().get();
		// Runs the posted fragment transaction.
		ShadowLooper.idleMainLooper();
		String title = activity.getResources().getStringArray(R.array.nav_item_activity_titles)[0];
		assertEquals(title, activity.toolbar.getTitle());
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertEquals("BLUETOOTH \nCONNECTION", activity.adapterName.getText().toString());
		// The header images may appear after start, so this waits up to 100 rounds of 50 ms (about
		// 5 s).
		for (int i = 0; i < 100 && (activity.headerBackground.getDrawable() == null || activity.bluetoothImage.getDrawable() == null); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(activity.headerBackground.getDrawable());
		assertNotNull(activity.bluetoothImage.getDrawable());
		// The tag is MainActivityManager.connectionTitle, which PendingFragmentRunnable uses when
		// placing the fragment.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("Bluetooth Connection");
		assertTrue(fragment instanceof ConnectionFragment);
		assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.frame));
		assertNotNull(MainActivityManager.mDtcCodeManager);
	}

	@Test
	public void toggleOpensAndClosesDrawerAndBackClosesItBeforeLeaving() {
		MainActivityManager activity = Robolectric.buildActivity(MainActivityManager.class).setup().get();
		ArrayList<View> toggle = new ArrayList<>();
		// The toggle button is found by its open-drawer content description.
		activity.toolbar.findViewsWithText(toggle, activity.getString(R.string.openDrawer), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		toggle.get(0).performClick();
		settle(activity.drawerLayout);
		assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		toggle.get(0).performClick();
		settle(activity.drawerLayout);
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

		// Opened without animation, so only the back press can close it.
		activity.drawerLayout.openDrawer(GravityCompat.START, false);
		// The first back press closes the open drawer and keeps the activity; the second finishes
		// it.
		activity.onBackPressed();
		settle(activity.drawerLayout);
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// Robolectric draws no frames, so the drawer's slide is stepped here as each frame would.
	private static void settle(DrawerLayout drawer) {
		// 50 steps of 20 ms give the drawer 1 s of clock time to finish sliding.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
	}
}
