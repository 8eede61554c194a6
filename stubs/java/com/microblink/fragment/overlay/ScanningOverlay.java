package com.microblink.fragment.overlay;

import com.microblink.view.recognition.RecognizerRunnerView;

/** Stand-in for the Microblink BlinkID SDK (see README): what the fragment hands its view to. */
public interface ScanningOverlay {
    void attachTo(RecognizerRunnerView recognizerRunnerView);
}
