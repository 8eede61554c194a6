package com.microblink.uisettings.options;

/** Stand-in for the Microblink BlinkID SDK (see README): settings with a beep sound on a scan. */
public interface BeepSoundUIOptions {
    void setBeepSoundResourceID(int beepSoundResourceID);
}
