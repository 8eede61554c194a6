package com.microblink.fragment.overlay.listener.verification;

/** Stand-in for the Microblink BlinkID SDK (see README): told of the overlay's title. */
public interface OverlayTitleUpdateListener {
    void onOverlayTitleUpdated(int titleRes);
}
