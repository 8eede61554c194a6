package com.microblink.entities.recognizers.templating.dewarpPolicies;

/** Stand-in for the Microblink BlinkID SDK (see README): dewarps a region to a fixed height in pixels. */
public class FixedDewarpPolicy implements DewarpPolicy {
    private final int dewarpHeight;

    public FixedDewarpPolicy(int dewarpHeight) {
        this.dewarpHeight = dewarpHeight;
    }
}
