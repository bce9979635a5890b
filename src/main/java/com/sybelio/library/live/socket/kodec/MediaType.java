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

public enum MediaType implements WireEnum {
  MEDIA_OTHER(0),

  MEDIA_VIDEO(1);

  public static final ProtoAdapter<MediaType> ADAPTER = ProtoAdapter.newEnumAdapter(MediaType.class);

  private final int value;

  MediaType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaType fromValue(int value) {
    switch (value) {
      case 0: return MEDIA_OTHER;
      case 1: return MEDIA_VIDEO;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
