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
 * Immutable message with one nullable enum field. The ADAPTER below converts it to protobuf bytes
 * and back. newBuilder and build copy state between the message and a mutable Builder.
 */
public final class RtcHandsUp extends Message<RtcHandsUp, RtcHandsUp.Builder> {
  /**
   * This is the single codec instance for the message. The constructor passes it to Message, so
   * encoding, sizing, decoding and redaction of every RtcHandsUp go through
   * ProtoAdapter_RtcHandsUp below.
   */
  public static final ProtoAdapter<RtcHandsUp> ADAPTER = new ProtoAdapter_RtcHandsUp();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 is written through the enum's adapter as a varint. A null value means the field is
   * absent, and it is then skipped by encoding, equality, hashing and toString alike.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.HandsUpOperationType#ADAPTER"
  )
  public final HandsUpOperationType operation;

  public RtcHandsUp(HandsUpOperationType operation) {
    this(operation, ByteString.EMPTY);
  }

  /**
   * Unrecognised tags arrive here as raw bytes, so they survive a decode-then-encode round trip.
   * The one-argument constructor passes an empty ByteString instead.
   */
  public RtcHandsUp(HandsUpOperationType operation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.operation = operation;
  }

  @Override
  public Builder newBuilder() {
    // Copies the field and the unknown bytes, so building straight from this builder re-encodes
    // the same content.
    Builder builder = new Builder();
    builder.operation = operation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcHandsUp)) return false;
    RtcHandsUp o = (RtcHandsUp) other;
    // Unknown bytes count toward equality, so two messages with the same operation but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(operation, o.operation);
  }

  @Override
  public int hashCode() {
    // Message caches the hash in a field where 0 means not yet computed. A hash that really is 0
    // is just recomputed on every call, which gives the same result because the fields are final.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-field hash h and operation hash a, the result is h*37 + a, and a null
      // operation adds 0.
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (operation != null) builder.append(", operation=").append(operation);
    // Every appended part starts with ", ", so replacing the first two characters drops that
    // separator. For example, operation=X yields "RtcHandsUp{operation=X}", and with nothing set
    // the empty builder yields "RtcHandsUp{}".
    return builder.replace(0, 2, "RtcHandsUp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcHandsUp, Builder> {
    public HandsUpOperationType operation;

    public Builder() {
    }

    public Builder operation(HandsUpOperationType operation) {
      this.operation = operation;
      return this;
    }

    @Override
    public RtcHandsUp build() {
      // No field is required, so build accepts a builder whose operation is still null.
      return new RtcHandsUp(operation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcHandsUp extends ProtoAdapter<RtcHandsUp> {
    ProtoAdapter_RtcHandsUp() {
      // LENGTH_DELIMITED is the framing used when this message is nested inside another one.
      super(FieldEncoding.LENGTH_DELIMITED, RtcHandsUp.class);
    }

    @Override
    public int encodedSize(RtcHandsUp value) {
      // Must agree exactly with what encode writes, since the result sizes the length prefix when
      // the message is nested.
      return 0
          + (value.operation != null ? HandsUpOperationType.ADAPTER.encodedSizeWithTag(1, value.operation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcHandsUp value) throws IOException {
      if (value.operation != null) HandsUpOperationType.ADAPTER.encodeWithTag(writer, 1, value.operation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcHandsUp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.operation(HandsUpOperationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this code does not list is kept as a raw varint unknown field under
              // tag 1 instead of failing the decode. The operation stays null, but the number is
              // written back out on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read according to the wire type it declares and stored as an
            // unknown field. This skips exactly its bytes without needing to know its meaning.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage takes the token from beginMessage and closes this nested scope, so an outer
      // reader resumes at the correct offset.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RtcHandsUp redact(RtcHandsUp value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed. The operation value is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
