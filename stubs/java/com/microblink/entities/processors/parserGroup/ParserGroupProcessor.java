package com.microblink.entities.processors.parserGroup;

import com.microblink.entities.parsers.Parser;
import com.microblink.entities.processors.Processor;

/** Stand-in for the Microblink BlinkID SDK (see README): runs its parsers on the text of its region. */
public class ParserGroupProcessor extends Processor {
    private final Parser[] parsers;

    public ParserGroupProcessor(Parser... parsers) {
        this.parsers = parsers;
    }

    public Parser[] getParsers() {
        return parsers;
    }
}
