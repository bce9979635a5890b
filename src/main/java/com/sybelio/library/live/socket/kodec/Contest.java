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
 * Immutable message with an optional string question_id at tag 1 and an optional 32-bit wait_time
 * at tag 2. Null fields are omitted on encode and stay null after decode. Unknown tags survive a
 * decode-then-encode round trip as raw bytes.
 */
public final class Contest extends Message<Contest, Contest.Builder> {
  public static final ProtoAdapter<Contest> ADAPTER = new ProtoAdapter_Contest();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer wait_time;

  /**
   * For locally built messages, with no unknown fields.
   */
  public Contest(String question_id, Integer wait_time) {
    this(question_id, wait_time, ByteString.EMPTY);
  }

  public Contest(String question_id, Integer wait_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.wait_time = wait_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.wait_time = wait_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Contest)) return false;
    Contest o = (Contest) other;
    // Unknown bytes take part in equality, so a decoded message carrying extra tags differs from
    // one built with the same two fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(wait_time, o.wait_time);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the base class, with 0 meaning not yet computed. A null field
    // adds 0 at its step of result*37 plus its hash.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With only wait_time 30 set this yields "Contest{wait_time=30}"; with nothing set it yields
    // "Contest{}".
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (wait_time != null) builder.append(", wait_time=").append(wait_time);
    return builder.replace(0, 2, "Contest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Contest, Builder> {
    public String question_id;

    public Integer wait_time;

    public Builder() {
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder wait_time(Integer wait_time) {
      this.wait_time = wait_time;
      return this;
    }

    @Override
    public Contest build() {
      return new Contest(question_id, wait_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Contest extends ProtoAdapter<Contest> {
    ProtoAdapter_Contest() {
      super(FieldEncoding.LENGTH_DELIMITED, Contest.class);
    }

    @Override
    public int encodedSize(Contest value) {
      // Example: question_id "q1" costs 1+1+2 = 4 bytes and wait_time 30 costs 1+1 = 2, so 6 with
      // no unknown fields. This must equal what encode writes, since it becomes the length prefix
      // when the message is nested.
      return 0
          + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
          + (value.wait_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.wait_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Contest value) throws IOException {
      // Writes in tag order, skipping nulls, with the preserved unknown bytes last.
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      if (value.wait_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.wait_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Contest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at this message's end. A repeated tag overwrites,
      // and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.wait_time(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Other tags are read by their wire encoding and kept verbatim for re-encoding.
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
    public Contest redact(Contest value) {
      // Only unknown fields are removed; both declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
