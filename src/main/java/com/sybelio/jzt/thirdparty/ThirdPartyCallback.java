package com.sybelio.jzt.thirdparty;

/** Result of a third-party book session (opened, or failed with the SDK's code). */
public interface ThirdPartyCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
