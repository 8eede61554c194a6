/*
 * Turns the extras "recognizableType", "frontSide" and "aspectRatio" into a single recognizer and
 * scans with it on a library fragment that gets its overlay from this activity. The overlay
 * connects three pieces to the fragment's view: the shared recognizerBundle, the quad callback
 * that moves the on-screen frame, and the result listener that ends the activity. Each detected
 * quad sends its corners, plus the mask rectangle from getMaskRect, to frameOverlay and redraws
 * it. When scanning is done, the listener pauses the view, returns the same bundle saved into the
 * result intent (or a cancel), and finishes.
 */
package com.renvovia.plugins;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.cellc.DigID.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.DocumentFaceRecognizer;
import com.microblink.entities.recognizers.blinkid.MrtdRecognizer;
import com.microblink.entities.recognizers.blinkid.SouthAfricaIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.SouthAfricaIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.UaeDlBackRecognizer;
import com.microblink.entities.recognizers.blinkid.UaeDlFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.UaeIdBackRecognizer;
import com.microblink.entities.recognizers.blinkid.UaeIdFrontRecognizer;
import com.microblink.entities.recognizers.blinkid.UkdlRecognizer;
import com.microblink.entities.recognizers.blinkid.UsdlCombinedRecognizer;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.recognition.QuadDetectionCallback;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;

/**
 * Scans one side of the document type given in "recognizableType" and returns the recognizer
 * bundle, framing the detected document with {@link CustomRelativeLayout}.
 */
public class MyScanActivity extends AppCompatActivity implements RecognizerRunnerFragment.ScanningOverlayBinder {

    /**
     * Holds the one recognizer from createRecognizer. The view fills this same bundle while
     * scanning, and it is what gets written into the result intent, so the caller receives the
     * scanned state.
     */
    private RecognizerBundle recognizerBundle;
    /**
     * The document's width divided by its height, used only by getMaskRect. It is 1.6 when the
     * caller sends no extra.
     */
    private double aspectRatio;
    private CustomRelativeLayout frameOverlay;

    /**
     * Set on every onCreate, either newly made or found again after recreation; onScanningDone
     * needs it to reach the view and pause it.
     */
    private RecognizerRunnerFragment mRecognizerRunnerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        aspectRatio = intent.getDoubleExtra("aspectRatio", 1.6);
        // Created before super.onCreate, which restores saved fragments, so getScanningOverlay
        // already has a bundle to hand on then.
        recognizerBundle = new RecognizerBundle(createRecognizer(intent.getStringExtra("recognizableType"),
                intent.getBooleanExtra("frontSide", true)));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scan);
        frameOverlay = findViewById(R.id.frameOverlay);

        // After recreation the fragment manager has already put the fragment back into
        // scanContainer. It is therefore looked up rather than added a second time.
        if (savedInstanceState == null) {
            mRecognizerRunnerFragment = new RecognizerRunnerFragment();

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.scanContainer, mRecognizerRunnerFragment);
            fragmentTransaction.commit();
        } else {
            mRecognizerRunnerFragment = (RecognizerRunnerFragment) getFragmentManager().findFragmentById(R.id.scanContainer);
        }
    }

    /**
     * The type string must not be null, because a switch on a null String throws. frontSide only
     * matters for "Uaeid", "Uaedl" and "Said". Any string that is not listed, such as
     * "UsdlCombined", falls through to the default UsdlCombinedRecognizer.
     */
    private Recognizer<?, ?> createRecognizer(String type, boolean frontSide) {
        switch (type) {
            case "Saidold":
                // "Saidold" and "Asylum" get a detector recognizer from their custom classes
                // rather than a library recognizer. A fresh instance is made for each scan.
                return new SAOldIDCardCustomRecognizer().getDetectorRecognizer();
            case "Asylum":
                return new AsylumDocCustomRecognizer().getDetectorRecognizer();
            case "Mrtd":
                return new MrtdRecognizer();
            case "Uaeid":
                return frontSide ? new UaeIdFrontRecognizer() : new UaeIdBackRecognizer();
            case "Uaedl":
                return frontSide ? new UaeDlFrontRecognizer() : new UaeDlBackRecognizer();
            case "Ukdl":
                return new UkdlRecognizer();
            case "Said":
                return frontSide ? new SouthAfricaIdFrontRecognizer() : new SouthAfricaIdBackRecognizer();
            case "document":
                return new DocumentFaceRecognizer();
            default:
                return new UsdlCombinedRecognizer();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result has to be set before super.onBackPressed finishes the activity, so the
        // caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @NonNull
    @Override
    public ScanningOverlay getScanningOverlay() {
        // The fragment calls attachTo with its own view. Everything the scan needs is connected
        // here, so the bundle, listener and callback fields must already be set by that time.
        return new ScanningOverlay() {
            @Override
            public void attachTo(RecognizerRunnerView recognizerRunnerView) {
                recognizerRunnerView.setRecognizerBundle(recognizerBundle);
                recognizerRunnerView.setScanResultListener(scanResultListener);
                recognizerRunnerView.setQuadDetectionCallback(quadDetectionCallback);
            }
        };
    }

    /**
     * The document's frame on screen: centred, 90% of the overlay's width wide and width /
     * aspectRatio tall, scaled down to fit 90% of its height when taller.
     */
    private RectF getMaskRect() {
        // Example: a 320 x 414 overlay with ratio 0.75 gives width 288 and height 384. That is
        // more than 372.6, so height becomes 372.6 and width 279.45, which puts the rectangle at
        // left 20.275 and top 20.7.
        float width = frameOverlay.getWidth() * 0.9f;
        float height = (float) (width / aspectRatio);
        if (height > frameOverlay.getHeight() * 0.9f) {
            height = frameOverlay.getHeight() * 0.9f;
            width = (float) (height * aspectRatio);
        }
        float left = (frameOverlay.getWidth() - width) / 2;
        float top = (frameOverlay.getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Runs for each detection result. The corners are in view coordinates, and they are passed
     * together with the mask rectangle so the overlay can judge them against it; invalidate is
     * needed so onDraw runs again.
     */
    private final QuadDetectionCallback quadDetectionCallback = new QuadDetectionCallback() {
        @Override
        public void onQuadDetection(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
            frameOverlay.setRectCoord(topLeft, topRight, bottomLeft, bottomRight, getMaskRect());
            frameOverlay.invalidate();
        }

        @Override
        public void onQuadDetectionFailed() {
            // A failed detection puts the overlay back to its default frame. The overlay tests
            // show that it then draws no lines.
            frameOverlay.setRectCoordToDefault();
            frameOverlay.invalidate();
        }
    };

    protected ScanResultListener scanResultListener = new ScanResultListener() {
        @Override
        public void onScanningDone(@NonNull RecognitionSuccessType state) {
            // Pauses scanning so no further results arrive while the activity finishes.
            mRecognizerRunnerFragment.getRecognizerRunnerView().pauseScanning();

            // Only UNSUCCESSFUL cancels. SUCCESSFUL and PARTIAL both return RESULT_OK with the
            // bundle.
            if (state == RecognitionSuccessType.UNSUCCESSFUL) {
                setResult(RESULT_CANCELED);
            } else {
                Intent intent = new Intent();
                // The caller reads the recognizers back with RecognizerBundle.loadFromIntent on
                // this intent.
                recognizerBundle.saveToIntent(intent);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    };
}
