package com.microblink.fragment.overlay.verification;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.fragment.overlay.listener.verification.OverlayTitleUpdateListener;
import com.microblink.fragment.overlay.listener.verification.OverlayTorchStateListener;
import com.microblink.library.R;
import com.microblink.uisettings.DocumentVerificationUISettings;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): hands the view the settings' bundle and the
 * scan listener, and reports the torch and the title to its listeners. It draws nothing.
 */
public class DocumentVerificationOverlayController implements ScanningOverlay {
    private final DocumentVerificationUISettings settings;
    private final ScanResultListener scanResultListener;
    private boolean showTorchButton = true;
    private OverlayTorchStateListener torchStateListener;
    private OverlayTitleUpdateListener overlayTitleUpdateListener;
    private RecognizerRunnerView recognizerRunnerView;

    public DocumentVerificationOverlayController(DocumentVerificationUISettings settings, ScanResultListener scanResultListener) {
        this.settings = settings;
        this.scanResultListener = scanResultListener;
    }

    /**
     * Nothing reads this flag, since this controller draws no torch button; in the SDK it decides
     * whether one is shown.
     */
    public void setShowTorchButton(boolean showTorchButton) {
        this.showTorchButton = showTorchButton;
    }

    public void setTorchStateListener(OverlayTorchStateListener torchStateListener) {
        this.torchStateListener = torchStateListener;
    }

    public void setOverlayTitleUpdateListener(OverlayTitleUpdateListener overlayTitleUpdateListener) {
        this.overlayTitleUpdateListener = overlayTitleUpdateListener;
    }

    @Override
    public void attachTo(RecognizerRunnerView recognizerRunnerView) {
        this.recognizerRunnerView = recognizerRunnerView;
        recognizerRunnerView.setRecognizerBundle(settings.getDocumentRecognizerBundle());
        recognizerRunnerView.setScanResultListener(scanResultListener);
        torchStateListener.onTorchStateInitialised(true);
        overlayTitleUpdateListener.onOverlayTitleUpdated(R.string.mb_title_document_verification);
    }

    public void setTorchState(boolean on) {
        recognizerRunnerView.setTorchState(on);
        torchStateListener.onTorchStateChanged(on);
    }
}
