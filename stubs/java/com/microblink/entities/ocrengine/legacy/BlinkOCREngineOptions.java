package com.microblink.entities.ocrengine.legacy;

import com.microblink.results.ocr.OcrFont;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Microblink BlinkID SDK (see README): the characters and sizes the engine may read. */
public class BlinkOCREngineOptions {
    /**
     * Nothing reads the whitelist or the height, so unlike in the SDK they limit nothing that
     * RegexParser reads.
     */
    private final Map<Character, OcrFont> whitelist = new HashMap<>();
    private int minimumCharHeight;

    public BlinkOCREngineOptions() {
    }

    public BlinkOCREngineOptions(BlinkOCREngineOptions other) {
        whitelist.putAll(other.whitelist);
        minimumCharHeight = other.minimumCharHeight;
    }

    public void addCharToWhitelist(char c, OcrFont font) {
        whitelist.put(c, font);
    }

    public void addUppercaseCharsToWhitelist(OcrFont font) {
        for (char c = 'A'; c <= 'Z'; c++) {
            addCharToWhitelist(c, font);
        }
    }

    public void addAllDigitsToWhitelist(OcrFont font) {
        for (char c = '0'; c <= '9'; c++) {
            addCharToWhitelist(c, font);
        }
    }

    public void setMinimumCharHeight(int minimumCharHeight) {
        this.minimumCharHeight = minimumCharHeight;
    }
}
