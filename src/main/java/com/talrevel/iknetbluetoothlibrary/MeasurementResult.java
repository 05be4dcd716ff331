package com.talrevel.iknetbluetoothlibrary;

import java.io.Serializable;

/**
 * 测量结果封装类: BluetoothService 放进 com.action.ACTION_BLUETOOTH_DATA_READ 广播的 "result"
 */
public class MeasurementResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
