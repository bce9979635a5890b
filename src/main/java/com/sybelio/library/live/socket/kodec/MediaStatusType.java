// Code generated from src/main/proto/live.proto (Wire 2.2.0 layout); the message set is rebuilt
// from the fields the live classes read and write.
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.io.IOException;
import java.util.List;
import okio.ByteString;

public enum MediaStatusType implements WireEnum {
  MEDIA_START(0),

  MEDIA_PAUSE(1),

  MEDIA_CONTINUE(2),

  MEDIA_STOP(3);

  public static final ProtoAdapter<MediaStatusType> ADAPTER = ProtoAdapter.newEnumAdapter(MediaStatusType.class);

  private final int value;

  MediaStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaStatusType fromValue(int value) {
    switch (value) {
      case 0: return MEDIA_START;
      case 1: return MEDIA_PAUSE;
      case 2: return MEDIA_CONTINUE;
      case 3: return MEDIA_STOP;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
