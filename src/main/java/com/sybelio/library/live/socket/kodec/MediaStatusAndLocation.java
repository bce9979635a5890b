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
 * Immutable protobuf message that pairs a MediaStatus with a MediaLocation; either may be null.
 * ADAPTER writes each part that is present as a length-prefixed nested message under tag 1 or tag
 * 2, and passes the nested bytes to MediaStatus.ADAPTER or MediaLocation.ADAPTER. Decoding
 * reverses this and keeps any other tag as unknown bytes. Builder and newBuilder() give mutable
 * copies. redact first redacts both nested parts and then drops the unknown fields at this level.
 */
public final class MediaStatusAndLocation extends Message<MediaStatusAndLocation, MediaStatusAndLocation.Builder> {
  /**
   * Shared adapter that the constructors pass to Message; it also encodes and decodes the two
   * nested parts.
   */
  public static final ProtoAdapter<MediaStatusAndLocation> ADAPTER = new ProtoAdapter_MediaStatusAndLocation();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.MediaStatus#ADAPTER"
  )
  public final MediaStatus media_status;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.MediaLocation#ADAPTER"
  )
  public final MediaLocation media_location;

  public MediaStatusAndLocation(MediaStatus media_status, MediaLocation media_location) {
    // Convenience form with no unknown fields.
    this(media_status, media_location, ByteString.EMPTY);
  }

  public MediaStatusAndLocation(MediaStatus media_status, MediaLocation media_location, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.media_status = media_status;
    this.media_location = media_location;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.media_status = media_status;
    builder.media_location = media_location;
    // Carries the unknown bytes over so a rebuilt copy still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaStatusAndLocation)) return false;
    MediaStatusAndLocation o = (MediaStatusAndLocation) other;
    // Nested parts are compared with their own equals, which also compares their unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(media_status, o.media_status)
        && Internal.equals(media_location, o.media_location);
  }

  @Override
  public int hashCode() {
    // Uses the same caching as the other messages: 0 means the hash has not been computed yet. The
    // nested hash codes are folded in with multiplier 37.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (media_status != null ? media_status.hashCode() : 0);
      result = result * 37 + (media_location != null ? media_location.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (media_status != null) builder.append(", media_status=").append(media_status);
    if (media_location != null) builder.append(", media_location=").append(media_location);
    // Leading ", " is replaced by the prefix. When both parts are null the output is
    // "MediaStatusAndLocation{}".
    return builder.replace(0, 2, "MediaStatusAndLocation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MediaStatusAndLocation, Builder> {
    public MediaStatus media_status;

    public MediaLocation media_location;

    public Builder() {
    }

    public Builder media_status(MediaStatus media_status) {
      this.media_status = media_status;
      return this;
    }

    public Builder media_location(MediaLocation media_location) {
      this.media_location = media_location;
      return this;
    }

    @Override
    public MediaStatusAndLocation build() {
      // Every part is optional, and build() adds the collected unknown bytes without any check.
      return new MediaStatusAndLocation(media_status, media_location, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaStatusAndLocation extends ProtoAdapter<MediaStatusAndLocation> {
    ProtoAdapter_MediaStatusAndLocation() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaStatusAndLocation.class);
    }

    @Override
    public int encodedSize(MediaStatusAndLocation value) {
      // Each nested size counts its tag, its length prefix and its body. For example, a
      // MediaStatus whose body is 5 bytes adds 1 + 1 + 5 = 7 bytes.
      return 0
          + (value.media_status != null ? MediaStatus.ADAPTER.encodedSizeWithTag(1, value.media_status) : 0)
          + (value.media_location != null ? MediaLocation.ADAPTER.encodedSizeWithTag(2, value.media_location) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MediaStatusAndLocation value) throws IOException {
      if (value.media_status != null) MediaStatus.ADAPTER.encodeWithTag(writer, 1, value.media_status);
      if (value.media_location != null) MediaLocation.ADAPTER.encodeWithTag(writer, 2, value.media_location);
      // Unknown bytes follow the two nested parts, matching the order used by encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MediaStatusAndLocation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 or 2 decodes a whole new nested message and replaces the
          // previous one; the two are not merged.
          case 1: builder.media_status(MediaStatus.ADAPTER.decode(reader)); break;
          case 2: builder.media_location(MediaLocation.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MediaStatusAndLocation redact(MediaStatusAndLocation value) {
      Builder builder = value.newBuilder();
      // The nested parts are redacted through their own adapters before this level's unknown
      // fields are cleared.
      if (builder.media_status != null) builder.media_status = MediaStatus.ADAPTER.redact(builder.media_status);
      if (builder.media_location != null) builder.media_location = MediaLocation.ADAPTER.redact(builder.media_location);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
