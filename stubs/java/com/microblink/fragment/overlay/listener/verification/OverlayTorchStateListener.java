package com.microblink.fragment.overlay.listener.verification;

/** Stand-in for the Microblink BlinkID SDK (see README): told of the torch by the overlay. */
public interface OverlayTorchStateListener {
    void onTorchStateInitialised(boolean torchState);

    void onTorchStateChanged(boolean torchState);
}
