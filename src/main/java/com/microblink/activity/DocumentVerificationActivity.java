/*
 * Runs a document verification scan screen. It builds UI settings from the launching intent and
 * creates an overlay controller that drives the action bar title and a torch menu item through
 * listeners. It hosts a RecognizerRunnerFragment, which gets that controller through
 * getScanningOverlay. When scanning ends, the listener pauses the camera, sets the activity
 * result, writes the recognizer bundle into an intent and finishes. The torchOn field changes only
 * through controller callbacks, so the menu icon follows the state the controller reports.
 */
package com.microblink.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.fragment.overlay.listener.verification.OverlayTitleUpdateListener;
import com.microblink.fragment.overlay.listener.verification.OverlayTorchStateListener;
import com.microblink.fragment.overlay.verification.DocumentVerificationOverlayController;
import com.microblink.library.R;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.uisettings.DocumentVerificationUISettings;
import com.microblink.view.recognition.ScanResultListener;

public class DocumentVerificationActivity extends AppCompatActivity implements RecognizerRunnerFragment.ScanningOverlayBinder {

    private MenuItem torchMenuItem = null;
    private boolean torchOn = false;
    private DocumentVerificationOverlayController overlayController;
    private DocumentVerificationUISettings uiSettings;

    private RecognizerRunnerFragment mRecognizerRunnerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        uiSettings = new DocumentVerificationUISettings(intent);
        // Created before super.onCreate, so getScanningOverlay already has a non-null controller
        // to return when a restored fragment attaches inside super.onCreate.
        overlayController = new DocumentVerificationOverlayController(uiSettings, scanResultListener);

        // With an action bar present, the torch is toggled from the menu item, so the overlay's
        // own torch button is hidden.
        if (getSupportActionBar() != null) {
            overlayController.setShowTorchButton(false);
        }

        overlayController.setTorchStateListener(new OverlayTorchStateListener() {
            @Override
            public void onTorchStateInitialised(boolean torchState) {
                // A false initial state hides the menu item; in every case the torch starts as off
                // and the off icon is shown.
                if (torchMenuItem != null && !torchState) {
                    torchMenuItem.setVisible(false);
                }
                torchOn = false;
                updateTorchIcon(torchOn);
            }

            @Override
            public void onTorchStateChanged(boolean state) {
                torchOn = state;
                updateTorchIcon(torchOn);
            }
        });

        overlayController.setOverlayTitleUpdateListener(new OverlayTitleUpdateListener() {
            @Override
            public void onOverlayTitleUpdated(int titleRes) {
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(titleRes);
                }
            }
        });

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb_activity_document_verification);

        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only the first creation adds the fragment. After recreation the fragment manager has
        // already restored it, so it is looked up by its container id rather than added twice.
        if (savedInstanceState == null) {
            mRecognizerRunnerFragment = new RecognizerRunnerFragment();

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.recognizer_runner_view_container, mRecognizerRunnerFragment);
            fragmentTransaction.commit();
        } else {
            mRecognizerRunnerFragment = (RecognizerRunnerFragment) getFragmentManager().findFragmentById(R.id.recognizer_runner_view_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 37 is the item id of the torch toggle
        torchMenuItem = menu.add(Menu.NONE, 37, Menu.NONE, R.string.mb_action_torch);
        torchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Always shows the off icon, whatever torchOn holds at this point.
        updateTorchIcon(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case 37:
                // This only asks the controller to toggle the torch; torchOn and the icon change
                // later, when onTorchStateChanged reports the new state.
                overlayController.setTorchState(!torchOn);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateTorchIcon(final boolean on) {
        // Torch callbacks can arrive before the menu exists, and those updates are dropped;
        // onCreateOptionsMenu then sets the off icon.
        if (torchMenuItem == null) {
            return;
        }

        final int torchOnIcon = uiSettings.getTorchOnIconResourceID(R.drawable.mb_ic_flash_on_24dp);
        final int torchOffIcon = uiSettings.getTorchOffIconResourceID(R.drawable.mb_ic_flash_off_24dp);

        // The icon change is posted to the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                torchMenuItem.setIcon(on ? torchOnIcon : torchOffIcon);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the up button, through onOptionsItemSelected, return
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @NonNull
    @Override
    public ScanningOverlay getScanningOverlay() {
        return overlayController;
    }

    protected ScanResultListener scanResultListener = new ScanResultListener() {
        @Override
        public void onScanningDone(@NonNull RecognitionSuccessType state) {
            // Scanning is paused before the result is set and the activity finishes.
            mRecognizerRunnerFragment.getRecognizerRunnerView().pauseScanning();

            final Intent intent = new Intent();
            // PARTIAL is treated the same as SUCCESSFUL. UNSUCCESSFUL sets RESULT_CANCELED without
            // the intent, so the bundle saved below reaches the caller only in the other two
            // cases.
            switch (state) {
                case SUCCESSFUL:
                    setResult(RESULT_OK, intent);
                    break;
                case UNSUCCESSFUL:
                    setResult(RESULT_CANCELED);
                    break;
                case PARTIAL:
                    setResult(RESULT_OK, intent);
                    break;
            }
            saveRecognizerBundle(intent);

            finish();
        }
    };

    protected final void saveRecognizerBundle(Intent intent) {
        // When the settings hold no bundle, the result intent is left without one.
        RecognizerBundle recognizerBundle = uiSettings.getDocumentRecognizerBundle();
        if (recognizerBundle != null) {
            recognizerBundle.saveToIntent(intent);
        }
    }
}
