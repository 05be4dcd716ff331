package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * Security question; only named as a type in ForgetPasswordView.
 */
public class Question {
}
