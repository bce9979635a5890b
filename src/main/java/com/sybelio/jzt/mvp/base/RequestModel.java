package com.sybelio.jzt.mvp.base;

/** A model that loads from the server and reports to a RequestCallback. */
public interface RequestModel {
    interface RequestCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }
}
