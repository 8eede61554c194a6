package com.microblink.entities.processors;

/** Stand-in for the Microblink BlinkID SDK (see README): the base of what a processor group runs. */
public abstract class Processor {
}
