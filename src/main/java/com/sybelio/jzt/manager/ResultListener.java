package com.sybelio.jzt.manager;

/** Hears a RequestLoader's answer: the answer object on success, one of the same type with its error code and message on failure. */
public interface ResultListener {
    void onSuccess(Object result);

    void onFailure(Object result);
}
