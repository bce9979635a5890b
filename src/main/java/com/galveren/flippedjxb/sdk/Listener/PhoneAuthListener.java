package com.galveren.flippedjxb.sdk.Listener;

/**
 * How the phone authorisation a module screen asked for ended.
 */
public interface PhoneAuthListener {
    void onPhoneAuthSuccess(String message);

    void onPhoneAuthError(String message);

    void onPhoneAuthCancle();
}
