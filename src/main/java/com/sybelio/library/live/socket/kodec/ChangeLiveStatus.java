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
 * Immutable message with one optional LiveStatus enum at tag 1; a null status means the field was
 * absent or held a number the enum does not define.
 */
public final class ChangeLiveStatus extends Message<ChangeLiveStatus, ChangeLiveStatus.Builder> {
  public static final ProtoAdapter<ChangeLiveStatus> ADAPTER = new ProtoAdapter_ChangeLiveStatus();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.LiveStatus#ADAPTER"
  )
  public final LiveStatus status;

  /**
   * Builds with no unknown fields, as for a message created locally.
   */
  public ChangeLiveStatus(LiveStatus status) {
    this(status, ByteString.EMPTY);
  }

  public ChangeLiveStatus(LiveStatus status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
  }

  /**
   * Carries the unknown fields into the builder, so an unrecognized status number kept there
   * survives a rebuild.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality also covers unknown fields, so two messages with a null status can still differ by
   * the raw number each one kept.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeLiveStatus)) return false;
    ChangeLiveStatus o = (ChangeLiveStatus) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status);
  }

  /**
   * The hash is cached in the base field, with 0 meaning not computed yet.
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
    // With status absent, the empty builder gives ChangeLiveStatus{} after the replace; otherwise
    // the leading ", " is swapped for the class name.
    if (status != null) builder.append(", status=").append(status);
    return builder.replace(0, 2, "ChangeLiveStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangeLiveStatus, Builder> {
    public LiveStatus status;

    public Builder() {
    }

    public Builder status(LiveStatus status) {
      this.status = status;
      return this;
    }

    @Override
    public ChangeLiveStatus build() {
      return new ChangeLiveStatus(status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeLiveStatus extends ProtoAdapter<ChangeLiveStatus> {
    ProtoAdapter_ChangeLiveStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeLiveStatus.class);
    }

    @Override
    public int encodedSize(ChangeLiveStatus value) {
      // Size is the enum's varint with its tag plus the raw unknown bytes, matching what encode
      // writes.
      return 0
          + (value.status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(1, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeLiveStatus value) throws IOException {
      if (value.status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeLiveStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A number that LiveStatus does not list makes the adapter throw; the catch stores that
          // number as a VARINT unknown field under tag 1 and leaves status null, so re-encoding
          // still sends the received value instead of dropping it.
          case 1: {
            try {
              builder.status(LiveStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Tags other than 1 are read by their wire type and kept as unknown fields.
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
    public ChangeLiveStatus redact(ChangeLiveStatus value) {
      // Clears only the unknown fields, which also discards any unlisted status number that decode
      // saved there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
