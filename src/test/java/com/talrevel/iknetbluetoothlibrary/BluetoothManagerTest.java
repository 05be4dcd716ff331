/*
 * Drives the BluetoothManager singleton with system broadcasts under Robolectric, recording each
 * listener callback as a text entry so the final list shows which callbacks ran and in what order.
 * The test sends discovery and link broadcasts by hand and idles the main looper to deliver them.
 * It then reads the service intent the manager started and runs BluetoothService from that intent
 * itself, because Robolectric only records started services.
 */
package com.talrevel.iknetbluetoothlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A found meter is handed to BluetoothService, also when the scan is restarted while it runs; with no meter
 * reachable nothing connects, and a disconnection is reported, also one before the transaction starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerTest {

	@Test
	public void findsMeterButStaysUnconnected() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric grants these on the shadow application, so permission checks made against
		// this context succeed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		List<String> events = new ArrayList<>();
		BluetoothManager bt = BluetoothManager.getInstance(app);
		bt.initSDK();
		BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
		// This disconnection is for a device other than the meter and is sent before
		// startBTAffair; the final list has no entry for it.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
		shadowOf(Looper.getMainLooper()).idle();
		bt.startBTAffair(new BluetoothManager.OnBTMeasureListener() {
			public void onFoundFinish(List<BluetoothDevice> devices) { events.add("found " + devices.size()); }
			public void onConnected(boolean isConnected, BluetoothDevice device) { events.add("connected " + isConnected); }
			public void onDisconnected(BluetoothDevice device) { events.add("disconnected " + device.getAddress()); }
			public void onPower(String power) { events.add("power"); }
			public void onRunning(String running) { events.add("running"); }
			public void onMeasureResult(MeasurementResult result) { events.add("result"); }
			public void onMeasureError() { events.add("error"); }
		});
		bt.searchBluetooth(); // scan again while the first scan runs: its cancelled round finishes first
		// This finish belongs to the cancelled round; the single found entry in the final list
		// shows that this round reports nothing.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(meter).setName("RBP-1601");
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		// Broadcasts wait on the main looper; idling delivers them to the registered receivers in
		// the order they were sent.
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow records startService calls, and the address extra shows that the found meter
		// is the device the manager passes on.
		Intent link = shadowOf(app).getNextStartedService();
		assertEquals("00:11:22:33:44:55", link.getStringExtra("PREFS_BLUETOOTH_PRE_ADDR_STRING"));
		// Calling create and then startCommand(0, 1) runs onCreate and then onStartCommand with no
		// flags and start id 1.
		Robolectric.buildService(BluetoothService.class, link).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(bt.isConnectBT());
		assertFalse(bt.startMeasure());
		bt.stopMeasure();
		// With no link, stopMeasure leaves this text as the latest toast.
		assertEquals("蓝牙设备已断开连接", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
		app.sendBroadcast(new Intent("com.action.ACTION_BLUETOOTH_CONNECT2")); // late link report after the list was cleared
		shadowOf(Looper.getMainLooper()).idle();
		// The exact list is one found report with one device, then the meter's disconnection, then
		// the connect broadcast reported as not connected.
		assertEquals(List.of("found 1", "disconnected 00:11:22:33:44:55", "connected false"), events);
		bt.stopBTAffair();
	}
}
