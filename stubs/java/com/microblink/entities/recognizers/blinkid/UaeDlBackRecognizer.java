package com.microblink.entities.recognizers.blinkid;

import com.microblink.entities.recognizers.Recognizer;

/** Stand-in for the Microblink BlinkID SDK (see README): a recognizer of the engine, which reads no image here. */
public class UaeDlBackRecognizer extends Recognizer<UaeDlBackRecognizer, Void> {
}
