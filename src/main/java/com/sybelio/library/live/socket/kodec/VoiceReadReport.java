/*
 * Defines an immutable protobuf message with three string fields, four unsigned 32-bit fields and
 * one unsigned 64-bit field, all nullable, plus a ByteString of unrecognised fields. Instances
 * come from the constructors or the nested Builder. The private adapter, exposed as ADAPTER, sizes
 * a message in encodedSize and then writes its present fields in tag order in encode. Its decode
 * reads tags into a fresh Builder and then calls build. newBuilder copies every field back into a
 * Builder, so a changed copy is made by newBuilder, the setters, then build.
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

public final class VoiceReadReport extends Message<VoiceReadReport, VoiceReadReport.Builder> {
  /**
   * Single shared codec for this type; every constructor hands it to the Message base together
   * with the unknown fields.
   */
  public static final ProtoAdapter<VoiceReadReport> ADAPTER = new ProtoAdapter_VoiceReadReport();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the code here: build() passes unset fields
   * through as null, and encode then leaves them out rather than writing these zero or empty
   * values.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MESSAGE = "";

  public static final Integer DEFAULT_ORIGINAL_SCORE = 0;

  public static final String DEFAULT_QUESTION_ID = "";

  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_SCORE = 0;

  public static final String DEFAULT_VOICE_URL = "";

  public static final Long DEFAULT_VOICE_DURATION = 0L;

  /**
   * Fields are declared in a different order from their tags. The constructor arguments, equals,
   * hashCode, toString and the adapter all follow tag order 1 to 8, starting with question_id.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer code;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * UINT32 values are held in a signed Integer, so a decoded value of 2^31 or more reads back as a
   * negative number.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer original_score;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer level;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer score;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String voice_url;

  /**
   * UINT64 is held in a signed Long, so a decoded value of 2^63 or more reads back as negative.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long voice_duration;

  public VoiceReadReport(String question_id, Integer code, String message,
      Integer original_score, String voice_url, Integer level, Integer score, Long voice_duration) {
    // Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
    this(question_id, code, message, original_score, voice_url, level, score, voice_duration, ByteString.EMPTY);
  }

  public VoiceReadReport(String question_id, Integer code, String message,
      Integer original_score, String voice_url, Integer level, Integer score, Long voice_duration, ByteString unknownFields) {
    // The base class stores the adapter and the unknown-field bytes; unknownFields() later returns
    // those bytes and the inherited hashCode cache starts at 0.
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.code = code;
    this.message = message;
    this.original_score = original_score;
    this.voice_url = voice_url;
    this.level = level;
    this.score = score;
    this.voice_duration = voice_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.code = code;
    builder.message = message;
    builder.original_score = original_score;
    builder.voice_url = voice_url;
    builder.level = level;
    builder.score = score;
    builder.voice_duration = voice_duration;
    // Copying the unknown fields lets a rebuilt copy re-encode them; redact clears them again
    // after this copy.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoiceReadReport)) return false;
    VoiceReadReport o = (VoiceReadReport) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different unrecognised data are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(code, o.code)
        && Internal.equals(message, o.message)
        && Internal.equals(original_score, o.original_score)
        && Internal.equals(voice_url, o.voice_url)
        && Internal.equals(level, o.level)
        && Internal.equals(score, o.score)
        && Internal.equals(voice_duration, o.voice_duration);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on every call. Each step multiplies by 37 and adds one
    // field's hash, with null adding 0: unknown-field hash h and question_id hash q give h*37+q
    // before code is folded in.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (original_score != null ? original_score.hashCode() : 0);
      result = result * 37 + (voice_url != null ? voice_url.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + (voice_duration != null ? voice_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (code != null) builder.append(", code=").append(code);
    if (message != null) builder.append(", message=").append(message);
    if (original_score != null) builder.append(", original_score=").append(original_score);
    if (voice_url != null) builder.append(", voice_url=").append(voice_url);
    if (level != null) builder.append(", level=").append(level);
    if (score != null) builder.append(", score=").append(score);
    if (voice_duration != null) builder.append(", voice_duration=").append(voice_duration);
    // Every appended part starts with ", ", so replacing the first two characters turns that
    // separator into the prefix. question_id "q1" and score 5 give
    // "VoiceReadReport{question_id=q1, score=5}". With all fields null the buffer is empty,
    // replace clamps its end to the length, and the result is "VoiceReadReport{}".
    return builder.replace(0, 2, "VoiceReadReport{").append('}').toString();
  }

  private static final class ProtoAdapter_VoiceReadReport extends ProtoAdapter<VoiceReadReport> {
    ProtoAdapter_VoiceReadReport() {
      // LENGTH_DELIMITED means that a message of this type nested inside another one is written
      // with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, VoiceReadReport.class);
    }

    @Override
    public int encodedSize(VoiceReadReport value) {
      // Each present field costs its tag key plus its value, and the raw unknown bytes are added
      // as they are. For example, question_id "ab" takes 1 key byte, 1 length byte and 2 data
      // bytes, which is 4, and code 300 takes 1 key byte plus a 2-byte varint, which is 3. This
      // total has to match what encode writes, so a field added to one method must be added to the
      // other.
      return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
          + (value.code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.code) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) : 0)
          + (value.original_score != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.original_score) : 0)
          + (value.voice_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.voice_url) : 0)
          + (value.level != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.level) : 0)
          + (value.score != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.score) : 0)
          + (value.voice_duration != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.voice_duration) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoiceReadReport value) throws IOException {
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      if (value.code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.code);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      if (value.original_score != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.original_score);
      if (value.voice_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.voice_url);
      if (value.level != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.level);
      if (value.score != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.score);
      if (value.voice_duration != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.voice_duration);
      // Unknown fields are written last, after the known fields, as raw bytes that already carry
      // their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoiceReadReport decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop; nextTag returns
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag goes through the same setter and overwrites the earlier value, so the
          // last occurrence wins.
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.original_score(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.voice_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.level(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.score(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.voice_duration(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept on
            // the builder, so re-encoding the decoded message writes it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VoiceReadReport redact(VoiceReadReport value) {
      // Only the unknown fields are dropped; every known field is kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector whose public fields and chained setters can be set in any order; each
   * build() call makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<VoiceReadReport, Builder> {
    public Integer code;

    public String message;

    public Integer original_score;

    public String question_id;

    public Integer level;

    public Integer score;

    public String voice_url;

    public Long voice_duration;

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder original_score(Integer original_score) {
      this.original_score = original_score;
      return this;
    }

    public Builder voice_url(String voice_url) {
      this.voice_url = voice_url;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder voice_duration(Long voice_duration) {
      this.voice_duration = voice_duration;
      return this;
    }

    @Override
    public VoiceReadReport build() {
      // Passes the fields in tag order to the full constructor; buildUnknownFields supplies
      // whatever addUnknownField or addUnknownFields collected.
      return new VoiceReadReport(question_id, code, message, original_score, voice_url, level, score, voice_duration, super.buildUnknownFields());
    }
  }
}
