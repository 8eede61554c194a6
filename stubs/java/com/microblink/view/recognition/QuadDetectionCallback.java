package com.microblink.view.recognition;

import android.graphics.Point;

/** Stand-in for the Microblink BlinkID SDK (see README): told by the engine where it sees the document, in the view's coordinates. */
public interface QuadDetectionCallback {
    void onQuadDetection(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight);

    void onQuadDetectionFailed();
}
