package com.microblink.entities.parsers.date;

import com.microblink.entities.parsers.Parser;

/** Stand-in for the Microblink BlinkID SDK (see README): a parser of dates, which the engine would fill. */
public class DateParser extends Parser {
}
