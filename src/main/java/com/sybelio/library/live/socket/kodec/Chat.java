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
 * Eleven optional scalar fields, each of which may be null; a null field is absent and is neither
 * sized nor written by the adapter.
 */
public final class Chat extends Message<Chat, Chat.Builder> {
  /**
   * The single adapter passed to the superclass; encodedSize, encode, decode and redact below all
   * live in it.
   */
  public static final ProtoAdapter<Chat> ADAPTER = new ProtoAdapter_Chat();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1, INT32; null means the field is absent on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer chat_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer to;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_type;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer device_type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_name;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ip;

  /**
   * Tag 8 is declared after tag 11, and encodedSize and encode follow declaration order, so on the
   * wire tag 8 comes after tag 11; decode switches on the tag, so it reads the fields in any
   * order.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String adornment_url;

  /**
   * Takes the fields in declaration order, with adornment_url last, not in tag order, and no
   * unknown fields.
   */
  public Chat(Integer chat_id, String content, Integer to, String user_id, String nickname, String avatar_url, Integer user_type, Integer device_type, String device_name, Integer ip, String adornment_url) {
    this(chat_id, content, to, user_id, nickname, avatar_url, user_type, device_type, device_name, ip, adornment_url, ByteString.EMPTY);
  }

  /**
   * Every argument is stored as given, and any of them may be null.
   */
  public Chat(Integer chat_id, String content, Integer to, String user_id, String nickname, String avatar_url, Integer user_type, Integer device_type, String device_name, Integer ip, String adornment_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chat_id = chat_id;
    this.content = content;
    this.to = to;
    this.user_id = user_id;
    this.nickname = nickname;
    this.avatar_url = avatar_url;
    this.user_type = user_type;
    this.device_type = device_type;
    this.device_name = device_name;
    this.ip = ip;
    this.adornment_url = adornment_url;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field and the unknown fields into a fresh builder, so build() on an unchanged
    // builder returns an equal message.
    Builder builder = new Builder();
    builder.chat_id = chat_id;
    builder.content = content;
    builder.to = to;
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.user_type = user_type;
    builder.device_type = device_type;
    builder.device_name = device_name;
    builder.ip = ip;
    builder.adornment_url = adornment_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Chat)) return false;
    Chat o = (Chat) other;
    // Unknown fields are compared first, then each field, where two nulls count as equal and null
    // never equals a value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(chat_id, o.chat_id)
        && Internal.equals(content, o.content)
        && Internal.equals(to, o.to)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(user_type, o.user_type)
        && Internal.equals(device_type, o.device_type)
        && Internal.equals(device_name, o.device_name)
        && Internal.equals(ip, o.ip)
        && Internal.equals(adornment_url, o.adornment_url);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field with 0 meaning not yet computed; each null field adds 0
    // before the next multiply, so with only chat_id 5 set and unknown-field hash h the result
    // starts as h*37+5 and is then multiplied by 37 ten more times.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (to != null ? to.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
      result = result * 37 + (device_name != null ? device_name.hashCode() : 0);
      result = result * 37 + (ip != null ? ip.hashCode() : 0);
      result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are skipped, so only set fields appear in the text.
    if (chat_id != null) builder.append(", chat_id=").append(chat_id);
    if (content != null) builder.append(", content=").append(content);
    if (to != null) builder.append(", to=").append(to);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (user_type != null) builder.append(", user_type=").append(user_type);
    if (device_type != null) builder.append(", device_type=").append(device_type);
    if (device_name != null) builder.append(", device_name=").append(device_name);
    if (ip != null) builder.append(", ip=").append(ip);
    if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
    // The first ", " is replaced by "Chat{"; with only content "hi" set the result is
    // "Chat{content=hi}", and with nothing set it is "Chat{}".
    return builder.replace(0, 2, "Chat{").append('}').toString();
  }

  /**
   * All fields start as null; each setter stores its value and returns the builder for chaining,
   * and decode fills the builder through these setters.
   */
  public static final class Builder extends Message.Builder<Chat, Builder> {
    public Integer chat_id;

    public String content;

    public Integer to;

    public String user_id;

    public String nickname;

    public String avatar_url;

    public Integer user_type;

    public Integer device_type;

    public String device_name;

    public Integer ip;

    public String adornment_url;

    /**
     * Leaves every field null, so an unchanged builder builds a message with no fields set.
     */
    public Builder() {
    }

    public Builder chat_id(Integer chat_id) {
      this.chat_id = chat_id;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder to(Integer to) {
      this.to = to;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    public Builder device_type(Integer device_type) {
      this.device_type = device_type;
      return this;
    }

    public Builder device_name(String device_name) {
      this.device_name = device_name;
      return this;
    }

    public Builder ip(Integer ip) {
      this.ip = ip;
      return this;
    }

    public Builder adornment_url(String adornment_url) {
      this.adornment_url = adornment_url;
      return this;
    }

    @Override
    public Chat build() {
      // buildUnknownFields supplies whatever addUnknownField or addUnknownFields gathered, for
      // example from decode or newBuilder.
      return new Chat(chat_id, content, to, user_id, nickname, avatar_url, user_type, device_type, device_name, ip, adornment_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Chat extends ProtoAdapter<Chat> {
    ProtoAdapter_Chat() {
      // LENGTH_DELIMITED means that inside another message a Chat is written as a length prefix
      // followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Chat.class);
    }

    @Override
    public int encodedSize(Chat value) {
      // Must match encode exactly, field for field; with chat_id 5 and content "hi" the size is 2
      // (tag byte, value byte) plus 4 (tag, length, two bytes) = 6, and a negative int32 such as
      // -1 takes a 10-byte varint, so 11 bytes with its tag.
      return 0
          + (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + (value.to != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.to) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar_url) : 0)
          + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.user_type) : 0)
          + (value.device_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.device_type) : 0)
          + (value.device_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.device_name) : 0)
          + (value.ip != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.ip) : 0)
          + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.adornment_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Chat value) throws IOException {
      // Each field is written only when non-null, in declaration order, the same order encodedSize
      // sums them.
      if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.to != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.to);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar_url);
      if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.user_type);
      if (value.device_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.device_type);
      if (value.device_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_name);
      if (value.ip != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.ip);
      // Written after tag 11, following its place in the declarations rather than its tag number.
      if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.adornment_url);
      // Unknown fields go last so bytes kept from decode travel on unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Chat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If the same tag appears twice, the setter runs twice and the later value wins.
          case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.to(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.device_type(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.device_name(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.ip(ProtoAdapter.INT32.decode(reader)); break;
          // The position of case 8 in the switch has no effect, since the tag alone picks the
          // branch.
          case 8: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the raw adapter for its wire type and kept as an
            // unknown field.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bounds opened by beginMessage; the token must be the one returned above.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Chat redact(Chat value) {
      // No field is cleared here, so every value, content included, stays; only unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
