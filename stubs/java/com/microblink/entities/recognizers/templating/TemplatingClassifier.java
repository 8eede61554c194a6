package com.microblink.entities.recognizers.templating;

import android.os.Parcelable;
import android.support.annotation.NonNull;

/** Stand-in for the Microblink BlinkID SDK (see README): decides whether a document is of a class. */
public interface TemplatingClassifier extends Parcelable {
    boolean classify(@NonNull TemplatingClass classificationTarget);
}
