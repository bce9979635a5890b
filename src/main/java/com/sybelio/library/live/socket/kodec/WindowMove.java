/*
 * Wire protobuf message that pairs a window identifier string (tag 1) with an ordered list of
 * Point values (tag 2), each point written as its own tag-2 record. Decoding appends points in the
 * order they arrive and keeps unrecognised tags so that encode can write them back. Builder starts
 * with an empty mutable list, so a message built without points has an empty list, not null.
 * newBuilder copies the list back into a Builder for edits, and redact also runs Point's redaction
 * over every point.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class WindowMove extends com.squareup.wire.Message<WindowMove, WindowMove.Builder> {
  public static final ProtoAdapter<WindowMove> ADAPTER = new ProtoAdapter_WindowMove();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_WINDOW_ID = "";

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String window_id;

  @WireField(tag = 2, adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Point> points;

  public WindowMove(String window_id, List<Point> points) {
    this(window_id, points, ByteString.EMPTY);
  }

  public WindowMove(String window_id, List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.window_id = window_id;
    // equals, hashCode and toString use points without a null check, so the value stored here is
    // relied on to be non-null.
    this.points = com.squareup.wire.internal.Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.window_id = window_id;
    builder.points = com.squareup.wire.internal.Internal.copyOf("points", points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WindowMove)) return false;
    WindowMove o = (WindowMove) other;
    // List equality depends on order, so the same points in a different order make two messages
    // unequal; unknown fields are compared as well.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(window_id, o.window_id)
        && points.equals(o.points);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
      result = result * 37 + points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (window_id != null) builder.append(", window_id=").append(window_id);
    // An empty points list is left out of the text, so a WindowMove with only window_id "w1"
    // prints "WindowMove{window_id=w1}".
    if (!points.isEmpty()) builder.append(", points=").append(points);
    return builder.replace(0, 2, "WindowMove{").append('}').toString();
  }

  private static final class ProtoAdapter_WindowMove extends ProtoAdapter<WindowMove> {
    ProtoAdapter_WindowMove() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, WindowMove.class);
    }

    @Override
    public int encodedSize(WindowMove value) {
      // The repeated adapter counts one tag-2 record per point, so an empty list adds 0 bytes;
      // this must stay in step with encode.
      return (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(2, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WindowMove value) throws IOException {
      if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WindowMove decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.window_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record decodes a single Point and appends it, so three records give a
          // three-element list in arrival order.
          case 2: builder.points.add(Point.ADAPTER.decode(reader)); break;
          default: {
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WindowMove redact(WindowMove value) {
      Builder builder = value.newBuilder();
      // Redaction is applied element by element through Point.ADAPTER on the builder's list, and
      // then the unknown fields are dropped.
      com.squareup.wire.internal.Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<WindowMove, Builder> {
    public String window_id;

    public List<Point> points;

    public Builder() {
      points = com.squareup.wire.internal.Internal.newMutableList();
    }

    public Builder window_id(String window_id) {
      this.window_id = window_id;
      return this;
    }

    public Builder points(List<Point> points) {
      // Null elements are rejected up front; the builder then keeps the caller's list object
      // rather than its own.
      com.squareup.wire.internal.Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public WindowMove build() {
      return new WindowMove(window_id, points, super.buildUnknownFields());
    }
  }
}
