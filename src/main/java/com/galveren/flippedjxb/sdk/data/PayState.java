package com.galveren.flippedjxb.sdk.data;

/**
 * The purchase state of a book for the user, as the SDK's rights rows keep it (value()):
 * NOPAY not bought, WAITEAUTH bought and waiting for the rights check. valueOf(int) reads it
 * back, NOPAY for a number it does not know.
 */
public enum PayState {
    NOPAY(0),
    WAITEAUTH(1);

    private final int value;

    PayState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static PayState valueOf(int value) {
        for (PayState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NOPAY;
    }
}
