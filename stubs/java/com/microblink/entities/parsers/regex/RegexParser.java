package com.microblink.entities.parsers.regex;

import com.microblink.entities.ocrengine.legacy.BlinkOCREngineOptions;
import com.microblink.entities.parsers.Parser;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): its result is Valid when the whole text
 * that the engine read in its region matches its regex.
 */
public class RegexParser extends Parser {
    private final String regex;
    private BlinkOCREngineOptions ocrEngineOptions = new BlinkOCREngineOptions();
    private String readText;

    public RegexParser(String regex) {
        this.regex = regex;
    }

    public BlinkOCREngineOptions getOcrEngineOptions() {
        return ocrEngineOptions;
    }

    /** The engine's OCR step: the text read in this parser's region, or null when none was read. */
    public void setReadText(String readText) {
        this.readText = readText;
    }

    public Result getResult() {
        boolean matches = readText != null && readText.matches(regex);
        return new Result(matches ? Result.State.Valid : Result.State.Empty);
    }

    /** A parser with the same regex and OCR options, and no text read yet. */
    @Override
    public RegexParser clone() {
        RegexParser copy = new RegexParser(regex);
        copy.ocrEngineOptions = new BlinkOCREngineOptions(ocrEngineOptions);
        return copy;
    }
}
