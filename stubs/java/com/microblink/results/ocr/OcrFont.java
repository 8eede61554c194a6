package com.microblink.results.ocr;

/** Stand-in for the Microblink BlinkID SDK (see README): the fonts the engine reads. */
public enum OcrFont {
    OCR_FONT_ANY
}
