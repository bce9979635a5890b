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
 * Two nullable string fields with the usual Wire codec. Null means absent and is left out of
 * encoding, equality, hashing and toString.
 */
public final class VoiceRead extends Message<VoiceRead, VoiceRead.Builder> {
  /**
   * Codec instance passed to Message by the constructor. Encoding, decoding and redaction of
   * VoiceRead run through the private adapter below.
   */
  public static final ProtoAdapter<VoiceRead> ADAPTER = new ProtoAdapter_VoiceRead();

  private static final long serialVersionUID = 0L;

  /**
   * Written as key byte, varint length and UTF-8 bytes. For example, "q1" costs 4 bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  /**
   * A string longer than 127 UTF-8 bytes needs a 2-byte length prefix. For example, 200 bytes of
   * text costs 1 + 2 + 200 = 203.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sample_text;

  /**
   * Both arguments are String, so swapping question_id and sample_text compiles but places each
   * value under the other tag.
   */
  public VoiceRead(String question_id, String sample_text) {
    this(question_id, sample_text, ByteString.EMPTY);
  }

  /**
   * Unknown bytes passed here are re-emitted by encode, so fields this class does not know survive
   * a round trip.
   */
  public VoiceRead(String question_id, String sample_text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.sample_text = sample_text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.sample_text = sample_text;
    // Copying the unknown bytes keeps unrecognised tags when a caller edits and rebuilds the
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoiceRead)) return false;
    VoiceRead o = (VoiceRead) other;
    // Unknown bytes count toward equality along with both strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(sample_text, o.sample_text);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not computed. A hash that works out to 0 is recomputed on every
    // call with the same result.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      // For example, with unknown hash h, question hash q and text hash s, the result is (h*37 +
      // q)*37 + s, and a null field adds 0.
      result = result * 37 + (sample_text != null ? sample_text.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (sample_text != null) builder.append(", sample_text=").append(sample_text);
    // Replaces the leading ", " with "VoiceRead{". For example, question_id "q1" alone gives
    // "VoiceRead{question_id=q1}".
    return builder.replace(0, 2, "VoiceRead{").append('}').toString();
  }

  /**
   * Mutable builder with public fields and chaining setters. build copies the values into a new
   * immutable message.
   */
  public static final class Builder extends Message.Builder<VoiceRead, Builder> {
    public String question_id;

    public String sample_text;

    public Builder() {
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder sample_text(String sample_text) {
      this.sample_text = sample_text;
      return this;
    }

    @Override
    public VoiceRead build() {
      // No field is required, so build succeeds even when both strings are null.
      return new VoiceRead(question_id, sample_text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VoiceRead extends ProtoAdapter<VoiceRead> {
    ProtoAdapter_VoiceRead() {
      // Length-delimited framing allows this message to be nested in another.
      super(FieldEncoding.LENGTH_DELIMITED, VoiceRead.class);
    }

    @Override
    public int encodedSize(VoiceRead value) {
      // Absent fields add nothing. The total must match encode, because it becomes this message's
      // length prefix when nested.
      return 0
          + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
          + (value.sample_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sample_text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoiceRead value) throws IOException {
      // Tag 1 is written before tag 2, and nulls are skipped.
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      if (value.sample_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sample_text);
      // Unknown fields are appended after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoiceRead decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. If a tag repeats, the later string replaces the earlier
      // one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.sample_text(ProtoAdapter.STRING.decode(reader)); break;
          // Other tags are read according to their declared wire type and kept as unknown fields,
          // so they are skipped here and written back later.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, so a parent reader resumes at the right offset.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VoiceRead redact(VoiceRead value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed. Both strings stay as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
