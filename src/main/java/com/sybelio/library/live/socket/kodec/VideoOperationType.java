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

public enum VideoOperationType implements WireEnum {
  VIDEO_ENABLE(0),

  VIDEO_FORBID(1);

  public static final ProtoAdapter<VideoOperationType> ADAPTER = ProtoAdapter.newEnumAdapter(VideoOperationType.class);

  private final int value;

  VideoOperationType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VideoOperationType fromValue(int value) {
    switch (value) {
      case 0: return VIDEO_ENABLE;
      case 1: return VIDEO_FORBID;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
