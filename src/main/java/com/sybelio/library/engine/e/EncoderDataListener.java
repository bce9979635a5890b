package com.sybelio.library.engine.e;

/**
 * Gets the encoded audio as it is produced.
 */
public interface EncoderDataListener {

    void appendEncoded(byte[] data, int offset, int length);
}
