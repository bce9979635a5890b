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

public enum MediaLocationType implements WireEnum {
  MEDIA_LOCATION_UNKNOWN(0),

  MEDIA_LOCATION_MOVE(1),

  MEDIA_LOCATION_CLOSE(2);

  public static final ProtoAdapter<MediaLocationType> ADAPTER = ProtoAdapter.newEnumAdapter(MediaLocationType.class);

  private final int value;

  MediaLocationType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaLocationType fromValue(int value) {
    switch (value) {
      case 0: return MEDIA_LOCATION_UNKNOWN;
      case 1: return MEDIA_LOCATION_MOVE;
      case 2: return MEDIA_LOCATION_CLOSE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
