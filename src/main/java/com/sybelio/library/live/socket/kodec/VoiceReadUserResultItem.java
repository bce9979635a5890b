/*
 * Holds a protobuf message of four nullable strings, one unsigned 32-bit Integer and one unsigned
 * 64-bit Long, tagged 1 to 6 in declaration order, together with unrecognised fields. ADAPTER
 * sizes, writes and reads those tags. decode fills a Builder tag by tag and build() turns it into
 * an immutable instance, while newBuilder copies an instance back for edits. equals, hashCode and
 * toString cover the same six fields plus the unknown bytes and accept nulls throughout.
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

public final class VoiceReadUserResultItem extends Message<VoiceReadUserResultItem, VoiceReadUserResultItem.Builder> {
  public static final ProtoAdapter<VoiceReadUserResultItem> ADAPTER = new ProtoAdapter_VoiceReadUserResultItem();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * These DEFAULT_ values are not applied by build(); an unset field stays null and is left out of
   * the encoding.
   */
  public static final Integer DEFAULT_TIME = 0;

  public static final String DEFAULT_VOICE_URL = "";

  public static final Long DEFAULT_VOICE_DURATION = 0L;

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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * time is unsigned on the wire but held in a signed Integer, so a decoded value of 2^31 or more
   * shows up as negative.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String voice_url;

  /**
   * UINT64 in a signed Long: a decoded value of 2^63 or more shows up as negative.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long voice_duration;

  public VoiceReadUserResultItem(String user_id, String nickname, String avatar_url,
      Integer time, String voice_url, Long voice_duration) {
    // Delegates with ByteString.EMPTY, so no unknown fields are attached.
    this(user_id, nickname, avatar_url, time, voice_url, voice_duration, ByteString.EMPTY);
  }

  public VoiceReadUserResultItem(String user_id, String nickname, String avatar_url,
      Integer time, String voice_url, Long voice_duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.nickname = nickname;
    this.avatar_url = avatar_url;
    this.time = time;
    this.voice_url = voice_url;
    this.voice_duration = voice_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.time = time;
    builder.voice_url = voice_url;
    builder.voice_duration = voice_duration;
    // Copies the unknown bytes too, so a message rebuilt from this builder re-encodes them unless
    // they are cleared first, as redact does.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoiceReadUserResultItem)) return false;
    VoiceReadUserResultItem o = (VoiceReadUserResultItem) other;
    // Messages that differ only in unrecognised bytes are unequal; Internal.equals counts two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(time, o.time)
        && Internal.equals(voice_url, o.voice_url)
        && Internal.equals(voice_duration, o.voice_duration);
  }

  @Override
  public int hashCode() {
    // The cache starts at 0 and is filled on first use, so a hash that really is 0 is recomputed
    // each call. The hash starts from the unknown-field hash; each field multiplies the running
    // value by 37 and then adds its own hash, or 0 when the field is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (voice_url != null ? voice_url.hashCode() : 0);
      result = result * 37 + (voice_duration != null ? voice_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (time != null) builder.append(", time=").append(time);
    if (voice_url != null) builder.append(", voice_url=").append(voice_url);
    if (voice_duration != null) builder.append(", voice_duration=").append(voice_duration);
    // Each part begins with ", ", which replace turns into the prefix: user_id "u1" and time 30
    // give "VoiceReadUserResultItem{user_id=u1, time=30}", and all-null fields give
    // "VoiceReadUserResultItem{}".
    return builder.replace(0, 2, "VoiceReadUserResultItem{").append('}').toString();
  }

  private static final class ProtoAdapter_VoiceReadUserResultItem extends ProtoAdapter<VoiceReadUserResultItem> {
    ProtoAdapter_VoiceReadUserResultItem() {
      // LENGTH_DELIMITED makes a nested occurrence of this message carry a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, VoiceReadUserResultItem.class);
    }

    @Override
    public int encodedSize(VoiceReadUserResultItem value) {
      // Each present field adds its key and value size. user_id "u7" adds 1 key byte, 1 length
      // byte and 2 data bytes, which is 4, and time 5 adds 1 key byte plus a 1-byte varint, which
      // is 2. The unknown bytes count as they are, and the sum has to match encode.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
          + (value.time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.time) : 0)
          + (value.voice_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.voice_url) : 0)
          + (value.voice_duration != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.voice_duration) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoiceReadUserResultItem value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      if (value.time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.time);
      if (value.voice_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.voice_url);
      if (value.voice_duration != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.voice_duration);
      // Unknown bytes go last and already include their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoiceReadUserResultItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must reach endMessage; the loop stops when nextTag returns -1 at the end of this
      // message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice calls its setter twice, so the later value replaces the earlier one.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.time(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.voice_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.voice_duration(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are read with the raw adapter for their encoding and kept, so
            // they survive a decode and encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VoiceReadUserResultItem redact(VoiceReadUserResultItem value) {
      // Redaction removes only the unknown fields; all six known fields stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector; its fields start as null, and setters can be chained in any order before
   * build().
   */
  public static final class Builder extends Message.Builder<VoiceReadUserResultItem, Builder> {
    public String user_id;

    public String nickname;

    public String avatar_url;

    public Integer time;

    public String voice_url;

    public Long voice_duration;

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

    public Builder time(Integer time) {
      this.time = time;
      return this;
    }

    public Builder voice_url(String voice_url) {
      this.voice_url = voice_url;
      return this;
    }

    public Builder voice_duration(Long voice_duration) {
      this.voice_duration = voice_duration;
      return this;
    }

    @Override
    public VoiceReadUserResultItem build() {
      // Arguments follow tag order, and buildUnknownFields supplies the bytes gathered by
      // addUnknownField or addUnknownFields.
      return new VoiceReadUserResultItem(user_id, nickname, avatar_url, time, voice_url, voice_duration, super.buildUnknownFields());
    }
  }
}
