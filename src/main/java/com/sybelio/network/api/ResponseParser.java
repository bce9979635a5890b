package com.sybelio.network.api;

/**
 * Turns a server's answer body into the answer object of a request.
 */
public interface ResponseParser<R> {

    R parse(String responseText) throws ResponseParseException;
}
