package com.sms.smsmemberappjklh.smsmemberapp.voice.recog;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.Map;

/**
 * Speech recognition through the system SpeechRecognizer. One recognizer is created per instance
 * and reports to the given listener; release() frees it.
 */
public class MyRecognizer {
    private final SpeechRecognizer recognizer;

    public MyRecognizer(Context context, RecognitionListener listener) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(listener);
    }

    /**
     * Starts one Mandarin recognition session. Boolean, int and String params are passed on as
     * intent extras under their own keys.
     */
    public void start(Map<String, Object> params) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value != null) {
                intent.putExtra(entry.getKey(), value.toString());
            }
        }
        recognizer.cancel();
        recognizer.startListening(intent);
    }

    public void release() {
        recognizer.destroy();
    }
}
