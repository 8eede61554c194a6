package com.microblink.entities.recognizers.templating;

import com.microblink.entities.processors.Processor;
import com.microblink.entities.recognizers.templating.dewarpPolicies.DewarpPolicy;
import com.microblink.geometry.Rectangle;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): the processors that the engine runs on one
 * region of a dewarped document.
 */
public class ProcessorGroup {
    private final Rectangle location;
    private final DewarpPolicy dewarpPolicy;
    private final Processor[] processors;

    public ProcessorGroup(Rectangle location, DewarpPolicy dewarpPolicy, Processor... processors) {
        this.location = location;
        this.dewarpPolicy = dewarpPolicy;
        this.processors = processors;
    }

    public Processor[] getProcessors() {
        return processors;
    }
}
