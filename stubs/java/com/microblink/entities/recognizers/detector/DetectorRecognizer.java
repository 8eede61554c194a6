package com.microblink.entities.recognizers.detector;

import com.microblink.entities.detectors.quad.document.DocumentDetector;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.templating.TemplatingClass;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): a recognizer that finds a document with
 * its detector and classifies it with its templating classes. The engine reads the classes back.
 */
public class DetectorRecognizer extends Recognizer<DetectorRecognizer, Void> {
    private final DocumentDetector documentDetector;
    private TemplatingClass[] templatingClasses = new TemplatingClass[0];
    private boolean allowFlippedRecognition;

    public DetectorRecognizer(DocumentDetector documentDetector) {
        this.documentDetector = documentDetector;
    }

    public void setTemplatingClasses(TemplatingClass... templatingClasses) {
        this.templatingClasses = templatingClasses;
    }

    public TemplatingClass[] getTemplatingClasses() {
        return templatingClasses;
    }

    /**
     * Nothing reads this flag here, so unlike in the SDK it allows no upside-down recognition.
     */
    public void setAllowFlippedRecognition(boolean allowFlippedRecognition) {
        this.allowFlippedRecognition = allowFlippedRecognition;
    }
}
