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
 * Message with five optional fields: teacher id and nickname, an INT32 count, and the target
 * user's id and nickname. Any of them may be null, meaning that tag was not present.
 */
public final class RewardIndividual extends Message<RewardIndividual, RewardIndividual.Builder> {
  public static final ProtoAdapter<RewardIndividual> ADAPTER = new ProtoAdapter_RewardIndividual();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_nickname;

  /**
   * Boxed INT32, so an absent count (null) is kept apart from 0 and is not written.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  /**
   * Tag 4 here, while RewardEveryone uses tag 6 for its to_user_id, so bytes encoded for one
   * cannot be read as the other.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String to_user_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String to_user_nickname;

  /**
   * Arguments follow tag order; four are String, so passing an id in place of a nickname compiles
   * without warning.
   */
  public RewardIndividual(String teacher_id, String teacher_nickname, Integer count, String to_user_id, String to_user_nickname) {
    this(teacher_id, teacher_nickname, count, to_user_id, to_user_nickname, ByteString.EMPTY);
  }

  /**
   * Decode builds the message through this constructor, passing the unknown bytes it collected.
   */
  public RewardIndividual(String teacher_id, String teacher_nickname, Integer count, String to_user_id, String to_user_nickname, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_id = teacher_id;
    this.teacher_nickname = teacher_nickname;
    this.count = count;
    this.to_user_id = to_user_id;
    this.to_user_nickname = to_user_nickname;
  }

  @Override
  public Builder newBuilder() {
    // Copies all five fields and the unknown bytes so that an unchanged builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.teacher_id = teacher_id;
    builder.teacher_nickname = teacher_nickname;
    builder.count = count;
    builder.to_user_id = to_user_id;
    builder.to_user_nickname = to_user_nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RewardIndividual)) return false;
    RewardIndividual o = (RewardIndividual) other;
    // Unknown bytes take part in equality, so two messages with identical fields but different
    // unknown data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_nickname, o.teacher_nickname)
        && Internal.equals(count, o.count)
        && Internal.equals(to_user_id, o.to_user_id)
        && Internal.equals(to_user_nickname, o.to_user_nickname);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class with 0 as "not computed"; fields are mixed in tag order
    // with multiplier 37.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (to_user_id != null ? to_user_id.hashCode() : 0);
      result = result * 37 + (to_user_nickname != null ? to_user_nickname.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
    if (count != null) builder.append(", count=").append(count);
    if (to_user_id != null) builder.append(", to_user_id=").append(to_user_id);
    if (to_user_nickname != null) builder.append(", to_user_nickname=").append(to_user_nickname);
    // Example: count=2 and to_user_id="u9" build ", count=2, to_user_id=u9", which becomes
    // "RewardIndividual{count=2, to_user_id=u9}".
    return builder.replace(0, 2, "RewardIndividual{").append('}').toString();
  }

  /**
   * Setters chain, and build() checks nothing, so any field may be left null.
   */
  public static final class Builder extends Message.Builder<RewardIndividual, Builder> {
    public String teacher_id;

    public String teacher_nickname;

    public Integer count;

    public String to_user_id;

    public String to_user_nickname;

    public Builder() {
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder teacher_nickname(String teacher_nickname) {
      this.teacher_nickname = teacher_nickname;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder to_user_id(String to_user_id) {
      this.to_user_id = to_user_id;
      return this;
    }

    public Builder to_user_nickname(String to_user_nickname) {
      this.to_user_nickname = to_user_nickname;
      return this;
    }

    @Override
    public RewardIndividual build() {
      // buildUnknownFields turns the raw values added during decode into the bytes that encode
      // writes back.
      return new RewardIndividual(teacher_id, teacher_nickname, count, to_user_id, to_user_nickname, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RewardIndividual extends ProtoAdapter<RewardIndividual> {
    ProtoAdapter_RewardIndividual() {
      super(FieldEncoding.LENGTH_DELIMITED, RewardIndividual.class);
    }

    @Override
    public int encodedSize(RewardIndividual value) {
      // Example: count=1 takes a key byte and a one-byte varint (2), and to_user_id="u9" takes a
      // key byte, a length byte and 2 bytes (4), for 6 in total. A negative count costs 11 bytes
      // because INT32 sign-extends it to ten varint bytes.
      return 0
          + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id) : 0)
          + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_nickname) : 0)
          + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.count) : 0)
          + (value.to_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.to_user_id) : 0)
          + (value.to_user_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.to_user_nickname) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RewardIndividual value) throws IOException {
      // Written in tag order with unknown bytes last; the total must equal encodedSize, since a
      // parent writes that number as the length prefix.
      if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
      if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_nickname);
      if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
      if (value.to_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.to_user_id);
      if (value.to_user_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.to_user_nickname);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RewardIndividual decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes run out; a repeated tag replaces the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.to_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.to_user_nickname(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read by wire type and kept raw instead of being discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Needs the token from beginMessage; this restores the enclosing message's read limit.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RewardIndividual redact(RewardIndividual value) {
      // Ids, nicknames and count are all kept unchanged; redaction here removes only the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
