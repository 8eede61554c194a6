package com.renvovia.plugins.microblink;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.MrzImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.SignatureImageOptions;

/**
 * This class is used to enable all possible image extraction from processing.
 *
 */

class ImageSettings {

    /**
     * Enables all possible image extraction from processing result. This is to be done before
     * setting this recognizer to {@link RecognizerBundle}.
     *
     * @param recognizer the recognizer on which all image extraction should be enabled
     */
    public static Recognizer enableAllImages(Recognizer recognizer) {

        // Full document image
        if (recognizer instanceof FullDocumentImageOptions) {
            // Each option is checked on its own rather than with else-if, so a recognizer that
            // implements several interfaces gets every image type enabled.
            ((FullDocumentImageOptions) recognizer).setReturnFullDocumentImage(true);
        }

        // Face image
        if (recognizer instanceof FaceImageOptions) {
            ((FaceImageOptions) recognizer).setReturnFaceImage(true);
        }

        // Signature image
        if (recognizer instanceof SignatureImageOptions) {
            ((SignatureImageOptions) recognizer).setReturnSignatureImage(true);
        }

        // Enables the MRZ image.
        if (recognizer instanceof MrzImageOptions) {
            ((MrzImageOptions) recognizer).setReturnMrzImage(true);
        }

        // The same instance is returned, changed in place, so calls can be chained.
        return recognizer;
    }
}
