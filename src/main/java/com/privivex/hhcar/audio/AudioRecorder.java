/*
 * Records microphone audio to one fixed file on external storage through a single shared instance.
 * start builds a MediaRecorder lazily via setupRecorder, which deletes any earlier file at that
 * path, then prepares and starts it and returns an int result code. stop stops and releases the
 * recorder and nulls the field, so the next start builds a fresh one. The recording flag makes a
 * second start return RESULT_ALREADY_RECORDING while one is in progress.
 */
package com.privivex.hhcar.audio;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 封装录音实现
 */
public class AudioRecorder {

    /**
     * These codes are private, so callers can only compare against the raw values 1000 to 1003
     * that start returns.
     */
    private static final int RESULT_STARTED = 1000;
    private static final int RESULT_NO_SDCARD = 1001;
    private static final int RESULT_ALREADY_RECORDING = 1002;
    private static final int RESULT_FAILED = 1003;

    /**
     * Created on the first getInstance call. The method is synchronized so that concurrent first
     * calls share one object.
     */
    private static AudioRecorder instance;

    public MediaRecorder recorder;
    private boolean recording = false;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }

        return instance;
    }

    /**
     * 配置录音机
     */
    private void setupRecorder() {

        this.recorder = new MediaRecorder();
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // Only the latest recording is kept, because each setup removes the previous file at the
        // same path.
        File file = new File(StorageHelper.getRecordingPath());
        if (file.exists()) {
            file.delete();
        }

        this.recorder.setOutputFile(StorageHelper.getRecordingPath());
    }

    /**
     * Release the underlying recorder object.
     */
    private void releaseRecorder() {
        if (this.recorder != null) {
            // The flag is cleared before stop, so even if stop throws, the finally block still
            // releases the recorder and a later start is not refused.
            this.recording = false;

            try {
                this.recorder.stop();
            } finally {
                this.recorder.release();
                this.recorder = null;
            }
        }
    }

    /**
     * Start the recording.
     */
    public int start() {
        // Returns one of the RESULT codes. RESULT_FAILED means prepare or start threw. The
        // recorder is then released, so the next call builds a new one.
        int result = RESULT_FAILED;

        // The storage check comes first, so with no mounted storage start returns RESULT_NO_SDCARD
        // even while a recording is running.
        if (!StorageHelper.isExternalStorageMounted()) {
            result = RESULT_NO_SDCARD;
        } else {
            if (this.recording) {
                result = RESULT_ALREADY_RECORDING;
            } else {
                if (this.recorder == null) {
                    this.setupRecorder();
                }

                try {
                    this.recorder.prepare();
                    this.recorder.start();
                    this.recording = true;
                    result = RESULT_STARTED;
                } catch (Exception e) {
                    this.recorder.release();
                    this.recorder = null;
                }
            }

        }

        return result;
    }

    /**
     * Stop the recording, and release the recorder object.
     */
    public void stop() {
        this.releaseRecorder();
    }


}
