package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

import com.microblink.activity.DocumentVerificationActivity;
import com.microblink.entities.recognizers.RecognizerBundle;

/** Stand-in for the Microblink BlinkID SDK (see README): the settings of DocumentVerificationActivity. */
public class DocumentVerificationUISettings extends BaseScanUISettings {
    private RecognizerBundle documentRecognizerBundle;

    public DocumentVerificationUISettings(RecognizerBundle documentRecognizerBundle) {
        this.documentRecognizerBundle = documentRecognizerBundle;
    }

    /** The settings saved in the intent; without a bundle in it, the bundle is null. */
    public DocumentVerificationUISettings(Intent intent) {
        RecognizerBundle bundle = new RecognizerBundle();
        if (bundle.loadFromIntent(intent)) {
            documentRecognizerBundle = bundle;
        }
    }

    public RecognizerBundle getDocumentRecognizerBundle() {
        return documentRecognizerBundle;
    }

    /** The torch icons are the defaults: nothing sets others. */
    public int getTorchOnIconResourceID(int defaultResourceID) {
        return defaultResourceID;
    }

    public int getTorchOffIconResourceID(int defaultResourceID) {
        return defaultResourceID;
    }

    @Override
    Class<? extends Activity> getTargetActivity() {
        return DocumentVerificationActivity.class;
    }

    @Override
    void saveToIntent(Intent intent) {
        if (documentRecognizerBundle != null) {
            documentRecognizerBundle.saveToIntent(intent);
        }
    }
}
