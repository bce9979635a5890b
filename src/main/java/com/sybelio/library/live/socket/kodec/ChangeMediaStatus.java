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
 * Immutable message whose only field is an optional int32 status at tag 1; it accepts any integer,
 * and null means absent.
 */
public final class ChangeMediaStatus extends Message<ChangeMediaStatus, ChangeMediaStatus.Builder> {
  public static final ProtoAdapter<ChangeMediaStatus> ADAPTER = new ProtoAdapter_ChangeMediaStatus();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public ChangeMediaStatus(Integer status) {
    this(status, ByteString.EMPTY);
  }

  public ChangeMediaStatus(Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
  }

  /**
   * Copies status and the unknown fields, so a rebuilt copy re-encodes the same tags.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when status and the kept unknown bytes both match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeMediaStatus)) return false;
    ChangeMediaStatus o = (ChangeMediaStatus) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status);
  }

  /**
   * Caches the hash in the base field, where 0 stands for not computed, so a zero result is worked
   * out again on each call.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // Status 2 prints as ChangeMediaStatus{status=2}, because the ", " prefix is replaced by the
    // class name; an absent status leaves ChangeMediaStatus{}.
    return builder.replace(0, 2, "ChangeMediaStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangeMediaStatus, Builder> {
    public Integer status;

    public Builder() {
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public ChangeMediaStatus build() {
      return new ChangeMediaStatus(status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeMediaStatus extends ProtoAdapter<ChangeMediaStatus> {
    ProtoAdapter_ChangeMediaStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeMediaStatus.class);
    }

    @Override
    public int encodedSize(ChangeMediaStatus value) {
      // Size is the tagged varint plus the unknown bytes: status 2 takes 2 bytes (one key byte,
      // one value byte), while a negative status takes 11, because negative int32 values are
      // sign-extended to ten varint bytes.
      return 0
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeMediaStatus value) throws IOException {
      // Writes nothing for a null status, then appends the unknown fields unchanged.
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeMediaStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; if tag 1 appears twice, the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Any unrecognized tag is kept raw by its wire type rather than rejected.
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
    public ChangeMediaStatus redact(ChangeMediaStatus value) {
      // Drops the unknown fields and keeps status as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
