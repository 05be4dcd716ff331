package com.sms.smsmemberappjklh.smsmemberapp.voice.recog.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Turns recognizer callbacks into handler messages: what 11 with the best recognised text in obj,
 * what 12 with an error description when recognition fails or hears nothing.
 */
public class MessageStatusRecogListener implements RecognitionListener {
    private static final int STATUS_FINISHED = 11;
    private static final int STATUS_ERROR = 12;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    private void send(int what, String text) {
        Message msg = Message.obtain(handler, what, text);
        msg.sendToTarget();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && texts.size() > 0) {
            send(STATUS_FINISHED, texts.get(0));
        } else {
            send(STATUS_ERROR, "没有识别到内容");
        }
    }

    @Override
    public void onError(int error) {
        send(STATUS_ERROR, "识别错误，错误码：" + error);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
