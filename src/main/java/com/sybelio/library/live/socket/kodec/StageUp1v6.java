/*
 * Holds an immutable protobuf message with four optional fields (a string id, a nested Point and
 * two unsigned 32-bit integers) and converts it to and from bytes through the Wire library.
 * Instances are made by the constructors or the Builder, and newBuilder copies an instance back
 * into a mutable builder. The nested adapter computes the size, writes fields in tag order, and
 * reads them back into a Builder that it then builds. Tags the class does not recognise are kept
 * as unknown fields during decoding and written again on encode, so a round trip keeps data this
 * class does not model.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StageUp1v6
  extends Message<StageUp1v6, StageUp1v6.Builder>
{
  /**
   * Shared codec for this type. Other messages that embed it refer to it by the
   * "StageUp1v6#ADAPTER" string in their WireField annotation, the same way point refers to Point.
   */
  public static final ProtoAdapter<StageUp1v6> ADAPTER = new ProtoAdapter_StageUp1v6();
  /**
   * Zero values for the fields. Neither the constructors nor build() substitute them, so an unset
   * field stays null and is left out of the encoded bytes.
   */
  public static final String DEFAULT_WINDOW_ID = "";
  public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
  public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);

  /**
   * Tag numbers, not declaration order, fix the wire layout: encode writes window_id (tag 1)
   * first, then point, width and height.
   */
  @WireField(tag=2, adapter="com.sybelio.library.live.socket.kodec.Point#ADAPTER")
  public final Point point;

  @WireField(tag=3, adapter="com.squareup.wire.ProtoAdapter#UINT32")
  public final Integer width;

  @WireField(tag=4, adapter="com.squareup.wire.ProtoAdapter#UINT32")
  public final Integer height;

  @WireField(tag=1, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String window_id;
  private static final long serialVersionUID = 0L;

  public StageUp1v6(String window_id, Point point, Integer width, Integer height)
  {
    this(window_id, point, width, height, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of unrecognised tags. They take part in equals, hashCode,
   * toString-free encoding and size, so they must be passed on when copying.
   */
  public StageUp1v6(String window_id, Point point, Integer width, Integer height, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.window_id = window_id;
    this.point = point;
    this.width = width;
    this.height = height;
  }

  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.window_id = this.window_id;
    builder.point = this.point;
    builder.width = this.width;
    builder.height = this.height;
    // Copying the unknown fields lets newBuilder().build() reproduce an equal message. redact
    // relies on this copy and then clears them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof StageUp1v6))
      return false;
    StageUp1v6 that = (StageUp1v6)other;
    // Unknown fields are compared too, so two messages with identical known fields but different
    // unrecognised tags are not equal.
    return (unknownFields().equals(that.unknownFields())) && (Internal.equals(this.window_id, that.window_id)) && (Internal.equals(this.point, that.point)) && (Internal.equals(this.width, that.width)) && (Internal.equals(this.height, that.height));
  }

  @Override
  public int hashCode()
  {
    // hashCode is a cache field inherited from Message, and 0 means "not yet computed". A message
    // whose hash really is 0 therefore recomputes it on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + (this.window_id != null ? this.window_id.hashCode() : 0);
      result = result * 37 + (this.point != null ? this.point.hashCode() : 0);
      result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
      result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.window_id != null)
      builder.append(", window_id=").append(this.window_id);
    if (this.point != null)
      builder.append(", point=").append(this.point);
    if (this.width != null)
      builder.append(", width=").append(this.width);
    if (this.height != null)
      builder.append(", height=").append(this.height);
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // prefix. With no field set the buffer is empty, replace only inserts, and the result is
    // "StageUp1v6{}".
    return builder.replace(0, 2, "StageUp1v6{").append('}').toString();
  }

  private static final class ProtoAdapter_StageUp1v6 extends ProtoAdapter<StageUp1v6>
  {
    ProtoAdapter_StageUp1v6()
    {
      super(FieldEncoding.LENGTH_DELIMITED, StageUp1v6.class);
    }

    @Override
    public int encodedSize(StageUp1v6 value)
    {
      // Must agree byte for byte with encode, because this size becomes the length prefix when the
      // message is nested. Example: window_id "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4,
      // and width 300 costs 1 tag byte + a 2-byte varint = 3.
      return (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
          + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(2, value.point) : 0)
          + (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.width) : 0)
          + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.height) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StageUp1v6 value)
      throws IOException
    {
      if (value.window_id != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
      if (value.point != null)
        Point.ADAPTER.encodeWithTag(writer, 2, value.point);
      // Only null is skipped. An explicit width of 0 is still written, taking 2 bytes.
      if (value.width != null)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.width);
      if (value.height != null)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.height);
      // Unknown fields are written after all known ones, so their original position among the
      // known tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StageUp1v6 decode(ProtoReader reader)
      throws IOException
    {
      StageUp1v6.Builder builder = new StageUp1v6.Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by beginMessage are used up. endMessage with the
      // same token then closes that scope for the enclosing reader.
      for (int tag; (tag = reader.nextTag()) != -1; )
      {
        switch (tag)
        {
        case 1:
          // A tag seen twice overwrites the builder value, so the last occurrence wins.
          builder.window_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.point(Point.ADAPTER.decode(reader));
          break;
        case 3:
          builder.width(ProtoAdapter.UINT32.decode(reader));
          break;
        case 4:
          builder.height(ProtoAdapter.UINT32.decode(reader));
          break;
        default:
          // The field encoding must be known to read a value of unknown type. The raw value is
          // stored under its original tag so that encode can write it back.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StageUp1v6 redact(StageUp1v6 value)
    {
      StageUp1v6.Builder builder = value.newBuilder();
      // Only the nested Point goes through its own adapter's redact. The scalar fields are copied
      // unchanged.
      if (builder.point != null)
        builder.point = Point.ADAPTER.redact(builder.point);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public so adapters can assign them directly, as redact does. The fluent setters do
   * the same and return this for chaining.
   */
  public static final class Builder extends Message.Builder<StageUp1v6, Builder>
  {
    public Integer height;
    public Point point;
    public Integer width;
    public String window_id;

    @Override
    public StageUp1v6 build()
    {
      return new StageUp1v6(this.window_id, this.point, this.width, this.height, super.buildUnknownFields());
    }

    public Builder height(Integer height)
    {
      this.height = height;
      return this;
    }

    public Builder point(Point point)
    {
      this.point = point;
      return this;
    }

    public Builder width(Integer width)
    {
      this.width = width;
      return this;
    }

    public Builder window_id(String window_id)
    {
      this.window_id = window_id;
      return this;
    }
  }
}
