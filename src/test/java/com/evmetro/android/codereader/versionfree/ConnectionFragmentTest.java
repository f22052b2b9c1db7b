/*
 * Drives connections through MainActivityManager under Robolectric and checks the toolbar subtitle
 * where each status appears, along with whether both connect menu items are enabled. pairAdapter
 * sets up an enabled adapter with one bonded device named OBDII. subtitle waits for the background
 * connect thread before reading the text.
 */
package com.evmetro.android.codereader.versionfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.Menu;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConnectionFragmentTest {

	private BluetoothDevice pairAdapter() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("OBDII");
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		return device;
	}

	private String subtitle(MainActivityManager activity) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart (about 2 s), while the text still starts with
		// "Connecting". Each round runs queued main-thread posts so the worker thread's result can
		// arrive.
		for (int i = 0; i < 100 && activity.toolbar.getSubtitle().toString().startsWith("Connecting"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return activity.toolbar.getSubtitle().toString();
	}

	private void assertItemsEnabled(MainActivityManager activity, boolean enabled) {
		// Checks the drawer's connect item and the first options-menu item together.
		assertEquals(enabled, activity.navigationView.getMenu().findItem(R.id.nav_secure_connect_scan).isEnabled());
		assertEquals(enabled, activity.menu.getItem(0).isEnabled());
	}

	@Test
	public void optionsItemAndDrawerItemConnectToPairedAdapter() throws Exception {
		pairAdapter();
		// Runs the same flow from both entry points, with a fresh activity each round.
		for (int id : new int[] { R.id.action_settings, R.id.nav_secure_connect_scan }) {
			MainActivityManager activity = Robolectric.buildActivity(MainActivityManager.class).setup().get();
			// Runs the posted fragment transaction so that the ConnectionFragment exists before a
			// menu item is used.
			ShadowLooper.idleMainLooper();
			Menu menu = id == R.id.action_settings ? activity.toolbar.getMenu() : activity.navigationView.getMenu();
			menu.performIdentifierAction(id, 0);
			// Picks the only paired device in the chooser.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertTrue(subtitle(activity).contains("OBDII Adapter"));
			// After a successful connect, both items are disabled.
			assertItemsEnabled(activity, false);
		}
	}

	@Test
	public void eachFailureIsReportedAndLeavesItemsEnabled() throws Exception {
		MainActivityManager activity = Robolectric.buildActivity(MainActivityManager.class).setup().get();
		ShadowLooper.idleMainLooper();
		// Failures are taken in the order onSettingsSelected checks them: no adapter, adapter off,
		// nothing bonded, then a failed connect.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		activity.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
		assertEquals("No Bluetooth on this device", subtitle(activity));
		ShadowBluetoothAdapter.setIsBluetoothSupported(true);
		activity.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
		assertEquals("Bluetooth is off, please turn it on", subtitle(activity));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		activity.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
		assertEquals("No paired device, please pair the adapter first", subtitle(activity));
		// Pairs the device and closes a socket made for it. The test then expects the connect
		// attempt from the chooser to fail.
		pairAdapter().createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		activity.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Connection to OBDII failed", subtitle(activity));
		// A failed connect leaves both items enabled.
		assertItemsEnabled(activity, true);
	}
}
