package com.sybelio.library.engine.e;

/**
 * Failure of the capture or the encoder (e.g. the microphone can't be opened).
 */
public class EncodeError {

    /** The microphone could not be opened or read. */
    public static final int MIC_ERROR = 33001;

    private final int code;

    public EncodeError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
