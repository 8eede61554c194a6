package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Microblink BlinkID SDK (see README): the settings of a scan activity, saved in the intent that starts it. */
public abstract class UISettings {

    abstract Class<? extends Activity> getTargetActivity();

    abstract void saveToIntent(Intent intent);
}
