/*
 * Lists the enum values carried by tag 1 of the award message, each paired with the number that
 * getValue reports for the wire.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SpecialAwardType implements WireEnum {
    OTHER_SPECIAL_AWARD(0),
    VIRTUAL_COMMODITY(1),
    REAL_COMMODITY(2),
    GIVE_TIME(3);

    public static final ProtoAdapter<SpecialAwardType> ADAPTER = ProtoAdapter.newEnumAdapter(SpecialAwardType.class);

    private final int value;

    SpecialAwardType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SpecialAwardType fromValue(int value) {
        switch (value) {
            case 0:
                return OTHER_SPECIAL_AWARD;
            case 1:
                return VIRTUAL_COMMODITY;
            case 2:
                return REAL_COMMODITY;
            case 3:
                return GIVE_TIME;
            default:
                // Any number outside 0 to 3 gives null rather than an exception, so callers must
                // check the result.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
