package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * Blood pressure reading; only named as a type in BloodPressureInterface.
 */
public class BPDetail {
}
