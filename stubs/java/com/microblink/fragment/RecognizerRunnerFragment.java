package com.microblink.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.view.recognition.RecognizerRunnerView;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): shows a RecognizerRunnerView and hands it
 * to the overlay of its activity, which must be a ScanningOverlayBinder.
 */
public class RecognizerRunnerFragment extends Fragment {

    public interface ScanningOverlayBinder {
        @NonNull
        ScanningOverlay getScanningOverlay();
    }

    private RecognizerRunnerView recognizerRunnerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recognizerRunnerView = new RecognizerRunnerView(getActivity());
        ((ScanningOverlayBinder) getActivity()).getScanningOverlay().attachTo(recognizerRunnerView);
        return recognizerRunnerView;
    }

    public RecognizerRunnerView getRecognizerRunnerView() {
        return recognizerRunnerView;
    }
}
