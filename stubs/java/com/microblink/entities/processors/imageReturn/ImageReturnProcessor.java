package com.microblink.entities.processors.imageReturn;

import com.microblink.entities.processors.Processor;

/** Stand-in for the Microblink BlinkID SDK (see README): returns the image of its region, which the engine would fill. */
public class ImageReturnProcessor extends Processor {
}
