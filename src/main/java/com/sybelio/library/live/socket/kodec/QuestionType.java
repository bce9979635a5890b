/*
 * Wire enum of question kinds, where each constant carries the number written on the wire.
 * getValue gives that number out, fromValue maps a number back to its constant, and ADAPTER is
 * built from this enum class.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionType implements WireEnum {
    /**
     * 其他
     */
    TYPE_OTHER(0),

    /**
     * 投票
     */
    TYPE_VOTE(1),

    TYPE_VOICE(2),

    TYPE_SENTENCE(3);

    public static final ProtoAdapter<QuestionType> ADAPTER = ProtoAdapter.newEnumAdapter(QuestionType.class);

    private final int value;

    private QuestionType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static QuestionType fromValue(int value) {
        // For example, 2 maps to TYPE_VOICE, while any number outside 0 to 3, such as 7, reaches
        // default.
        switch (value) {
            case 0:
                return TYPE_OTHER;
            case 1:
                return TYPE_VOTE;
            case 2:
                return TYPE_VOICE;
            case 3:
                return TYPE_SENTENCE;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
