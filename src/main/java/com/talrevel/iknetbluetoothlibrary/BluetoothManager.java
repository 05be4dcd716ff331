/*
 * Drives a Bluetooth blood-pressure meter through broadcasts. A singleton wrapper over the
 * caller's context searches for devices, hands the chosen address to BluetoothService, and then
 * sends it hex command frames by intent. The caller registers the receiver with initSDK and then
 * calls startBTAffair, which either reports an existing connection and queries power, or starts
 * discovery. The receiver chains the remaining steps: a matching device ends discovery, the finish
 * broadcast connects to the first device found, the connect broadcasts send the connect and power
 * commands, enough power starts a measurement, and the result broadcast sends the stop command and
 * passes the result on. Connection state is read from the static
 * BluetoothService.ConnectedBTAddress.
 */
package com.talrevel.iknetbluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrevel.iknetbluetoothlibrary.util.FrameUtil;
import com.talrevel.iknetbluetoothlibrary.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager extends ContextWrapper
{
    /**
     * Compared with the integer parsed from the power broadcast, and only a value strictly above
     * it starts a measurement, so "3601" starts one and "3600" does not.
     */
    public static final int MIN_POWER = 3600; // 最小开启测量电压
    public static final int REQUEST_FINE_LOCATION = 101; // 查询地址请求码

    private static final String TAG = "BluetoothManager";

    /**
     * Shared manager and the context it was built from; getInstance compares mContext with each
     * new context to decide whether to rebuild.
     */
    private static BluetoothManager instance;
    private static Context mContext;

    private BluetoothAdapter _bluetooth; // 蓝牙控制器
    private MyReceiver myReceiver; // 广播接收器
    /**
     * 搜索到的设备
     */
    private List<BluetoothDevice> deviceList;

    /**
     * Counts DISCOVERY_FINISHED broadcasts in the current search, and only the broadcast that
     * brings it to exactly 1 is acted on; doSearch resets it to 0, or to -1 when it cancels a
     * running search.
     */
    private int onDiscoveryFinishedCount; // 搜索完成次数
    /**
     * Set only by startBTAffair; every receiver branch except the disconnect one calls it without
     * a null check, so startBTAffair has to run before those broadcasts arrive.
     */
    private OnBTMeasureListener mOnBTMeasureListener;

    /**
     * Callbacks are made from onReceive or from delayed Handler runnables; onFoundFinish receives
     * the live deviceList itself, which later searches and disconnects clear.
     */
    public interface OnBTMeasureListener {
        /**
         * 搜索完成回调
         * @param devices 搜索到的设备
         */
        void onFoundFinish(List<BluetoothDevice> devices);

        /**
         * 连接回调
         * @param isConnected 是否连接成功
         * @param device 连接的设备
         */
        void onConnected(boolean isConnected, BluetoothDevice device);

        /**
         * 断开回调
         * @param device 断开的设备
         */
        void onDisconnected(BluetoothDevice device);

        /**
         * 电量回调
         * @param power 电量
         */
        void onPower(String power);

        /**
         * 实时数据
         * @param running 血压的实时数据
         */
        void onRunning(String running);

        /**
         * 测量结果
         * @param result 测量结果封装类
         */
        void onMeasureResult(MeasurementResult result);

        /**
         * Called 8000 ms after an error-measure broadcast, right after the shutdown command has
         * been sent.
         */
        void onMeasureError();
    }

    /**
     * Also stores the context in the static mContext, so getInstance's next comparison and all
     * toasts and unregistering use the context of the latest instance; discovery starts with an
     * empty list and a zero finish count.
     */
    private BluetoothManager(Context context) {
        super(context);
        this._bluetooth = BluetoothAdapter.getDefaultAdapter();
        this.deviceList = new ArrayList<BluetoothDevice>();
        this.onDiscoveryFinishedCount = 0; // 搜索完成次数

        mContext = context;
    }

    /**
     * Returns the cached manager unless the given context's toString differs from the stored one,
     * in which case a fresh manager with an empty list and no receiver replaces it, so initSDK is
     * needed again on the new instance.
     */
    public static BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManager(context);
        } else {
            if (mContext != null && !mContext.toString().equals(context.toString())) {
                instance = new BluetoothManager(context);
            }
        }
        return instance;
    }

    /**
     * Must run before startBTAffair, since every step after discovery is driven by the broadcasts
     * this receiver listens for.
     */
    public void initSDK() {
        initReceiver();
    }

    /**
     * 启动蓝牙事务
     * @param onBTMeasureListener 蓝牙回调
     */
    public void startBTAffair(OnBTMeasureListener onBTMeasureListener) {
        // enable() is tried only when the adapter is off; the toast shows only if that request
        // also fails, and the listener is then left unset.
        if (!this._bluetooth.isEnabled() && !this._bluetooth.enable()) {
            Toast.makeText(mContext, "请打开蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            Log.v(TAG, "启动蓝牙事务");

            this.mOnBTMeasureListener = onBTMeasureListener;

            // A non-empty address means a device is already connected, so discovery is skipped and
            // the chain starts at the power query.
            if (!TextUtils.isEmpty(BluetoothService.ConnectedBTAddress)) {
                this.mOnBTMeasureListener.onConnected(true, _bluetooth.getRemoteDevice(BluetoothService.ConnectedBTAddress));
                startMeasure();
            } else {
                this.searchBluetooth();
            }
        }
    }

    /**
     * 结束蓝牙事务
     */
    public void stopBTAffair() {
        // unregisterReceiver throws IllegalArgumentException when myReceiver is not registered, so
        // this needs a prior initSDK and must not follow closeBT.
        mContext.unregisterReceiver(myReceiver);
        // Sent through the inherited ContextWrapper sendBroadcast, so the disconnect request needs
        // no listener or connection check here.
        sendBroadcast(new Intent(("com.action.ACTION_BT_DISCONNECT_TO")));
    }

    /**
     * 血压测量
     */
    public boolean startMeasure() {
        // Returns false without sending anything when no device is connected; true only means the
        // power query went out, and the start command follows later from the power broadcast.
        if (TextUtils.isEmpty(BluetoothService.ConnectedBTAddress)) {
            return false;
        }

        sendData("cc80020304040001"); // 发送查询电量指令

        Log.v(TAG, "发送查询电量指令：cc80020304040001");

        return true;
    }

    /**
     * 停止测量
     */
    public void stopMeasure() {
        if (TextUtils.isEmpty(BluetoothService.ConnectedBTAddress)) {
            Toast.makeText(mContext, getString(R.string.str_bt_notify_device_disconnection), Toast.LENGTH_SHORT).show();
        } else {
            sendData("cc80020301030003"); // 发送停止测量血压指令

            Log.v(TAG, "发送停止测量指令：cc80020301030003");
        }
    }

    /**
     * 检测是否连接血压计
     */
    public boolean isConnectBT() {
        return !TextUtils.isEmpty(BluetoothService.ConnectedBTAddress);
    }

    /**
     * 关闭蓝牙
     */
    public void closeBT() {
        // Both steps run 100 ms later on a Handler bound to the calling thread's Looper, so this
        // must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContext.unregisterReceiver(myReceiver); // 取消广播注册

                if (_bluetooth.isEnabled()) {
                    _bluetooth.disable();
                }
            }
        }, 100);
    }

    /**
     * 给血压计发送指令
     */
    private void sendData(String hexValue) {
        // Turns the hex text into raw bytes, two characters per byte, so "0a1f" becomes {0x0a,
        // 0x1f}; the frame is then broadcast as a byte-array extra on the write action.
        byte[] arg1 = hex2byte(hexValue.getBytes());

        Intent intent = new Intent("com.action.ACTION_BLUETOOTH_DATA_WRITE");
        intent.putExtra("com.action.ACTION_BLUETOOTH_DATA_EXTRA_BYTEARRAY", arg1);
        this.sendBroadcast(intent);
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        myReceiver = new MyReceiver();

        // The first six actions are the app's own com.action broadcasts and the last three are
        // standard Bluetooth ones; all of them feed the same MyReceiver.
        IntentFilter filter = new IntentFilter("com.action.ACTION_BLUETOOTH_CONNECT");
        filter.addAction("com.action.ACTION_BLUETOOTH_CONNECT2");
        filter.addAction("com.action.ACTION_BLUETOOTH_DATA_READ");
        filter.addAction("com.action.ACTION_BLUETOOTH_RUNNING");
        filter.addAction("com.action.ACTION_BLUETOOTH_POWER");
        filter.addAction("com.action.ACTION_ERROR_MEASURE");

        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");

        // Not exported on API 33+, so the custom com.action broadcasts must come from within this
        // app, while system Bluetooth broadcasts still arrive. Below 33 the custom actions are
        // taken only from senders holding the app's signature permission, the system's on their own.
        if (Build.VERSION.SDK_INT >= 33) {
            this.mContext.registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            IntentFilter own = new IntentFilter();
            IntentFilter system = new IntentFilter();
            // Sorts each action by its prefix, so ACTION_BLUETOOTH_POWER goes to own and
            // android.bluetooth.device.action.FOUND goes to system.
            for (int i = 0; i < filter.countActions(); i++) {
                (filter.getAction(i).startsWith("com.action.") ? own : system).addAction(filter.getAction(i));
            }
            this.mContext.registerReceiver(myReceiver, own, mContext.getPackageName() + ".permissions.MY_BROADCAST", null);
            this.mContext.registerReceiver(myReceiver, system);
        }
    }

    /**
     * Each action moves the measurement one step on, so the order in which these broadcasts arrive
     * sequences connect, power check, measurement and result.
     */
    private class MyReceiver extends BroadcastReceiver {
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.action.ACTION_BLUETOOTH_CONNECT".equals(action)) { // 连接成功时广播 ->
                // The connect command is sent only on a successful link; a false or missing extra
                // does nothing in this branch.
                boolean isConnect = intent.getBooleanExtra("com.action.ACTION_BLUETOOTH_CONNECT_EXTRA_BOOLEAN", false);

                if (isConnect) {
                    sendData("cc80020301010001"); // 发送连接血压计指令

                    Log.v(TAG, "发送连接血压计指令：cc80020301010001");
                }
            } else if ("com.action.ACTION_BLUETOOTH_CONNECT2".equals(action)) { // 血压计连接完成
                boolean isConnect = intent.getBooleanExtra("com.action.ACTION_BLUETOOTH_CONNECT_EXTRA_BOOLEAN", false);

                // Reports the discovered device at index 0, or null when the list has been
                // cleared before CONNECT2 arrives.
                mOnBTMeasureListener.onConnected(isConnect, deviceList.isEmpty() ? null : deviceList.get(0));

                if (isConnect) {
                    sendData("cc80020304040001"); // 发送查询电量指令

                    Log.v(TAG, "发送查询电量指令：cc80020304040001");
                }
            } else if ("com.action.ACTION_ERROR_MEASURE".equals(action)) { // 测量失败
                Log.v(TAG, "测量失败");
                // The shutdown command and onMeasureError are delayed by 8000 ms on a Handler of
                // the receiving thread, and each error broadcast schedules its own separate delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendData("cc80020301040004"); // 发送关机指令

                        Log.v(TAG, "发送关机指令：cc80020301040004");

                        mOnBTMeasureListener.onMeasureError();
                    }
                }, 8000);
            } else if ("com.action.ACTION_BLUETOOTH_POWER".equals(action)) { // 电量
                // Passed to onPower as received and then parsed as a decimal int, so a null or
                // non-numeric string makes parseInt throw before any start command is sent.
                String power = intent.getStringExtra("power");

                mOnBTMeasureListener.onPower(power);

                if (Integer.parseInt(power) > MIN_POWER) { // 电量足够开启测量
                    sendData("cc80020301020002"); // 发送启动测量指令

                    Log.v(TAG, "发送启动测量指令：cc80020301020002");
                }
            } else if ("com.action.ACTION_BLUETOOTH_RUNNING".equals(action)) { // 血压实时数据
                String running = intent.getStringExtra("running");

                // 血压实时数据回调
                mOnBTMeasureListener.onRunning(running);
            } else if ("com.action.ACTION_BLUETOOTH_DATA_READ".equals(action)) { // 测量结果返回
                postDataReadAction(context, intent);
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) { // 搜索到的设备
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

                String deviceName = device.getName() + "-" + device.getAddress();
                Log.v(TAG, "搜索到的设备：" + deviceName);

                // The prefix is the first three characters of "name-address", so a device named
                // "RBP1" gives "RBP" and one named "xBPz" gives "xBP", and both are accepted; a
                // device with no name gives "nul" and is rejected.
                String type = deviceName.substring(0, 3);
                if (check(device.getAddress()) && (type.equals("RBP") || type.contains("BP"))) { // 名称前缀为 RBP 或含 BP 的血压计
                    deviceList.add(device); // 添加搜索到的血压设备

                    // Cancelling on a match ends the search early, which leads to the
                    // DISCOVERY_FINISHED branch and a connection to the first device in the list.
                    if (_bluetooth.isDiscovering()) { // 停止搜索
                        _bluetooth.cancelDiscovery();
                    }
                }
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) { // 搜索完成
                // A normal search takes the count from 0 to 1 and is reported; a second finish
                // broadcast for the same search takes it to 2 and is ignored.
                if (++onDiscoveryFinishedCount == 1) { // 搜索完成  某些手机会出现 搜索完成两次
                    Log.v(TAG, "搜索完成-搜索到设备数量：" + deviceList.size());

                    mOnBTMeasureListener.onFoundFinish(deviceList);

                    if (deviceList.size() > 0) {
                        // Only the first device found is connected; with an empty list, only
                        // onFoundFinish is called.
                        connectToBT(deviceList.get(0).getAddress());
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) { // 蓝牙设备的连接状态的广播
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

                // The only branch that tolerates a missing listener, since system disconnect
                // broadcasts can arrive before startBTAffair has run.
                if (mOnBTMeasureListener != null) {
                    mOnBTMeasureListener.onDisconnected(device);
                }

                // After this clear, a later CONNECT2 broadcast reports a null device.
                deviceList.clear(); // 清空设备
            }
        }
    }

    /**
     * 连接到蓝牙
     * @param address 设备的mac地址
     */
    private void connectToBT(String address) {
        Log.v(TAG, "开始连接蓝牙：" + address);

        // A running service is told by broadcast to connect to the address; otherwise the service
        // is started with the address as an extra, so a running service is never started again
        // here.
        boolean isRunning = FrameUtil.isServiceRunning("com.talrevel.iknetbluetoothlibrary.BluetoothService", mContext);
        if (isRunning) {
            Intent intent = new Intent("com.action.ACTION_BT_CONNECT_TO");
            intent.putExtra("addr", address);
            mContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(mContext.getApplicationContext(), BluetoothService.class); // 获取Context上下文
            intent.putExtra("PREFS_BLUETOOTH_PRE_ADDR_STRING", address); // 传地址给BluetoothService
            mContext.startService(intent); // 开始意图服务
        }
    }

    private void postDataReadAction(Context context, Intent intent) {
        // When a result arrives, the stop command is sent before the listener receives the result.
        MeasurementResult result = (MeasurementResult) intent.getExtras().getSerializable("result");

        sendData("cc80020301030003"); // 发送停止测量血压指令

        Log.v(TAG, "发送停止测量指令：cc80020301030003");

        // 血压测量结果回调
        mOnBTMeasureListener.onMeasureResult(result);
    }

    public void searchBluetooth() {
        // Location permission is checked from API 23 (Android 6.0) on; below that, discovery
        // starts straight away.
        if (Build.VERSION.SDK_INT >= 23) { // 大于系统 6
            // 获取位置信息权限
            requestLocationPerm();
        } else {
            doDiscovery();
        }
    }

    /**
     * 获取位置信息权限
     */
    private void requestLocationPerm() {
        // 6.0才用动态权限
        if (!PermissionUtil.checkLocationPermission(this)) {
            // When permission is missing, only the request is made and discovery does not start,
            // so searchBluetooth has to be called again once the permission is granted.
            PermissionUtil.requestLocationPerm(mContext);
        } else {
            doDiscovery();
        }
    }

    /**
     * 搜索设备
     */
    private void doDiscovery() {
        // Resetting the count and list here lets each new search report onFoundFinish once and
        // connect to a fresh first device.
        this.onDiscoveryFinishedCount = 0; // 搜索完毕次数
        this.deviceList.clear(); // 清除搜索到的蓝牙列表

        if (!this._bluetooth.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
        } else {
            if (this._bluetooth.isDiscovering()) {
                this._bluetooth.cancelDiscovery(); // 取消搜索
                // The cancelled search's finish broadcast takes the count from -1 to 0 and is
                // ignored, and the new search's finish takes it to 1 and is reported.
                this.onDiscoveryFinishedCount = -1; // the cancelled round's finish broadcast is not counted
            }

            this._bluetooth.startDiscovery(); // 开始搜索

            Log.v(TAG, "开始搜索");
        }
    }

    /**
     * 判断地址是否重复
     * @param address 设备地址
     * @return false 重复 true 未重复
     */
    private boolean check(String address) {
        // Linear scan by MAC address that returns false on the first match, so each address is
        // added at most once per search.
        for (int i = 0, size = this.deviceList.size(); i < size; ++i) {
            if (this.deviceList.get(i).getAddress().equals(address)) {
                return false;
            }
        }
        return true;
    }

    private static byte[] hex2byte(byte[] b) {
        // Odd-length input logs an error and returns null, since every byte needs two hex digits.
        if (b.length % 2 != 0) {
            System.out.println("ERROR: 转化失败  le= " + b.length + " b:" + b.toString());
            return null;
        }

        int size = b.length / 2;
        byte b2[] = new byte[size];

        int i = 0;
        while (i < b.length) {
            // Each two-character slice is parsed as base 16 and narrowed to a byte, so "ff" parses
            // to 255 and is stored as -1.
            String tmp = new String(b, i, 2);
            b2[i / 2] = (byte) Integer.parseInt(tmp, 16);
            i += 2;
        }
        return b2;
    }
}
