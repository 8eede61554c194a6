/*
 * Robolectric tests for IDSelectionActivity, the document picker. It is opened with the extras
 * "defaultCountry", "errorMsg" and "type", and its started activities are caught by the shadow and
 * run for real as CountrySelection or MyScanActivity. Their results are fed back with
 * receiveResult, so the tests follow the whole path: choose a country, choose a document, scan the
 * front, then the back when the document has two sides, and return a result.
 */
package com.renvovia.plugins.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cellc.DigID.R;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.SouthAfricaIdBackRecognizer;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.recognition.RecognitionSuccessType;
import com.renvovia.plugins.MyScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IDSelectionActivityTest {

    /**
     * Null arguments are still put as extras, holding null values.
     */
    private static IDSelectionActivity open(String country, String errorMsg, String type) {
        Intent intent = new Intent().putExtra("defaultCountry", country).putExtra("errorMsg", errorMsg).putExtra("type", type);
        return Robolectric.buildActivity(IDSelectionActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Plays the engine on a real MyScanActivity started with the given intent; returns its result. */
    private static ShadowActivity scan(Intent started, RecognitionSuccessType outcome) {
        MyScanActivity scan = Robolectric.buildActivity(MyScanActivity.class, started).setup().get();
        RecognizerRunnerFragment fragment = (RecognizerRunnerFragment) scan.getFragmentManager().findFragmentById(R.id.scanContainer);
        // The listener attached to the view is the activity's own, so calling it gives the same
        // result a real scan would.
        fragment.getRecognizerRunnerView().getScanResultListener().onScanningDone(outcome);
        return shadowOf(scan);
    }

    @Test
    public void screenFollowsCountryAndErrorMessage() {
        // "SA" relabels the drivingLicense row as the old booklet and shows the asylum row, the
        // last separator and the ID card row. A non-empty error message is shown.
        IDSelectionActivity sa = open("SA", "Document expired", null);
        assertEquals("SA", text(sa, R.id.countryLabel));
        assertEquals(View.VISIBLE, visibility(sa, R.id.errorMsg));
        assertEquals("Document expired", text(sa, R.id.errorMsg));
        assertEquals("Identity Card - Old Booklet", text(sa, R.id.drivingLicenseLabel));
        assertEquals(View.VISIBLE, visibility(sa, R.id.asylumDoc));
        assertEquals(View.VISIBLE, visibility(sa, R.id.lastSeparator));
        assertEquals(View.VISIBLE, visibility(sa, R.id.idCard));

        IDSelectionActivity uk = open("UK", "", null);
        // Both an empty and a null error message leave the view INVISIBLE, so it keeps its space
        // in the layout, and the same applies to the rows that only "SA" shows.
        assertEquals(View.INVISIBLE, visibility(uk, R.id.errorMsg));
        assertEquals("Driving License", text(uk, R.id.drivingLicenseLabel));
        assertEquals(View.INVISIBLE, visibility(uk, R.id.asylumDoc));
        assertEquals(View.INVISIBLE, visibility(uk, R.id.lastSeparator));
        assertEquals(View.INVISIBLE, visibility(uk, R.id.idCard));

        assertEquals(View.INVISIBLE, visibility(open("USA", null, null), R.id.errorMsg));

        uk.findViewById(R.id.closeButton).performClick();
        // The close button finishes the picker without setting a result.
        assertTrue(uk.isFinishing());
    }

    @Test
    public void changeCountryPicksFromTheListAndUpdatesTheRows() {
        IDSelectionActivity picker = open("UK", null, null);
        picker.findViewById(R.id.changeCountry).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CountrySelection.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(IDSelectionActivity.COUNTRY_SELECTION_REQUEST_CODE, started.requestCode);

        CountrySelection countries = Robolectric.buildActivity(CountrySelection.class, started.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getCount());
        // Position 3 is the last of the four countries and must be "South Africa".
        list.performItemClick(null, 3, 3);
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        Intent chosen = shadowOf(countries).getResultIntent();
        assertEquals("South Africa", chosen.getStringExtra("country"));

        // The rows change as soon as the result is delivered. The country label only reads "SA"
        // once the main looper has run, so that update is posted.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, chosen);
        assertEquals("Identity Card - Old Booklet", text(picker, R.id.drivingLicenseLabel));
        assertEquals(View.VISIBLE, visibility(picker, R.id.asylumDoc));
        assertEquals(View.VISIBLE, visibility(picker, R.id.idCard));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SA", text(picker, R.id.countryLabel));

        // Started with no intent. Back leaves RESULT_CANCELED and no result intent at all.
        CountrySelection back = Robolectric.buildActivity(CountrySelection.class).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }

    private static void assertScanStarted(Activity picker, String type, double aspectRatio) {
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MyScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(IDSelectionActivity.MY_BLINKID_REQUEST_CODE, started.requestCode);
        assertEquals(type, started.intent.getStringExtra("recognizableType"));
        assertTrue(started.intent.getBooleanExtra("frontSide", false));
        // Reading with a default of 0 makes a missing ratio fail this check, because every
        // first-side scan must send one.
        assertEquals(aspectRatio, started.intent.getDoubleExtra("aspectRatio", 0), 0);
    }

    @Test
    public void choosingADocumentStartsItsScan() {
        IDSelectionActivity usa = open("USA", null, null);
        usa.findViewById(R.id.drivingLicense).performClick();
        // USA gives UsdlCombined at 1.6 and the passport gives Mrtd at 1.4.
        assertScanStarted(usa, "UsdlCombined", 1.6);
        usa.findViewById(R.id.passport).performClick();
        assertScanStarted(usa, "Mrtd", 1.4);

        IDSelectionActivity uae = open("UAE", null, null);
        uae.findViewById(R.id.idCard).performClick();
        assertScanStarted(uae, "Uaeid", 1.6);

        IDSelectionActivity uk = open("UK", null, null);
        uk.findViewById(R.id.drivingLicense).performClick();
        assertScanStarted(uk, "Ukdl", 1.59);

        IDSelectionActivity sa = open("SA", null, null);
        sa.findViewById(R.id.drivingLicense).performClick();
        assertScanStarted(sa, "Saidold", 0.75);
        sa.findViewById(R.id.asylumDoc).performClick();
        assertScanStarted(sa, "Asylum", 0.7061);

        // With no country, both the ID card and the driving licence fall back to UsdlCombined at
        // 1.6.
        IDSelectionActivity noCountry = open(null, null, null);
        noCountry.findViewById(R.id.idCard).performClick();
        assertScanStarted(noCountry, "UsdlCombined", 1.6);
        noCountry.findViewById(R.id.drivingLicense).performClick();
        assertScanStarted(noCountry, "UsdlCombined", 1.6);
        // A "type" extra of "document" starts its scan as soon as the picker opens, with no click,
        // at ratio 0.7.
        assertScanStarted(open(null, null, "document"), "document", 0.7);
    }

    @Test
    public void twoSidedDocumentScansBothSidesThenReturnsTheResult() {
        IDSelectionActivity picker = open("SA", null, null);
        picker.findViewById(R.id.idCard).performClick();
        Intent front = shadowOf(picker).getNextStartedActivity();
        ShadowActivity frontScan = scan(front, RecognitionSuccessType.SUCCESSFUL);
        // The front scan's real result code and intent are handed back to the picker.
        shadowOf(picker).receiveResult(front, frontScan.getResultCode(), frontScan.getResultIntent());

        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals("Said", back.getStringExtra("recognizableType"));
        assertFalse(back.getBooleanExtra("frontSide", true));
        // The back-side request sends no ratio, so MyScanActivity uses its default of 1.6. The
        // picker stays open while the back is scanned.
        assertFalse(back.hasExtra("aspectRatio"));
        assertFalse(picker.isFinishing());

        // PARTIAL counts as success. The picker then finishes with RESULT_OK, the type, and only
        // the back side's bundle.
        ShadowActivity backScan = scan(back, RecognitionSuccessType.PARTIAL);
        shadowOf(picker).receiveResult(back, backScan.getResultCode(), backScan.getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Said", result.getStringExtra("recognizableType"));
        RecognizerBundle bundle = new RecognizerBundle();
        assertTrue(bundle.loadFromIntent(result));
        assertTrue(bundle.getRecognizers()[0] instanceof SouthAfricaIdBackRecognizer);
    }

    @Test
    public void oneSidedDocumentReturnsAtOnceAndACancelledScanStays() {
        IDSelectionActivity picker = open("UK", null, null);
        picker.findViewById(R.id.passport).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        // A failed scan comes back as RESULT_CANCELED. The picker shows a toast and stays open, so
        // the same request can be scanned again.
        ShadowActivity cancelled = scan(started, RecognitionSuccessType.UNSUCCESSFUL);
        shadowOf(picker).receiveResult(started, cancelled.getResultCode(), cancelled.getResultIntent());
        assertEquals("Scan cancelled!", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        ShadowActivity done = scan(started, RecognitionSuccessType.SUCCESSFUL);
        shadowOf(picker).receiveResult(started, done.getResultCode(), done.getResultIntent());
        assertTrue(picker.isFinishing());
        // A one-sided document such as the passport returns straight after its first successful
        // scan, tagged with its type.
        assertEquals("Mrtd", shadowOf(picker).getResultIntent().getStringExtra("recognizableType"));
    }
}
