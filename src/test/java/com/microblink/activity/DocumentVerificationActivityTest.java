/*
 * Robolectric tests for the library's DocumentVerificationActivity, driven the way the library's
 * callers drive it. open starts the activity through ActivityRunner and builds it from the intent
 * that was caught, and view reaches the RecognizerRunnerView inside its fragment. The tests check
 * that the caller's bundle and listener reach the view, that the torch menu item swaps its icon,
 * and how scan results, back and up turn into activity results.
 */
package com.microblink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.MrtdRecognizer;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.library.R;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.uisettings.ActivityRunner;
import com.microblink.uisettings.DocumentVerificationUISettings;
import com.microblink.view.recognition.RecognizerRunnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DocumentVerificationActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh recognizer.
     * The assertSame checks then require this exact object to come back, not a copy.
     */
    private final MrtdRecognizer recognizer = new MrtdRecognizer();

    /** Started as the SDK's callers start it, through ActivityRunner. */
    private DocumentVerificationActivity open(RecognizerBundle bundle) {
        // The caller is a plain activity. Robolectric records the intent that ActivityRunner
        // starts instead of launching anything, and that intent is used to build the activity
        // under test.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRunner.startActivityForResult(caller, 1, new DocumentVerificationUISettings(bundle));
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(DocumentVerificationActivity.class, started).setup().get();
    }

    private static RecognizerRunnerView view(DocumentVerificationActivity activity) {
        // The library places its fragment in recognizer_runner_view_container, and the view is
        // read from that fragment.
        return ((RecognizerRunnerFragment) activity.getFragmentManager().findFragmentById(R.id.recognizer_runner_view_container)).getRecognizerRunnerView();
    }

    @Test
    public void opensWithTheCallersBundleAndTheOverlayTitle() {
        DocumentVerificationActivity activity = open(new RecognizerBundle(recognizer));
        assertSame(recognizer, view(activity).getRecognizerBundle().getRecognizers()[0]);
        assertSame(activity.scanResultListener, view(activity).getScanResultListener());
        // The support action bar title has to come from the library's own string resource.
        assertEquals(activity.getString(R.string.mb_title_document_verification), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void torchMenuItemTogglesTheTorchAndItsIcon() {
        DocumentVerificationActivity activity = open(new RecognizerBundle(recognizer));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem torch = menu.findItem(37);
        // The icons are compared by the drawable resource they were created from: off at the
        // start, on after one selection, and off again after a second.
        assertEquals(R.drawable.mb_ic_flash_off_24dp, shadowOf(torch.getIcon()).getCreatedFromResId());

        activity.onOptionsItemSelected(torch);
        assertEquals(R.drawable.mb_ic_flash_on_24dp, shadowOf(torch.getIcon()).getCreatedFromResId());
        activity.onOptionsItemSelected(torch);
        assertEquals(R.drawable.mb_ic_flash_off_24dp, shadowOf(torch.getIcon()).getCreatedFromResId());
    }

    @Test
    public void scanDoneReturnsTheBundleAndFailureBackOrUpCancel() {
        // Both non-failing outcomes must finish with RESULT_OK and return the caller's own
        // recognizer through the result intent.
        for (RecognitionSuccessType success : new RecognitionSuccessType[]{RecognitionSuccessType.SUCCESSFUL, RecognitionSuccessType.PARTIAL}) {
            DocumentVerificationActivity activity = open(new RecognizerBundle(recognizer));
            view(activity).getScanResultListener().onScanningDone(success);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            RecognizerBundle returned = new RecognizerBundle();
            // loadFromIntent returns true only when the intent carries a saved bundle.
            assertTrue(returned.loadFromIntent(shadowOf(activity).getResultIntent()));
            assertSame(recognizer, returned.getRecognizers()[0]);
        }

        DocumentVerificationActivity failed = open(new RecognizerBundle(recognizer));
        view(failed).getScanResultListener().onScanningDone(RecognitionSuccessType.UNSUCCESSFUL);
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

        DocumentVerificationActivity back = open(new RecognizerBundle(recognizer));
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

        DocumentVerificationActivity up = open(new RecognizerBundle(recognizer));
        // A menu item with android.R.id.home stands in for the action bar's up button, which must
        // cancel and finish just as back does.
        up.onOptionsItemSelected(new RoboMenu(up).add(0, android.R.id.home, 0, "Up"));
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(up).getResultCode());

        // When no bundle is given, a finished scan still reports RESULT_OK, but the result intent
        // has no extras.
        DocumentVerificationActivity empty = open(null);
        view(empty).getScanResultListener().onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
        assertNull(shadowOf(empty).getResultIntent().getExtras());
    }
}
