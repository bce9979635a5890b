/*
 * Holds a protocol buffer message for a point: signed x and y, a float width and an unsigned
 * 64-bit time, plus unrecognised bytes kept as unknown fields. Its ProtoAdapter writes each
 * non-null field under tags 1 to 4 and reads them back into a Builder, whose build produces the
 * immutable instance. MediaLocation embeds one under its tag 2 and calls this adapter for it. Null
 * means absent, and absent fields are skipped in encoding, equality, hashing and toString.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Point extends Message<Point, Point.Builder> {
  public static final ProtoAdapter<Point> ADAPTER = new ProtoAdapter_Point();

  private static final long serialVersionUID = 0L;

  /**
   * build does not fill in these DEFAULT_ values; an unset field stays null.
   */
  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  public static final Float DEFAULT_WIDTH = 0F;

  public static final Long DEFAULT_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float width;

  /**
   * UINT64 treats the long's bits as unsigned, so a negative long is written as a large unsigned
   * varint and read back as the same negative long.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  public Point(Integer x, Integer y, Float width, Long time) {
    this(x, y, width, time, okio.ByteString.EMPTY);
  }

  /**
   * Keeps the given references as they are; encode writes the unknown-field bytes back after the
   * four fields.
   */
  public Point(Integer x, Integer y, Float width, Long time, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
    this.width = width;
    this.time = time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.width = width;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Point)) return false;
    Point o = (Point) other;
    // Width is compared with Float.equals, so two NaN widths are equal while 0.0F and -0.0F are
    // not.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(x, o.x)
        && com.squareup.wire.internal.Internal.equals(y, o.y)
        && com.squareup.wire.internal.Internal.equals(width, o.width)
        && com.squareup.wire.internal.Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a computed 0 is not cached, so it is recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    if (width != null) builder.append(", width=").append(width);
    if (time != null) builder.append(", time=").append(time);
    return builder.replace(0, 2, "Point{").append('}').toString();
  }

  private static final class ProtoAdapter_Point extends ProtoAdapter<Point> {
    ProtoAdapter_Point() {
      super(FieldEncoding.LENGTH_DELIMITED, Point.class);
    }

    @Override
    public int encodedSize(Point value) {
      // Must match the byte count encode produces. INT32 sends a negative number as a ten-byte
      // varint, so x = -1 costs 11 bytes with its key, while x = 5 costs 2. A width always costs
      // 5: one key byte plus four fixed bytes.
      return (value.x != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.x) : 0)
          + (value.y != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.y) : 0)
          + (value.width != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.width) : 0)
          + (value.time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Point value) throws IOException {
      if (value.x != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      if (value.y != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      if (value.width != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.width);
      if (value.time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Point decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a tag seen twice leaves the later value in the
      // builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.x(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 2: {
            builder.y(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 3: {
            builder.width(ProtoAdapter.FLOAT.decode(reader));
            break;
          }
          case 4: {
            builder.time(ProtoAdapter.UINT64.decode(reader));
            break;
          }
          default: {
            // Tags other than 1 to 4 are read with the raw adapter for their wire type and kept,
            // so encode writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Point redact(Point value) {
      // All four fields are copied unchanged and only the unknown fields are dropped.
      // MediaLocation's redaction of its point depends on this.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable builder whose public fields newBuilder fills directly; the setters return the builder
   * so calls can be chained.
   */
  public static final class Builder extends Message.Builder<Point, Builder> {
    public Integer x;

    public Integer y;

    public Float width;

    public Long time;

    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    public Builder width(Float width) {
      this.width = width;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    @Override
    public Point build() {
      return new Point(x, y, width, time, super.buildUnknownFields());
    }
  }
}
