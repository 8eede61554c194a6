package com.microblink.entities.recognizers;

/** Stand-in for the Microblink BlinkID SDK (see README): the base of every recognizer. The type parameters stand for the recognizer and its result; the stand-in uses neither. */
public abstract class Recognizer<R, T> {
}
