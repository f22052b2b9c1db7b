/*
 * Lets the user pick a paired Bluetooth device and opens an RFCOMM serial-port socket to it,
 * sending each status line to the hosting activity, which must implement StatusListener.
 * onSettingsSelected checks that an adapter exists, that it is on and that a device is bonded,
 * then shows a chooser. connect runs the blocking socket connect on a new thread, and post moves
 * the result to the main thread before report hands it to the activity. The connected socket stays
 * in mSocket until onDestroy closes it.
 */
package com.evmetro.android.codereader.versionfree;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Connects to a paired Bluetooth OBDII adapter over the serial port profile and reports each
 * status to the activity it is attached to.
 */
public class ConnectionFragment extends Fragment {

	public interface StatusListener {
		void onAdapterStatusChanged(String updatedText);
	}

	/**
	 * The standard Serial Port Profile service UUID.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by the connect thread and read on the main thread in onDestroy, hence volatile.
	 */
	private volatile BluetoothSocket mSocket;

	public void onSettingsSelected() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			report("No Bluetooth on this device");
			return;
		}
		if (!adapter.isEnabled()) {
			report("Bluetooth is off, please turn it on");
			return;
		}
		// Copied into a list so that the dialog's item index maps back to the same device.
		final List<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
		if (devices.isEmpty()) {
			report("No paired device, please pair the adapter first");
			return;
		}
		String[] names = new String[devices.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
		}
		new AlertDialog.Builder(getActivity()).setTitle("Select the adapter")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped row, which matches the order of names
						// and devices.
						connect(devices.get(which));
					}
				}).show();
	}

	private void connect(final BluetoothDevice device) {
		report("Connecting to " + device.getName() + "...");
		new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					// Blocks until it connects or throws IOException, which is why it runs off the
					// main thread.
					socket.connect();
					// Set only after connect succeeds, so a socket that failed to connect is not
					// kept.
					mSocket = socket;
					post("Connected to OBDII Adapter " + device.getName());
				} catch (IOException e) {
					post("Connection to " + device.getName() + " failed");
				}
			}
		}).start();
	}

	private void post(final String status) {
		// Status from the worker thread has to reach the activity on the main looper.
		mHandler.post(new Runnable() {
			public void run() {
				report(status);
			}
		});
	}

	private void report(String status) {
		// getActivity returns null once the fragment is detached, and the status is then dropped.
		// The cast throws if the activity does not implement StatusListener.
		StatusListener listener = (StatusListener) getActivity();
		if (listener != null) {
			listener.onAdapterStatusChanged(status);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
