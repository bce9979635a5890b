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
 * Message pairing an optional user_id string (tag 1) with an optional VideoOperationType (tag 2).
 * Both fields may be null. Decode turns a number that matches no VideoOperationType constant into
 * a null operation plus a varint unknown field, so the number is written again on encode.
 */
public final class ForbidRtcVideo extends Message<ForbidRtcVideo, ForbidRtcVideo.Builder> {
  /**
   * Used by both constructors and wherever this message appears inside another.
   */
  public static final ProtoAdapter<ForbidRtcVideo> ADAPTER = new ProtoAdapter_ForbidRtcVideo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.VideoOperationType#ADAPTER"
  )
  public final VideoOperationType operation;

  public ForbidRtcVideo(String user_id, VideoOperationType operation) {
    this(user_id, operation, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps raw tags outside the two declared ones, including an unrecognised
   * operation number.
   */
  public ForbidRtcVideo(String user_id, VideoOperationType operation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.operation = operation;
  }

  @Override
  public Builder newBuilder() {
    // The builder starts with both values and the unknown bytes, so editing one field does not
    // lose the rest.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.operation = operation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ForbidRtcVideo)) return false;
    ForbidRtcVideo o = (ForbidRtcVideo) other;
    // Unknown bytes are compared first, so a message carrying a preserved unknown operation number
    // differs from one with operation unset.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(operation, o.operation);
  }

  @Override
  public int hashCode() {
    // super.hashCode is a cache where 0 means not yet computed, so a real hash of 0 is recomputed
    // on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      // Folds in the enum constant's identity hash, or 0 when operation is null.
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (operation != null) builder.append(", operation=").append(operation);
    // Every part begins with ", ", and the first two characters become "ForbidRtcVideo{"; with
    // nothing set the result is "ForbidRtcVideo{}".
    return builder.replace(0, 2, "ForbidRtcVideo{").append('}').toString();
  }

  /**
   * Setters overwrite and return this. Null means the field is not encoded.
   */
  public static final class Builder extends Message.Builder<ForbidRtcVideo, Builder> {
    public String user_id;

    public VideoOperationType operation;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder operation(VideoOperationType operation) {
      this.operation = operation;
      return this;
    }

    @Override
    public ForbidRtcVideo build() {
      // Unknown fields collected during decode or copied by newBuilder go into the new message.
      return new ForbidRtcVideo(user_id, operation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ForbidRtcVideo extends ProtoAdapter<ForbidRtcVideo> {
    ProtoAdapter_ForbidRtcVideo() {
      // The length-delimited form is what lets a message embedding this one write it as a prefixed
      // block.
      super(FieldEncoding.LENGTH_DELIMITED, ForbidRtcVideo.class);
    }

    @Override
    public int encodedSize(ForbidRtcVideo value) {
      // Has to agree with encode. Example: user_id of 200 UTF-8 bytes costs 1 tag byte + 2 length
      // bytes + 200 = 203, and an operation number below 128 adds 2.
      return 0
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.operation != null ? VideoOperationType.ADAPTER.encodedSizeWithTag(2, value.operation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ForbidRtcVideo value) throws IOException {
      // Written in tag order, followed by the preserved unknown bytes.
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.operation != null) VideoOperationType.ADAPTER.encodeWithTag(writer, 2, value.operation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ForbidRtcVideo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage scopes the reader to this message, and endMessage with the same token closes
      // the scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later tag 1 overwrites an earlier user_id.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // VideoOperationType.ADAPTER throws EnumConstantNotFoundException for an unknown
              // number. The catch records it as a varint unknown field under tag 2, leaving
              // operation null.
              builder.operation(VideoOperationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // For other tags, the peeked wire type selects a raw adapter so that exactly that
            // value is consumed before it is stored.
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
    public ForbidRtcVideo redact(ForbidRtcVideo value) {
      // The copy keeps user_id and operation and clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
