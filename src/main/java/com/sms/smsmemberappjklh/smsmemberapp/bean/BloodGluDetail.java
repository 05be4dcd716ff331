package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * Blood glucose reading; only named as a type in BloodGluDetailInterface.
 */
public class BloodGluDetail {
}
