package com.talrevel.iknetbluetoothlibrary;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

/**
 * Stand-in for the blood-pressure meter's Bluetooth link service (a device): it takes the address to
 * connect to (start extra "PREFS_BLUETOOTH_PRE_ADDR_STRING" or broadcast com.action.ACTION_BT_CONNECT_TO
 * with "addr"), but no meter is reachable here, so every attempt is answered with
 * com.action.ACTION_BLUETOOTH_CONNECT = false and ConnectedBTAddress stays empty. Commands
 * (ACTION_BLUETOOTH_DATA_WRITE) go nowhere; ACTION_BT_DISCONNECT_TO stops the service.
 */
public class BluetoothService extends Service {
    /** 已连接的血压计地址, 未连接为 null */
    public static String ConnectedBTAddress;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.action.ACTION_BT_CONNECT_TO".equals(intent.getAction())) {
                notConnected();
            } else if ("com.action.ACTION_BT_DISCONNECT_TO".equals(intent.getAction())) {
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.action.ACTION_BT_CONNECT_TO");
        filter.addAction("com.action.ACTION_BT_DISCONNECT_TO");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notConnected();
        return START_NOT_STICKY;
    }

    private void notConnected() {
        Intent intent = new Intent("com.action.ACTION_BLUETOOTH_CONNECT");
        intent.setPackage(getPackageName());
        intent.putExtra("com.action.ACTION_BLUETOOTH_CONNECT_EXTRA_BOOLEAN", false);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
