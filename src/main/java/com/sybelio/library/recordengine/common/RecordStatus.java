package com.sybelio.library.recordengine.common;

/**
 * How a scored recording ended: stopped with a result, or with an error.
 */
public enum RecordStatus {
    RecordStop, RecordError
}
