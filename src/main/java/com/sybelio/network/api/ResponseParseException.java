package com.sybelio.network.api;

/**
 * An answer body that could not be read.
 */
public class ResponseParseException extends Exception {

    public ResponseParseException(String message) {
        super(message);
    }
}
