package com.example.kingsunlibrary.utils;

/** What the host app is told of payment: set through PayUtils.setShowMessage. */
public interface ShowMessage {
    void showSuccessMessage(String message);

    void showFailMessage(String message);

    void showBackGoPayMessage(String message);

    void showExchangeSuccessMessage(String message);
}
