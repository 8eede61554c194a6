package com.microblink.entities.recognizers.templating.dewarpPolicies;

/** Stand-in for the Microblink BlinkID SDK (see README): how the engine dewarps a region. */
public interface DewarpPolicy {
}
