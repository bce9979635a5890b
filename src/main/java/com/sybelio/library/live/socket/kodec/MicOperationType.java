/*
 * Wire enum with two constants whose protocol numbers are 0 and 1; ADAPTER encodes a constant as
 * its number and decodes by that number.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MicOperationType
    implements WireEnum {
  MIC_ENABLE(0),
  MIC_FORBID(1);

  public static final ProtoAdapter<MicOperationType> ADAPTER = ProtoAdapter.newEnumAdapter(MicOperationType.class);

  private final int value;

  MicOperationType(int value) {
    this.value = value;
  }

  /**
   * Returns null for any other number.
   */
  public static MicOperationType fromValue(int value) {
    switch (value) {
      case 0: return MIC_ENABLE;
      case 1: return MIC_FORBID;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
