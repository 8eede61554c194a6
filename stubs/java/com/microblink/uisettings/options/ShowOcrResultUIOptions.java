package com.microblink.uisettings.options;

/** Stand-in for the Microblink BlinkID SDK (see README): settings that show the text being read. */
public interface ShowOcrResultUIOptions {
    void setShowOcrResultMode(ShowOcrResultMode showOcrResultMode);
}
