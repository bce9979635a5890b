package com.sybelio.utils;

/**
 * Not enough free storage for the work.
 */
public class SpaceNotEnoughException extends Exception {

    public SpaceNotEnoughException(String message) {
        super(message);
    }
}
