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

/**
 * Same three field types as RtcRoomWindowLocation, but tag 1 is window_id and tag 2 is user_id.
 * Bytes from one class therefore decode with the identifiers swapped in the other.
 */
public final class StageOutWindow extends Message<StageOutWindow, StageOutWindow.Builder> {
  /**
   * Codec instance handed to Message by the constructor. All encoding and decoding of
   * StageOutWindow runs through the private adapter below.
   */
  public static final ProtoAdapter<StageOutWindow> ADAPTER = new ProtoAdapter_StageOutWindow();

  private static final long serialVersionUID = 0L;

  /**
   * Null means absent. A present empty string is still written, costing 2 bytes: a key byte and a
   * zero length.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String window_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * The nested Point is optional. When it is null, tag 3 is missing from the output entirely.
   */
  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER"
  )
  public final Point point;

  /**
   * Argument order is window_id, user_id. Callers moving code from RtcRoomWindowLocation must swap
   * the two strings.
   */
  public StageOutWindow(String window_id, String user_id, Point point) {
    this(window_id, user_id, point, ByteString.EMPTY);
  }

  public StageOutWindow(String window_id, String user_id, Point point, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.window_id = window_id;
    this.user_id = user_id;
    this.point = point;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.window_id = window_id;
    builder.user_id = user_id;
    builder.point = point;
    // The copy includes unknown bytes, so tags this class does not know are preserved through
    // newBuilder and build.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StageOutWindow)) return false;
    StageOutWindow o = (StageOutWindow) other;
    // Unknown fields are compared before the named fields, so messages differing only in
    // unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(window_id, o.window_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(point, o.point);
  }

  @Override
  public int hashCode() {
    // Zero in the cached field means no hash has been stored yet. A genuine zero result is simply
    // recomputed on later calls.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // For example, with unknown hash h and window_id hash w, the value after this line is h*37 +
      // w. Each later field multiplies by 37 again before adding its own hash.
      result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (point != null ? point.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (window_id != null) builder.append(", window_id=").append(window_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (point != null) builder.append(", point=").append(point);
    // The first appended part's ", " is overwritten by "StageOutWindow{". With no fields set, the
    // empty builder becomes "StageOutWindow{}".
    return builder.replace(0, 2, "StageOutWindow{").append('}').toString();
  }

  /**
   * Builder fields are public and mutable. The message built from them is immutable and does not
   * change if the builder is altered afterwards.
   */
  public static final class Builder extends Message.Builder<StageOutWindow, Builder> {
    public String window_id;

    public String user_id;

    public Point point;

    public Builder() {
    }

    public Builder window_id(String window_id) {
      this.window_id = window_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder point(Point point) {
      this.point = point;
      return this;
    }

    @Override
    public StageOutWindow build() {
      // All fields are optional, so build succeeds whatever combination is set.
      return new StageOutWindow(window_id, user_id, point, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StageOutWindow extends ProtoAdapter<StageOutWindow> {
    ProtoAdapter_StageOutWindow() {
      // Length-delimited framing is what lets this message be embedded as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, StageOutWindow.class);
    }

    @Override
    public int encodedSize(StageOutWindow value) {
      // Absent fields contribute zero. The total must match encode exactly, because a parent uses
      // it as this message's length prefix.
      return 0
          + (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(3, value.point) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StageOutWindow value) throws IOException {
      // Fields are written in tag order 1, 2, 3, skipping nulls.
      if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.point != null) Point.ADAPTER.encodeWithTag(writer, 3, value.point);
      // Unknown fields come last, in the order they were captured during decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StageOutWindow decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end with -1. A duplicate tag replaces the value read
      // earlier.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.window_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // Reads a nested length-delimited block and gets back a built Point.
          case 3: builder.point(Point.ADAPTER.decode(reader)); break;
          // Other tags are read using their declared wire type and stored verbatim, so they are
          // skipped cleanly and written back on encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token beginMessage returned. It closes the nested scope so the enclosing
      // reader continues at the right byte.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StageOutWindow redact(StageOutWindow value) {
      Builder builder = value.newBuilder();
      // Point is redacted through its own adapter, and unknown fields are dropped. Both string
      // identifiers pass through unchanged.
      if (builder.point != null) builder.point = Point.ADAPTER.redact(builder.point);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
