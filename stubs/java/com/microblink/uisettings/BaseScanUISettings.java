package com.microblink.uisettings;

/** Stand-in for the Microblink BlinkID SDK (see README): settings that every scan activity has. */
public abstract class BaseScanUISettings extends UISettings {
    private boolean pinchToZoomAllowed;

    public void setPinchToZoomAllowed(boolean pinchToZoomAllowed) {
        this.pinchToZoomAllowed = pinchToZoomAllowed;
    }
}
