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
 * Five nullable fields: two strings, a nested Point and two boxed integers. Each one is encoded
 * only when non-null.
 */
public final class StageP2P extends Message<StageP2P, StageP2P.Builder> {
  public static final ProtoAdapter<StageP2P> ADAPTER = new ProtoAdapter_StageP2P();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 and 2 are length-delimited strings. For example, window_id "w1" costs 4 bytes: 1 key
   * byte, 1 length byte and 2 bytes of text.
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
  public final String teacher_id;

  /**
   * Tag 3 is a nested Point handled entirely by Point.ADAPTER.
   */
  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER"
  )
  public final Point point;

  /**
   * INT32 is a plain varint, so a negative width is sign-extended and costs 10 value bytes. For
   * example, 640 takes 2 value bytes plus 1 key byte, 3 in all.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * Boxed so that a missing height (null) is distinguishable from a height of 0. A 0 that is
   * present is still written, costing 2 bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  /**
   * Positional order is window_id, teacher_id, point, width, height. The two Integer arguments can
   * be swapped without a compile error.
   */
  public StageP2P(String window_id, String teacher_id, Point point, Integer width, Integer height) {
    this(window_id, teacher_id, point, width, height, ByteString.EMPTY);
  }

  /**
   * The unknownFields argument keeps tags this class does not know, so decoding and re-encoding
   * does not lose them.
   */
  public StageP2P(String window_id, String teacher_id, Point point, Integer width, Integer height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.window_id = window_id;
    this.teacher_id = teacher_id;
    this.point = point;
    this.width = width;
    this.height = height;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.window_id = window_id;
    builder.teacher_id = teacher_id;
    builder.point = point;
    builder.width = width;
    builder.height = height;
    // Unknown bytes are copied too, so a builder round trip preserves unrecognised tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StageP2P)) return false;
    StageP2P o = (StageP2P) other;
    // Integer values are compared with equals, not by reference, so equal boxed numbers from
    // different decodes match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(window_id, o.window_id)
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(point, o.point)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height);
  }

  @Override
  public int hashCode() {
    // Message stores the computed hash in a field where 0 means not yet computed. The fields are
    // final, so caching is consistent.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (point != null ? point.hashCode() : 0);
      // Each step multiplies by 37 and adds the next field's hash, where a null field contributes
      // 0. A null width therefore hashes differently from a width whose hash is nonzero.
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (window_id != null) builder.append(", window_id=").append(window_id);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (point != null) builder.append(", point=").append(point);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    // Strips the leading ", " of the first part. For example, width 640 alone gives
    // "StageP2P{width=640}".
    return builder.replace(0, 2, "StageP2P{").append('}').toString();
  }

  /**
   * Mutable builder. Its setters return this, so calls chain, and build snapshots the current
   * values.
   */
  public static final class Builder extends Message.Builder<StageP2P, Builder> {
    public String window_id;

    public String teacher_id;

    public Point point;

    public Integer width;

    public Integer height;

    public Builder() {
    }

    public Builder window_id(String window_id) {
      this.window_id = window_id;
      return this;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder point(Point point) {
      this.point = point;
      return this;
    }

    /**
     * Passing null clears the width so that tag 4 is omitted from the encoded output.
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    @Override
    public StageP2P build() {
      // Builds without validation, so any subset of fields may be left null.
      return new StageP2P(window_id, teacher_id, point, width, height, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StageP2P extends ProtoAdapter<StageP2P> {
    ProtoAdapter_StageP2P() {
      // Length-delimited framing lets the message sit inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, StageP2P.class);
    }

    @Override
    public int encodedSize(StageP2P value) {
      // Adds key, length and payload for each present field. For example, width 640 and height 480
      // add 3 bytes each. The total must equal what encode writes.
      return 0
          + (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
          + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_id) : 0)
          + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(3, value.point) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.width) : 0)
          + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.height) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StageP2P value) throws IOException {
      if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
      if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_id);
      if (value.point != null) Point.ADAPTER.encodeWithTag(writer, 3, value.point);
      // Integers go out only when set, after the Point and in tag order.
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.width);
      if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height);
      // Unknown fields follow all known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StageP2P decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the message end. A repeated tag overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.window_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.point(Point.ADAPTER.decode(reader)); break;
          // Decodes a varint as a 32-bit int, so a 10-byte negative encoding comes back as the
          // original negative value.
          case 4: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is read according to its declared wire type and stored as an
          // unknown field, then emitted again by encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage using its token, so a parent reader continues at
      // the correct offset.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StageP2P redact(StageP2P value) {
      Builder builder = value.newBuilder();
      // The nested Point goes through its own redact, and unknown fields are removed. Strings and
      // integers are left as they are.
      if (builder.point != null) builder.point = Point.ADAPTER.redact(builder.point);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
