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
 * Immutable message with five optional fields under tags 1 to 5, each nullable. Null means the
 * field is absent: encode skips it, and decode leaves it null when its tag does not arrive.
 * Instances come from the constructors, from Builder.build or from ADAPTER.decode, and newBuilder
 * is the way to derive a changed copy.
 */
public final class ForbidChat extends Message<ForbidChat, ForbidChat.Builder> {
  /**
   * Every constructor hands this adapter to super, so it is declared first. Sizing, encoding,
   * decoding and redaction of this message all go through it.
   */
  public static final ProtoAdapter<ForbidChat> ADAPTER = new ProtoAdapter_ForbidChat();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer operation;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer timeout;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long expired;

  /**
   * Builds a message with no unknown fields, the usual path when the values are set in code rather
   * than decoded.
   */
  public ForbidChat(String user_id, String nickname, Integer operation, Integer timeout, Long expired) {
    this(user_id, nickname, operation, timeout, expired, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not model. Keeping them lets a
   * decode followed by an encode reproduce those tags.
   */
  public ForbidChat(String user_id, String nickname, Integer operation, Integer timeout, Long expired, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.nickname = nickname;
    this.operation = operation;
    this.timeout = timeout;
    this.expired = expired;
  }

  @Override
  public Builder newBuilder() {
    // Copies the five values and the unknown fields into a fresh builder. The fields here are
    // final, so changes made to the builder only reach a new instance built from it.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.operation = operation;
    builder.timeout = timeout;
    builder.expired = expired;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ForbidChat)) return false;
    ForbidChat o = (ForbidChat) other;
    // Unknown bytes take part in equality, so two messages with the same five values differ when
    // only one carries extra tags. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(operation, o.operation)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(expired, o.expired);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, and 0 means not yet computed. A message whose computed
    // hash happens to be 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. With all five
      // fields null and unknown-field hash h, the result is h·37⁵ with int overflow.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (expired != null ? expired.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (operation != null) builder.append(", operation=").append(operation);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (expired != null) builder.append(", expired=").append(expired);
    // Each appended part starts with ", ", so replacing the first two characters with
    // "ForbidChat{" drops the leading separator. With every field null the builder is empty and
    // the result is "ForbidChat{}".
    return builder.replace(0, 2, "ForbidChat{").append('}').toString();
  }

  /**
   * Mutable staging area for a message. Setters return this for chaining and accept null to leave
   * a field absent.
   */
  public static final class Builder extends Message.Builder<ForbidChat, Builder> {
    public String user_id;

    public String nickname;

    public Integer operation;

    public Integer timeout;

    public Long expired;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder operation(Integer operation) {
      this.operation = operation;
      return this;
    }

    public Builder timeout(Integer timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder expired(Long expired) {
      this.expired = expired;
      return this;
    }

    @Override
    public ForbidChat build() {
      // buildUnknownFields gathers the raw fields added during decode or copied in by newBuilder.
      return new ForbidChat(user_id, nickname, operation, timeout, expired, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ForbidChat extends ProtoAdapter<ForbidChat> {
    ProtoAdapter_ForbidChat() {
      // LENGTH_DELIMITED means that, when this message is a field of another, it is written as a
      // length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ForbidChat.class);
    }

    @Override
    public int encodedSize(ForbidChat value) {
      // This sum has to match what encode writes byte for byte, because the length prefix of a
      // nested copy is taken from it. Example: user_id "abc" alone gives 1 tag byte + 1 length
      // byte + 3 = 5. timeout 60 adds 2, and a negative operation or timeout costs 1 + 10 bytes
      // because an int32 varint is sign-extended.
      return 0
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.operation != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.operation) : 0)
          + (value.timeout != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.timeout) : 0)
          + (value.expired != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.expired) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ForbidChat value) throws IOException {
      // Fields go out in tag order, and the preserved unknown bytes follow them.
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.operation != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.operation);
      if (value.timeout != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.timeout);
      if (value.expired != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.expired);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ForbidChat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits reading to this message's bytes, and the returned token must go back
      // to endMessage to close that scope.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If a tag repeats, its setter runs again and
      // the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.operation(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.timeout(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.expired(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // For an unmodelled tag, the wire type is peeked so that the matching raw adapter
            // consumes exactly that value. The value is then kept as an unknown field.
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
    public ForbidChat redact(ForbidChat value) {
      // The redacted copy keeps all five fields and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
