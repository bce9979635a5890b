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
 * Immutable message with an optional 32-bit wait_time at tag 1 and an optional 64-bit start_time
 * at tag 2. A null field is absent on the wire. Unknown tags are kept and re-emitted, and equality
 * and hashing include them.
 */
public final class CountDown extends Message<CountDown, CountDown.Builder> {
  public static final ProtoAdapter<CountDown> ADAPTER = new ProtoAdapter_CountDown();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer wait_time;

  /**
   * INT64 varint: larger values need more bytes, up to ten. For example, 2^35 needs 36 bits and so
   * six bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  /**
   * For locally built messages, with no unknown fields.
   */
  public CountDown(Integer wait_time, Long start_time) {
    this(wait_time, start_time, ByteString.EMPTY);
  }

  public CountDown(Integer wait_time, Long start_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wait_time = wait_time;
    this.start_time = start_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wait_time = wait_time;
    builder.start_time = start_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CountDown)) return false;
    CountDown o = (CountDown) other;
    // Unknown bytes count toward equality as well as the two declared fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wait_time, o.wait_time)
        && Internal.equals(start_time, o.start_time);
  }

  @Override
  public int hashCode() {
    // Cached after the first call, with 0 meaning not yet computed. Each field adds result*37 plus
    // its hash, and a null field adds 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Example: wait_time 10 and start_time 5 give "CountDown{wait_time=10, start_time=5}"; an
    // empty message gives "CountDown{}".
    if (wait_time != null) builder.append(", wait_time=").append(wait_time);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    return builder.replace(0, 2, "CountDown{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CountDown, Builder> {
    public Integer wait_time;

    public Long start_time;

    public Builder() {
    }

    public Builder wait_time(Integer wait_time) {
      this.wait_time = wait_time;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    @Override
    public CountDown build() {
      return new CountDown(wait_time, start_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CountDown extends ProtoAdapter<CountDown> {
    ProtoAdapter_CountDown() {
      super(FieldEncoding.LENGTH_DELIMITED, CountDown.class);
    }

    @Override
    public int encodedSize(CountDown value) {
      // Example: wait_time 10 costs 1+1 bytes and start_time 2^35 costs 1+6, so 9 bytes in total.
      // This has to match encode, because it becomes the length prefix when the message is nested.
      return 0
          + (value.wait_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.wait_time) : 0)
          + (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CountDown value) throws IOException {
      if (value.wait_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.wait_time);
      if (value.start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CountDown decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at this message's end. A repeated tag overwrites, and the
      // last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wait_time(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are read by their wire encoding and stored verbatim, so
            // encode writes them back after the known fields.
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
    public CountDown redact(CountDown value) {
      // Only unknown fields are removed; wait_time and start_time are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
