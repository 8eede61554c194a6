package com.microblink.entities.recognizers.templating.dewarpPolicies;

/** Stand-in for the Microblink BlinkID SDK (see README): dewarps a region to a resolution in dots per inch. */
public class DPIBasedDewarpPolicy implements DewarpPolicy {
    private final int desiredDPI;

    public DPIBasedDewarpPolicy(int desiredDPI) {
        this.desiredDPI = desiredDPI;
    }
}
