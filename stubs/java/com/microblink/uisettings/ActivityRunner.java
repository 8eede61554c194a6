package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Microblink BlinkID SDK (see README): starts the scan activity of the given settings. */
public final class ActivityRunner {

    private ActivityRunner() {
    }

    public static void startActivityForResult(Activity activity, int requestCode, UISettings settings) {
        Intent intent = new Intent(activity, settings.getTargetActivity());
        settings.saveToIntent(intent);
        activity.startActivityForResult(intent, requestCode);
    }
}
