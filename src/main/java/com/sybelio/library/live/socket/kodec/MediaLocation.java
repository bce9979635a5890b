/*
 * Holds one protocol buffer message with an enum location kind, a nested Point, unsigned width and
 * height, and an enum media kind, plus unrecognised bytes kept as unknown fields. The nested
 * ProtoAdapter turns instances into wire bytes and back. decode fills a Builder tag by tag, and
 * build turns it into an immutable instance. encode and encodedSize walk the same fields in tag
 * order. newBuilder copies an instance back into a Builder so a changed copy can be made. Any
 * field may be null, meaning absent, and null fields are left out of the wire, equality, hashing
 * and toString.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class MediaLocation extends Message<MediaLocation, MediaLocation.Builder> {
  public static final ProtoAdapter<MediaLocation> ADAPTER = new ProtoAdapter_MediaLocation();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants is applied by the constructors or build, so an unset field
   * stays null rather than taking these values.
   */
  public static final MediaLocationType DEFAULT_LOCATION_TYPE = MediaLocationType.MEDIA_LOCATION_UNKNOWN;

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MEDIA_OTHER;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.kodec.MediaLocationType#ADAPTER"
  )
  public final MediaLocationType location_type;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.kodec.Point#ADAPTER"
  )
  public final Point point;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer width;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer height;

  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.live.kodec.MediaType#ADAPTER"
  )
  public final MediaType media_type;

  /**
   * Builds a message with no unknown fields, for messages created in code rather than decoded.
   */
  public MediaLocation(MediaLocationType location_type, Point point, Integer width, Integer height, MediaType media_type) {
    this(location_type, point, width, height, media_type, okio.ByteString.EMPTY);
  }

  /**
   * Stores the given references as they are; encode writes the unknown-field bytes passed here
   * after the known fields.
   */
  public MediaLocation(MediaLocationType location_type, Point point, Integer width, Integer height, MediaType media_type, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.location_type = location_type;
    this.point = point;
    this.width = width;
    this.height = height;
    this.media_type = media_type;
  }

  @Override
  public Builder newBuilder() {
    MediaLocation.Builder builder = new MediaLocation.Builder();
    builder.location_type = location_type;
    builder.point = point;
    builder.width = width;
    builder.height = height;
    builder.media_type = media_type;
    // Carrying the unknown fields over keeps them in any message built from this builder, so bytes
    // read from a newer peer survive a round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaLocation)) return false;
    MediaLocation o = (MediaLocation) other;
    // Unknown fields are compared first, so two messages with the same five values still differ if
    // their unrecognised bytes differ; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(location_type, o.location_type)
        && com.squareup.wire.internal.Internal.equals(point, o.point)
        && com.squareup.wire.internal.Internal.equals(width, o.width)
        && com.squareup.wire.internal.Internal.equals(height, o.height)
        && com.squareup.wire.internal.Internal.equals(media_type, o.media_type);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a value that happens to compute to 0
    // is never cached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location_type != null ? location_type.hashCode() : 0);
      result = result * 37 + (point != null ? point.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (location_type != null) builder.append(", location_type=").append(location_type);
    if (point != null) builder.append(", point=").append(point);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (media_type != null) builder.append(", media_type=").append(media_type);
    // Each present field is written with a leading ", ", and replacing the first two characters
    // turns that first separator into the class name. For example, ", width=3" becomes
    // "MediaLocation{width=3}". With no fields set, the prefix is simply inserted, giving
    // "MediaLocation{}".
    return builder.replace(0, 2, "MediaLocation{").append('}').toString();
  }

  private static final class ProtoAdapter_MediaLocation extends ProtoAdapter<MediaLocation> {
    ProtoAdapter_MediaLocation() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaLocation.class);
    }

    @Override
    public int encodedSize(MediaLocation value) {
      // Must count exactly the bytes encode writes, since the size becomes the length prefix when
      // this message is nested. For example, width 3 costs 2 bytes (a one-byte key for tag 3 and a
      // one-byte varint), while height 300 costs 3 because 300 needs a two-byte varint.
      return (value.location_type != null ? MediaLocationType.ADAPTER.encodedSizeWithTag(1, value.location_type) : 0)
          + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(2, value.point) : 0)
          + (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.width) : 0)
          + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.height) : 0)
          + (value.media_type != null ? MediaType.ADAPTER.encodedSizeWithTag(5, value.media_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MediaLocation value) throws IOException {
      if (value.location_type != null) MediaLocationType.ADAPTER.encodeWithTag(writer, 1, value.location_type);
      if (value.point != null) Point.ADAPTER.encodeWithTag(writer, 2, value.point);
      if (value.width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.width);
      if (value.height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.height);
      if (value.media_type != null) MediaType.ADAPTER.encodeWithTag(writer, 5, value.media_type);
      // Unknown fields go after the known ones, so their original position in the input is not
      // kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MediaLocation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; the token returned here must be
      // passed back to endMessage once nextTag reports -1.
      long token = reader.beginMessage();
      // If a tag appears more than once, each later value overwrites the builder field, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.location_type(MediaLocationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.point(Point.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.width(ProtoAdapter.UINT32.decode(reader));
            break;
          }
          case 4: {
            builder.height(ProtoAdapter.UINT32.decode(reader));
            break;
          }
          case 5: {
            try {
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and kept as
            // unknown fields, which also keeps the reader aligned on the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MediaLocation redact(MediaLocation value) {
      MediaLocation.Builder builder = value.newBuilder();
      if (builder.point != null) builder.point = Point.ADAPTER.redact(builder.point);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object; its public fields can also be set directly, as newBuilder and redact
   * do, bypassing the setters.
   */
  public static final class Builder extends Message.Builder<MediaLocation, Builder> {
    public MediaLocationType location_type;

    public Point point;

    public Integer width;

    public Integer height;

    public MediaType media_type;

    public Builder location_type(MediaLocationType location_type) {
      this.location_type = location_type;
      return this;
    }

    public Builder point(Point point) {
      this.point = point;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    @Override
    public MediaLocation build() {
      // super.buildUnknownFields() gathers the unknown fields added so far into one byte string
      // for the new message.
      return new MediaLocation(location_type, point, width, height, media_type, super.buildUnknownFields());
    }
  }
}
