package com.microblink.recognition;

/** Stand-in for the Microblink BlinkID SDK (see README): how a scan ended. */
public enum RecognitionSuccessType {
    SUCCESSFUL,
    UNSUCCESSFUL,
    PARTIAL
}
