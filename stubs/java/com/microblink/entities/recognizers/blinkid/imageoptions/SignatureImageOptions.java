package com.microblink.entities.recognizers.blinkid.imageoptions;

/** Stand-in for the Microblink BlinkID SDK (see README): a recognizer that can return this image. */
public interface SignatureImageOptions {
    void setReturnSignatureImage(boolean returnSignatureImage);
}
