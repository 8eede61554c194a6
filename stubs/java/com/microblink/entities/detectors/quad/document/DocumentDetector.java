package com.microblink.entities.detectors.quad.document;

/** Stand-in for the Microblink BlinkID SDK (see README): finds a document of the given specification. */
public class DocumentDetector {
    private final DocumentSpecification documentSpecification;

    public DocumentDetector(DocumentSpecification documentSpecification) {
        this.documentSpecification = documentSpecification;
    }
}
