package com.microblink.view.recognition;

import android.content.Context;
import android.widget.FrameLayout;

import com.microblink.entities.recognizers.RecognizerBundle;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): the camera view that runs the engine. It
 * has no camera and reads no image; it holds what it is given, and whoever plays the engine reads
 * the bundle and calls the listeners through the getters.
 */
public class RecognizerRunnerView extends FrameLayout {
    private RecognizerBundle recognizerBundle;
    private ScanResultListener scanResultListener;
    private QuadDetectionCallback quadDetectionCallback;
    private boolean torchOn;
    private boolean scanningPaused;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public void setRecognizerBundle(RecognizerBundle recognizerBundle) {
        this.recognizerBundle = recognizerBundle;
    }

    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    public ScanResultListener getScanResultListener() {
        return scanResultListener;
    }

    public void setQuadDetectionCallback(QuadDetectionCallback quadDetectionCallback) {
        this.quadDetectionCallback = quadDetectionCallback;
    }

    public QuadDetectionCallback getQuadDetectionCallback() {
        return quadDetectionCallback;
    }

    /** The camera's torch. */
    public void setTorchState(boolean torchOn) {
        this.torchOn = torchOn;
    }

    /**
     * Only sets a flag that nothing reads; the SDK's view stops handing camera frames to its
     * recognizers.
     */
    public void pauseScanning() {
        scanningPaused = true;
    }
}
