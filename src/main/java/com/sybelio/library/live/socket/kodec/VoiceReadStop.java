/*
 * Wraps a single nullable string, question_id at tag 1, as a protobuf message that also keeps any
 * unrecognised fields. ADAPTER encodes and decodes it, and Builder or newBuilder give a mutable
 * route to new instances.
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

public final class VoiceReadStop extends Message<VoiceReadStop, VoiceReadStop.Builder> {
  public static final ProtoAdapter<VoiceReadStop> ADAPTER = new ProtoAdapter_VoiceReadStop();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUESTION_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  public VoiceReadStop(String question_id) {
    // Passing ByteString.EMPTY means an instance made this way carries no unknown fields.
    this(question_id, ByteString.EMPTY);
  }

  public VoiceReadStop(String question_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoiceReadStop)) return false;
    VoiceReadStop o = (VoiceReadStop) other;
    // Unknown bytes take part in equality, so a decoded message with extra tags differs from one
    // built with only the same question_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id);
  }

  @Override
  public int hashCode() {
    // The cache uses 0 to mean not yet computed. The result is the unknown-field hash times 37
    // plus the hash of question_id, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    // Strips the leading ", " into the prefix: question_id "x" gives
    // "VoiceReadStop{question_id=x}", and a null question_id leaves an empty buffer that becomes
    // "VoiceReadStop{}".
    return builder.replace(0, 2, "VoiceReadStop{").append('}').toString();
  }

  private static final class ProtoAdapter_VoiceReadStop extends ProtoAdapter<VoiceReadStop> {
    ProtoAdapter_VoiceReadStop() {
      super(FieldEncoding.LENGTH_DELIMITED, VoiceReadStop.class);
    }

    @Override
    public int encodedSize(VoiceReadStop value) {
      // A set question_id costs its tag-1 key, a length prefix and its UTF-8 bytes, and the raw
      // unknown bytes are added on top; the total must agree with what encode writes.
      return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoiceReadStop value) throws IOException {
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoiceReadStop decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins; every other tag is kept as an
          // unknown field and written back on encode.
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VoiceReadStop redact(VoiceReadStop value) {
      // Redaction drops only the unknown fields; question_id is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<VoiceReadStop, Builder> {
    public String question_id;

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    @Override
    public VoiceReadStop build() {
      return new VoiceReadStop(question_id, super.buildUnknownFields());
    }
  }
}
