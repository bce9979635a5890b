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
 * Immutable protobuf message describing one media item's playback state: a media_name, a
 * MediaType, a MediaStatusType, a src_url, a play_time and a created_time, each optional and null
 * when absent. Instances come from the constructors, from Builder (often through newBuilder() to
 * change a copy), or from ADAPTER decoding bytes, and ADAPTER also encodes them back. Tags the
 * decoder does not know, and enum numbers with no matching constant, are kept as raw unknown-field
 * bytes. Those bytes are written again on encode and take part in equals and hashCode, so a decode
 * then encode round trip keeps them.
 */
public final class MediaStatus extends Message<MediaStatus, MediaStatus.Builder> {
  /**
   * Single adapter shared by every instance; both constructors pass it to Message, and a
   * containing message sizes and writes this one through it.
   */
  public static final ProtoAdapter<MediaStatus> ADAPTER = new ProtoAdapter_MediaStatus();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String media_name;

  /**
   * An enum number outside MediaType decodes to null here, and its raw value is kept among the
   * unknown fields instead.
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.MediaType#ADAPTER"
  )
  public final MediaType type;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.live.socket.kodec.MediaStatusType#ADAPTER"
  )
  public final MediaStatusType status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String src_url;

  /**
   * Encoded as a fixed 32-bit value, so a present play_time always costs 5 bytes: 1 tag byte plus
   * 4 data bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float play_time;

  /**
   * Encoded as a varint; a negative value is sign-extended to 64 bits and takes 10 data bytes.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long created_time;

  public MediaStatus(String media_name, MediaType type, MediaStatusType status, String src_url, Float play_time, Long created_time) {
    // Starts with no unknown fields, so such an instance encodes only the six fields above.
    this(media_name, type, status, src_url, play_time, created_time, ByteString.EMPTY);
  }

  /**
   * The unknownFields bytes are kept by Message and written back by encode after the known fields.
   */
  public MediaStatus(String media_name, MediaType type, MediaStatusType status, String src_url, Float play_time, Long created_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.media_name = media_name;
    this.type = type;
    this.status = status;
    this.src_url = src_url;
    this.play_time = play_time;
    this.created_time = created_time;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes so that build() on an unchanged builder returns an
    // equal message.
    Builder builder = new Builder();
    builder.media_name = media_name;
    builder.type = type;
    builder.status = status;
    builder.src_url = src_url;
    builder.play_time = play_time;
    builder.created_time = created_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaStatus)) return false;
    MediaStatus o = (MediaStatus) other;
    // Unknown bytes are compared first, so two instances with identical known fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(media_name, o.media_name)
        && Internal.equals(type, o.type)
        && Internal.equals(status, o.status)
        && Internal.equals(src_url, o.src_url)
        && Internal.equals(play_time, o.play_time)
        && Internal.equals(created_time, o.created_time);
  }

  @Override
  public int hashCode() {
    // Message caches the hash in super.hashCode, where 0 means not yet computed; a hash that
    // really works out to 0 is recomputed on every call, which gives the same result each time.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (media_name != null ? media_name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (src_url != null ? src_url.hashCode() : 0);
      result = result * 37 + (play_time != null ? play_time.hashCode() : 0);
      result = result * 37 + (created_time != null ? created_time.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (media_name != null) builder.append(", media_name=").append(media_name);
    if (type != null) builder.append(", type=").append(type);
    if (status != null) builder.append(", status=").append(status);
    if (src_url != null) builder.append(", src_url=").append(src_url);
    if (play_time != null) builder.append(", play_time=").append(play_time);
    if (created_time != null) builder.append(", created_time=").append(created_time);
    // Every appended part starts with ", ", and replace(0, 2, ...) swaps the first one for the
    // prefix. With all fields null the builder is empty, replace clamps its end to length 0, and
    // the result is "MediaStatus{}".
    return builder.replace(0, 2, "MediaStatus{").append('}').toString();
  }

  /**
   * Setters only store values and build() checks nothing, so any field may stay null.
   */
  public static final class Builder extends Message.Builder<MediaStatus, Builder> {
    public String media_name;

    public MediaType type;

    public MediaStatusType status;

    public String src_url;

    public Float play_time;

    public Long created_time;

    public Builder() {
    }

    public Builder media_name(String media_name) {
      this.media_name = media_name;
      return this;
    }

    public Builder type(MediaType type) {
      this.type = type;
      return this;
    }

    public Builder status(MediaStatusType status) {
      this.status = status;
      return this;
    }

    public Builder src_url(String src_url) {
      this.src_url = src_url;
      return this;
    }

    public Builder play_time(Float play_time) {
      this.play_time = play_time;
      return this;
    }

    public Builder created_time(Long created_time) {
      this.created_time = created_time;
      return this;
    }

    @Override
    public MediaStatus build() {
      return new MediaStatus(media_name, type, status, src_url, play_time, created_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaStatus extends ProtoAdapter<MediaStatus> {
    ProtoAdapter_MediaStatus() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a byte
      // length followed by its fields.
      super(FieldEncoding.LENGTH_DELIMITED, MediaStatus.class);
    }

    @Override
    public int encodedSize(MediaStatus value) {
      // Must count exactly what encode writes, using the same null checks; otherwise a parent's
      // length prefix will not match its bytes. For example, media_name "abc" costs 1 tag byte, 1
      // length byte and 3 data bytes, 5 in all.
      return 0
          + (value.media_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.media_name) : 0)
          + (value.type != null ? MediaType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.status != null ? MediaStatusType.ADAPTER.encodedSizeWithTag(3, value.status) : 0)
          + (value.src_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.src_url) : 0)
          + (value.play_time != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.play_time) : 0)
          + (value.created_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.created_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MediaStatus value) throws IOException {
      if (value.media_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.media_name);
      if (value.type != null) MediaType.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.status != null) MediaStatusType.ADAPTER.encodeWithTag(writer, 3, value.status);
      if (value.src_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.src_url);
      if (value.play_time != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.play_time);
      if (value.created_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.created_time);
      // Unknown fields always come after the known ones, so fields may not keep their input order
      // after a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MediaStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage to finish this message's bounds
      // in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice just overwrites the
      // builder field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.media_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // An unknown number makes the enum adapter throw; the catch stores it as a varint
              // unknown field under tag 2. For example, type number 7 leaves type null and
              // re-encodes as tag 2 with value 7.
              builder.type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.status(MediaStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.src_url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.play_time(ProtoAdapter.FLOAT.decode(reader)); break;
          case 6: builder.created_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept, rather than dropped.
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
    public MediaStatus redact(MediaStatus value) {
      // No field is marked for redaction, so redact only removes the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
