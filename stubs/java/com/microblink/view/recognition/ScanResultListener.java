package com.microblink.view.recognition;

import android.support.annotation.NonNull;

import com.microblink.recognition.RecognitionSuccessType;

/** Stand-in for the Microblink BlinkID SDK (see README): told by the engine when a scan is done. */
public interface ScanResultListener {
    void onScanningDone(@NonNull RecognitionSuccessType recognitionSuccessType);
}
