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

public enum LiveStatus implements WireEnum {
  LIVE_STATUS_NOT_START(0),

  LIVE_STATUS_START(1),

  LIVE_STATUS_STOP(2),

  LIVE_STATUS_ONLINE(3),

  LIVE_STATUS_PAUSED(4);

  public static final ProtoAdapter<LiveStatus> ADAPTER = ProtoAdapter.newEnumAdapter(LiveStatus.class);

  private final int value;

  LiveStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static LiveStatus fromValue(int value) {
    switch (value) {
      case 0: return LIVE_STATUS_NOT_START;
      case 1: return LIVE_STATUS_START;
      case 2: return LIVE_STATUS_STOP;
      case 3: return LIVE_STATUS_ONLINE;
      case 4: return LIVE_STATUS_PAUSED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
