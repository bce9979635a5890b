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
 * Message with no declared fields: its whole content is its unknown fields. A decoded Kickout
 * keeps every tag it received as raw data, and equality, hashing, size and encoding all work on
 * those bytes alone.
 */
public final class Kickout extends Message<Kickout, Kickout.Builder> {
  public static final ProtoAdapter<Kickout> ADAPTER = new ProtoAdapter_Kickout();

  private static final long serialVersionUID = 0L;

  /**
   * With ByteString.EMPTY this produces a message that encodes to zero bytes.
   */
  public Kickout() {
    this(ByteString.EMPTY);
  }

  public Kickout(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    // Only the unknown fields can be copied, since no declared fields exist.
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Kickout)) return false;
    Kickout o = (Kickout) other;
    // Equality reduces to comparing the unknown bytes, so any two Kickouts built with no unknown
    // fields are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The cache holds only the unknown-field hash; if that hash is 0 it is recomputed on each
    // call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty and StringBuilder.replace clamps the end index to the length, so the
    // result is "Kickout{}" whatever unknown fields are present.
    return builder.replace(0, 2, "Kickout{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Kickout, Builder> {
    public Builder() {
    }

    @Override
    public Kickout build() {
      return new Kickout(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Kickout extends ProtoAdapter<Kickout> {
    ProtoAdapter_Kickout() {
      super(FieldEncoding.LENGTH_DELIMITED, Kickout.class);
    }

    @Override
    public int encodedSize(Kickout value) {
      // The size is just the unknown bytes, so a Kickout without them is 0 bytes, or 2 bytes with
      // tag and zero length when nested.
      return 0
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Kickout value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Kickout decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Only the default branch exists, so every incoming tag is read raw and kept as an unknown
        // field.
        switch (tag) {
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
    public Kickout redact(Kickout value) {
      // Clearing the unknown fields leaves an empty Kickout that equals new Kickout().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
