/*
 * Wire enum for the kind of a vote, with each constant carrying its protobuf number from 0 to 6;
 * ADAPTER encodes and decodes constants by that number, and getValue returns it.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoteType implements WireEnum {
  OTHER(0),

  /**
   * 单选题 - 四选一
   */
  SIGNLE_RIGHT_FOUR_CHOICE(1),

  /**
   * 单选题 - 多选一
   */
  SIGNLE_RIGHT_MULTIPLE_CHOICE(2),

  /**
   * 多选题
   */
  MULTIPLE_CHOICE(3),

  /**
   * 不设置正确答案
   */
  NO_RIGHT_CHOICE(4),

  NO_RIGHT_CHOICE_MULTI(5),

  NO_RIGHT_SURVEY(6);

  public static final ProtoAdapter<VoteType> ADAPTER = ProtoAdapter.newEnumAdapter(VoteType.class);

  private final int value;

  private VoteType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoteType fromValue(int value) {
    // Any number outside 0–6 maps to null, so callers must handle a null result.
    switch (value) {
      case 0: return OTHER;
      case 1: return SIGNLE_RIGHT_FOUR_CHOICE;
      case 2: return SIGNLE_RIGHT_MULTIPLE_CHOICE;
      case 3: return MULTIPLE_CHOICE;
      case 4: return NO_RIGHT_CHOICE;
      case 5: return NO_RIGHT_CHOICE_MULTI;
      case 6: return NO_RIGHT_SURVEY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
