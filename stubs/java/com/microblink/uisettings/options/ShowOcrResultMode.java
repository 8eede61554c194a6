package com.microblink.uisettings.options;

/** Stand-in for the Microblink BlinkID SDK (see README): how the text being read is shown. */
public enum ShowOcrResultMode {
    ANIMATED_DOTS
}
