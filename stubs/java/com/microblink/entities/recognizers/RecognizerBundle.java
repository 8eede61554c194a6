package com.microblink.entities.recognizers;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): the recognizers of one scan. Both ends of
 * an intent run in one process here, so saveToIntent keeps the recognizers in a static map under a
 * number that it puts in the intent, and loadFromIntent takes them back by that number.
 */
public class RecognizerBundle {
    private static final String EXTRA_BUNDLE_ID = "com.microblink.entities.recognizers.RecognizerBundle";
    private static final Map<Integer, Recognizer<?, ?>[]> savedRecognizers = new HashMap<>();

    private Recognizer<?, ?>[] recognizers;

    public RecognizerBundle(Recognizer<?, ?>... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer<?, ?>[] getRecognizers() {
        return recognizers;
    }

    public void saveToIntent(Intent intent) {
        synchronized (savedRecognizers) {
            int id = savedRecognizers.size() + 1;
            savedRecognizers.put(id, recognizers);
            intent.putExtra(EXTRA_BUNDLE_ID, id);
        }
    }

    /**
     * Takes back the recognizers saved in the intent; returns false and keeps its own when the
     * intent holds none.
     */
    public boolean loadFromIntent(Intent intent) {
        synchronized (savedRecognizers) {
            Recognizer<?, ?>[] saved = savedRecognizers.get(intent.getIntExtra(EXTRA_BUNDLE_ID, 0));
            if (saved == null) {
                return false;
            }
            recognizers = saved;
            return true;
        }
    }
}
