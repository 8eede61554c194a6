package com.microblink.entities.parsers;

/** Stand-in for the Microblink BlinkID SDK (see README): the base of the parsers of a template. */
public abstract class Parser {

    /** What a parser made of the text that the engine read in its region. */
    public static class Result {
        public enum State {
            Empty,
            Valid
        }

        private final State resultState;

        public Result(State resultState) {
            this.resultState = resultState;
        }

        public State getResultState() {
            return resultState;
        }
    }
}
