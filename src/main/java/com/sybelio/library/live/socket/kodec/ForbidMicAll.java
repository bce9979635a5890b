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
 * Message holding one optional enum field at tag 1. A null operation can mean the tag was missing,
 * or that its number matched no MicOperationType constant; in the second case the number is kept
 * in the unknown fields.
 */
public final class ForbidMicAll extends Message<ForbidMicAll, ForbidMicAll.Builder> {
  /**
   * Passed to super by both constructors, and also used where this message is nested in another.
   */
  public static final ProtoAdapter<ForbidMicAll> ADAPTER = new ProtoAdapter_ForbidMicAll();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.MicOperationType#ADAPTER"
  )
  public final MicOperationType operation;

  public ForbidMicAll(MicOperationType operation) {
    this(operation, ByteString.EMPTY);
  }

  /**
   * unknownFields carries raw tags not modelled here, including an unrecognised operation number
   * kept by decode.
   */
  public ForbidMicAll(MicOperationType operation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.operation = operation;
  }

  @Override
  public Builder newBuilder() {
    // Copies the enum reference and the unknown fields. A builder made from a decoded message with
    // an unknown operation number still carries that number.
    Builder builder = new Builder();
    builder.operation = operation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ForbidMicAll)) return false;
    ForbidMicAll o = (ForbidMicAll) other;
    // A message decoded with an unrecognised operation number has operation null and the number in
    // unknownFields. It therefore does not equal a message whose operation was simply never set.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(operation, o.operation);
  }

  @Override
  public int hashCode() {
    // The cached hash is recomputed only while super.hashCode is still 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (operation != null) builder.append(", operation=").append(operation);
    // When operation is null the builder stays empty, replace keeps only the inserted text, and
    // the result is "ForbidMicAll{}".
    return builder.replace(0, 2, "ForbidMicAll{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ForbidMicAll, Builder> {
    public MicOperationType operation;

    public Builder() {
    }

    public Builder operation(MicOperationType operation) {
      this.operation = operation;
      return this;
    }

    @Override
    public ForbidMicAll build() {
      // Any unknown fields gathered in the builder are attached to the built message.
      return new ForbidMicAll(operation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ForbidMicAll extends ProtoAdapter<ForbidMicAll> {
    ProtoAdapter_ForbidMicAll() {
      super(FieldEncoding.LENGTH_DELIMITED, ForbidMicAll.class);
    }

    @Override
    public int encodedSize(ForbidMicAll value) {
      // The enum adapter sizes the constant's getValue number as a varint. A value below 128 costs
      // 1 tag byte plus 1 byte, so 2 in total.
      return 0
          + (value.operation != null ? MicOperationType.ADAPTER.encodedSizeWithTag(1, value.operation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ForbidMicAll value) throws IOException {
      // The write order must agree with encodedSize, which supplies the length prefix when this
      // message is nested.
      if (value.operation != null) MicOperationType.ADAPTER.encodeWithTag(writer, 1, value.operation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ForbidMicAll decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // The enum adapter throws EnumConstantNotFoundException for a number with no
              // constant. The catch stores that number as a VARINT unknown field under the same
              // tag, so re-encoding writes it back, and the cast widens it to the long that raw
              // varints use.
              builder.operation(MicOperationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the adapter for its wire type and kept unchanged.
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
    public ForbidMicAll redact(ForbidMicAll value) {
      // Redaction removes only the unknown fields, which also discards any preserved unrecognised
      // operation number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
