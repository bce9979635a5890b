/*
 * Maps a stream's connection state to its protobuf enum number: DISCONNECTED is 0 and PUBLISHED is
 * 1. The Wire adapter encodes and decodes by that number.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StreamStatus
  implements WireEnum
{
  DISCONNECTED(0), PUBLISHED(1);

  public static final ProtoAdapter<StreamStatus> ADAPTER = ProtoAdapter.newEnumAdapter(StreamStatus.class);
  private final int value;

  private StreamStatus(int value)
  {
    this.value = value;
  }

  /**
   * Reverse of getValue. Any number other than 0 or 1 yields null rather than an exception.
   */
  public static StreamStatus fromValue(int value)
  {
    switch (value)
    {
    case 0:
      return DISCONNECTED;
    case 1:
      return PUBLISHED;
    default:
      return null;
    }
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
