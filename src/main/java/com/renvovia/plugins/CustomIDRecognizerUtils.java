package com.renvovia.plugins;

import com.microblink.entities.ocrengine.legacy.BlinkOCREngineOptions;
import com.microblink.results.ocr.OcrFont;

abstract class CustomIDRecognizerUtils {
    /**
     * Utility method that can be used to add all Croatian uppercase chars and digits
     * to the provided BlinkOCREngineOptions object.
     */
    static void addAllCroatianUppercaseCharsToWhitelist(BlinkOCREngineOptions ocrOptions) {
        ocrOptions.addUppercaseCharsToWhitelist(OcrFont.OCR_FONT_ANY);
        ocrOptions.addAllDigitsToWhitelist(OcrFont.OCR_FONT_ANY);
        // Š
        ocrOptions.addCharToWhitelist('\u0160', OcrFont.OCR_FONT_ANY);
        // Đ
        ocrOptions.addCharToWhitelist('\u0110', OcrFont.OCR_FONT_ANY);
        // Ž
        ocrOptions.addCharToWhitelist('\u017D', OcrFont.OCR_FONT_ANY);
        // Č
        ocrOptions.addCharToWhitelist('\u010C', OcrFont.OCR_FONT_ANY);
        // Ć
        ocrOptions.addCharToWhitelist('\u0106', OcrFont.OCR_FONT_ANY);
    }
}
