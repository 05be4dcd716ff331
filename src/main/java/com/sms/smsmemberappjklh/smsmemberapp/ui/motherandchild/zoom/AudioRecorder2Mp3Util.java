/*
 * The AudioRecord is created on the first startRecording and reused until close releases it. The
 * volatile recording flag is the only signal between the caller and the worker thread.
 * stopRecordingAndConvertFile joins that thread before it measures the raw file, so the header's
 * length matches the bytes that were written. The expected order is startRecording, then
 * stopRecordingAndConvertFile, then cleanFile and close.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Voice note recorder: startRecording() records the microphone (16 kHz mono 16-bit PCM) into the
 * raw file on a worker thread; stopRecordingAndConvertFile() stops and writes the playable file
 * at the second path. No MP3 encoder is on the class path, so that file holds the PCM in a WAV
 * (RIFF) container under the .mp3 name; MediaPlayer reads it by its content.
 */
public class AudioRecorder2Mp3Util {

    /**
     * Bit flags that cleanFile tests separately, so they can be combined.
     */
    public static final int RAW = 1;
    public static final int MP3 = 2;
    private static final int RATE = 16000;

    private final String rawPath;
    private final String mp3Path;
    private AudioRecord recorder;
    private Thread worker;
    private volatile boolean recording;

    public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public void startRecording() {
        // The minimum buffer size is used both for the recorder and for each read in the worker.
        final int bufferSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (recorder == null) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            return; // no microphone or no permission: nothing is recorded
        }
        recorder.startRecording();
        // Set before the thread starts, so its loop does not end on the first check.
        recording = true;
        worker = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try (OutputStream out = new FileOutputStream(rawPath)) {
                    while (recording) {
                        // A zero or negative count, which is an error code, is skipped rather than
                        // written.
                        int n = recorder.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        worker.start();
    }

    public void stopRecordingAndConvertFile() {
        recording = false;
        // worker is null if startRecording returned early or was never called; the recorder is
        // then not stopped, and the output gets a header over whatever raw file exists.
        if (worker != null) {
            try {
                // Joining makes sure the worker has closed the raw file before its length is read
                // below.
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
            recorder.stop();
        }
        File raw = new File(rawPath);
        // File.length() is 0 for a missing file, which gives a 44-byte, header-only output.
        int length = (int) raw.length();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(mp3Path))) {
            // WAV fields are little-endian while DataOutputStream writes big-endian, hence
            // reverseBytes on every number.
            out.writeBytes("RIFF");
            // The RIFF size counts everything after this field: 36 more header bytes plus the
            // data. One second of audio is 32000 bytes, so this field is 32036.
            out.writeInt(Integer.reverseBytes(36 + length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1)); // PCM
            out.writeShort(Short.reverseBytes((short) 1)); // mono
            out.writeInt(Integer.reverseBytes(RATE));
            // Byte rate is samples per second times 2 bytes per mono 16-bit sample: 16000 × 2 =
            // 32000.
            out.writeInt(Integer.reverseBytes(RATE * 2));
            // Block align is 2 bytes per frame; the next field gives 16 bits per sample.
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(length));
            if (raw.exists()) {
                try (InputStream in = new FileInputStream(raw)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the raw file (flag 1), the converted file (2) or both (3). */
    public void cleanFile(int flags) {
        if ((flags & RAW) != 0) {
            new File(rawPath).delete();
        }
        if ((flags & MP3) != 0) {
            new File(mp3Path).delete();
        }
    }

    /**
     * Releasing and nulling the recorder lets a later startRecording build a new one.
     */
    public void close() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
