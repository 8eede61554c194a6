package com.microblink.entities.detectors.quad.document;

/** Stand-in for the Microblink BlinkID SDK (see README): the shape of the document the detector looks for. */
public class DocumentSpecification {
    private final double aspectRatio;
    private final float tolerance;
    private double landscapeScale, landscapeTolerance, portraitScale, portraitTolerance;

    public DocumentSpecification(double aspectRatio, float tolerance) {
        this.aspectRatio = aspectRatio;
        this.tolerance = tolerance;
    }

    /**
     * Nothing reads these, so unlike in the SDK they shape no detection.
     */
    public void setLandscapeScale(double scale, double tolerance) {
        landscapeScale = scale;
        landscapeTolerance = tolerance;
    }

    public void setPortraitScale(double scale, double tolerance) {
        portraitScale = scale;
        portraitTolerance = tolerance;
    }
}
