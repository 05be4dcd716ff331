package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * A bound device; only named as a type in DeviceInterface.
 */
public class MyDevice {
}
