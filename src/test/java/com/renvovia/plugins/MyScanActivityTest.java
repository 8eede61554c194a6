/*
 * Robolectric tests for MyScanActivity. Each one opens the activity with the extras, reaches the
 * library view inside its fragment, and drives the view's result listener and quad callback
 * directly. They check which recognizer each type and side produces, how scan outcomes and back
 * turn into activity results, and which lines the frame overlay draws for detected corners inside
 * and outside the mask.
 */
package com.renvovia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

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
import com.microblink.entities.recognizers.detector.DetectorRecognizer;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.recognition.RecognizerRunnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyScanActivityTest {

    /**
     * A ratio of zero or less leaves the extra out, so the activity uses its default of 1.6.
     */
    private static MyScanActivity open(String type, boolean frontSide, double aspectRatio) {
        Intent intent = new Intent().putExtra("recognizableType", type).putExtra("frontSide", frontSide);
        if (aspectRatio > 0) {
            intent.putExtra("aspectRatio", aspectRatio);
        }
        return Robolectric.buildActivity(MyScanActivity.class, intent).setup().get();
    }

    private static RecognizerRunnerView view(MyScanActivity activity) {
        return ((RecognizerRunnerFragment) activity.getFragmentManager().findFragmentById(R.id.scanContainer)).getRecognizerRunnerView();
    }

    private static Recognizer<?, ?> recognizer(String type, boolean frontSide) {
        // The first recognizer in the bundle attached to the view is the one made by
        // createRecognizer.
        return view(open(type, frontSide, 0)).getRecognizerBundle().getRecognizers()[0];
    }

    @Test
    public void eachTypeAndSideGetsItsRecognizer() {
        // "UsdlCombined" has no case of its own and reaches the default branch.
        assertTrue(recognizer("UsdlCombined", true) instanceof UsdlCombinedRecognizer);
        assertTrue(recognizer("Mrtd", true) instanceof MrtdRecognizer);
        assertTrue(recognizer("Uaeid", true) instanceof UaeIdFrontRecognizer);
        assertTrue(recognizer("Uaeid", false) instanceof UaeIdBackRecognizer);
        assertTrue(recognizer("Uaedl", true) instanceof UaeDlFrontRecognizer);
        assertTrue(recognizer("Uaedl", false) instanceof UaeDlBackRecognizer);
        assertTrue(recognizer("Ukdl", true) instanceof UkdlRecognizer);
        assertTrue(recognizer("Said", true) instanceof SouthAfricaIdFrontRecognizer);
        assertTrue(recognizer("Said", false) instanceof SouthAfricaIdBackRecognizer);
        assertTrue(recognizer("document", true) instanceof DocumentFaceRecognizer);
        // The custom types can only be checked as detector recognizers, since they have no library
        // class of their own.
        assertTrue(recognizer("Saidold", true) instanceof DetectorRecognizer);
        assertTrue(recognizer("Asylum", true) instanceof DetectorRecognizer);
    }

    @Test
    public void scanResultIsReturnedAndFailureOrBackCancels() {
        MyScanActivity done = open("Mrtd", true, 1.4);
        Recognizer<?, ?> scanned = view(done).getRecognizerBundle().getRecognizers()[0];
        view(done).getScanResultListener().onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        RecognizerBundle returned = new RecognizerBundle();
        assertTrue(returned.loadFromIntent(shadowOf(done).getResultIntent()));
        // The result intent must carry the very recognizer that the view was scanning with.
        assertSame(scanned, returned.getRecognizers()[0]);

        MyScanActivity failed = open("Mrtd", true, 1.4);
        view(failed).getScanResultListener().onScanningDone(RecognitionSuccessType.UNSUCCESSFUL);
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

        MyScanActivity back = open("Mrtd", true, 1.4);
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    /** Records the lines that the frame overlay draws. */
    private static List<float[]> drawnLines(MyScanActivity activity) {
        final List<float[]> lines = new ArrayList<>();
        ((CustomRelativeLayout) activity.findViewById(R.id.frameOverlay)).onDraw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        });
        return lines;
    }

    @Test
    public void frameFollowsTheDetectedCornersInsideTheMask() {
        // The overlay is 320 x 414: a 0.75 document is scaled to 90% of the height, so the mask
        // spans x 20.3 to 299.7 and y 20.7 to 393.3.
        MyScanActivity activity = open("Saidold", true, 0.75);
        RecognizerRunnerView view = view(activity);

        // Every corner lies inside the mask's 20.3 to 299.7 by 20.7 to 393.3, so four lines are
        // drawn, and the first one ends at the top-right corner's x of 298.
        view.getQuadDetectionCallback().onQuadDetection(new Point(22, 22), new Point(298, 22), new Point(22, 392), new Point(298, 392));
        List<float[]> lines = drawnLines(activity);
        assertEquals(4, lines.size());
        assertEquals(298, lines.get(0)[2], 0);

        // These corners fall just outside the mask. The overlay then draws eight lines, each with
        // abs dx plus abs dy equal to 70, which are fixed-length marks rather than the detected
        // edges.
        view.getQuadDetectionCallback().onQuadDetection(new Point(19, 19), new Point(301, 19), new Point(19, 395), new Point(301, 395));
        lines = drawnLines(activity);
        // drawnLines starts a new list each time, so these eight lines come only from this
        // detection.
        assertEquals(8, lines.size());
        for (float[] line : lines) {
            assertEquals(70, Math.abs(line[2] - line[0]) + Math.abs(line[3] - line[1]), 0);
        }

        view.getQuadDetectionCallback().onQuadDetectionFailed();
        // After a failed detection the overlay draws nothing at all.
        assertEquals(0, drawnLines(activity).size());
    }
}
