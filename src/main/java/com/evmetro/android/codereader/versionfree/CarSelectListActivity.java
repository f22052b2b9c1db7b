/*
 * Shows a list of car make logos and returns the tapped one's drawable id to the caller as the
 * "imageRscId" result extra. onCreate wraps each CAR_LOGOS entry in a one-key map so SimpleAdapter
 * can bind it to the car_logo view of a row. onListItemClick then indexes the same array by row
 * position, so row order and array order must stay the same.
 */
package com.evmetro.android.codereader.versionfree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the car logos that DialogSearch knows; the picked logo's drawable id goes back as the
 * "imageRscId" extra.
 */
public class CarSelectListActivity extends ListActivity {

	/**
	 * Row order on screen, with the generic logo at index 0. DialogSearchTest expects 39 rows, so
	 * adding or removing an entry breaks that count.
	 */
	private static final int[] CAR_LOGOS = { R.drawable.car_generic2, R.drawable.acura2, R.drawable.audi2,
			R.drawable.bmw2, R.drawable.buick2, R.drawable.cadillac2, R.drawable.chevrolet2, R.drawable.citroen2,
			R.drawable.dodge_chrysler_zeep2, R.drawable.fiat2, R.drawable.ford2, R.drawable.gm2, R.drawable.gmc2,
			R.drawable.honda2, R.drawable.huyndai2, R.drawable.infiniti2, R.drawable.isuzu2, R.drawable.jaguar2,
			R.drawable.kia2, R.drawable.land_rover2, R.drawable.lexus2, R.drawable.lincohn2, R.drawable.mazda2,
			R.drawable.mercedes2, R.drawable.mercury2, R.drawable.mini_cooper2, R.drawable.mitsubishi2,
			R.drawable.nissan2, R.drawable.oldsmobile2, R.drawable.opel2, R.drawable.peugoet2, R.drawable.pontiac2,
			R.drawable.sabaru2, R.drawable.saturn2, R.drawable.scoda2, R.drawable.seat2, R.drawable.toyota2,
			R.drawable.vauxhall2, R.drawable.volkswagen2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Map<String, Integer>> rows = new ArrayList<>();
		for (int logo : CAR_LOGOS) {
			// SimpleAdapter reads each row's value under the "logo" key and sets an int value
			// bound to an ImageView as its image resource.
			rows.add(Collections.singletonMap("logo", logo));
		}
		setListAdapter(new SimpleAdapter(this, rows, R.layout.car_list_item, new String[] { "logo" },
				new int[] { R.id.car_logo }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is both the row index and the array index because rows were built in array
		// order. For example, tapping the third row returns audi2.
		setResult(RESULT_OK, new Intent().putExtra("imageRscId", CAR_LOGOS[position]));
		finish();
	}
}
