package com.microblink.uisettings.options;

import android.content.Intent;

/** Stand-in for the Microblink BlinkID SDK (see README): settings with a help screen. */
public interface HelpIntentUIOptions {
    void setHelpIntent(Intent helpIntent);
}
