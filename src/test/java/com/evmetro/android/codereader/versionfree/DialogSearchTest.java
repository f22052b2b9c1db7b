/*
 * Exercises DialogSearch: entering a code and pressing search, picking a car make through
 * CarSelectListActivity, and how lookups fall back. search returns the description text shown
 * after the click. pickMake plays the list activity's round trip by hand, passing the list's
 * result back with receiveResult.
 */
package com.evmetro.android.codereader.versionfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogSearchTest {

	private static final String NOT_FOUND = "No description found for this code, please check on the internet or other source.";

	private DialogSearch dialog;

	@Before
	public void startAppThenDialog() {
		// Starting the main activity first sets MainActivityManager.mDtcCodeManager, as
		// MainActivityManagerTest checks.
		Robolectric.buildActivity(MainActivityManager.class).setup();
		dialog = Robolectric.buildActivity(DialogSearch.class).setup().get();
	}

	private String search(String code) {
		((EditText) dialog.findViewById(R.id.text)).setText(code);
		dialog.findViewById(R.id.search).performClick();
		return ((TextView) dialog.findViewById(R.id.textView1)).getText().toString();
	}

	private CarSelectListActivity pickMake(int logo) {
		dialog.findViewById(R.id.imageView_CarLogo).performClick();
		// The logo click started an activity. Its intent is reused to start the list and to
		// deliver the result.
		Intent request = shadowOf(dialog).getNextStartedActivity();
		CarSelectListActivity list = Robolectric.buildActivity(CarSelectListActivity.class, request).setup().get();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			// Each row is a map with an Integer under "logo". The row equal to the wanted drawable
			// is clicked, with its index as both position and id.
			if (((Map<?, ?>) list.getListAdapter().getItem(i)).get("logo").equals(logo)) {
				list.getListView().performItemClick(null, i, i);
			}
		}
		// Returns the list's result code and intent to the dialog as the system would.
		shadowOf(dialog).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		return list;
	}

	@Test
	public void searchShowsGenericDescriptionOfLowercaseCodeAndCancelCloses() {
		// Lowercase input still finds the generic P0300 description.
		assertEquals("Random/Multiple Cylinder Misfire Detected", search("p0300"));
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void pickedMakeIsShownAndSuffixesTheLookup() {
		CarSelectListActivity list = pickMake(R.drawable.ford2);
		// One row per logo.
		assertEquals(39, list.getListAdapter().getCount());
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(R.drawable.ford2, shadowOf(((ImageView) dialog.findViewById(R.id.imageView_CarLogo)).getDrawable()).getCreatedFromResId());
		// With Ford picked, P1000 finds a description that the unpicked lookup lacks (see the next
		// test).
		assertEquals("OBD-II Monitor Testing Not Complete", search("P1000"));
	}

	@Test
	public void lookupFallsBackToGenericThenToNotFound() {
		// With no make picked, P1000 has no description.
		assertEquals(NOT_FOUND, search("P1000"));
		pickMake(R.drawable.ford2);
		// P0171 still gets the generic text with Ford picked, while P0500 has neither.
		assertEquals("System Too Lean (Bank 1)", search("P0171"));
		assertEquals(NOT_FOUND, search("P0500"));
		// Picking the generic logo gives P1000 no description again.
		pickMake(R.drawable.car_generic2);
		assertEquals(NOT_FOUND, search("P1000"));
	}

	@Test
	public void malformedCodeShowsAlertAndClearsResult() {
		// A non-digit, a wrong first letter, too few characters and too many.
		for (String code : new String[] { "P0G12", "X0300", "P030", "P03000" }) {
			// A valid search comes first, so the empty result below proves the old text was
			// cleared.
			search("P0420");
			assertEquals("", search(code));
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			alert.dismiss();
		}
	}
}
