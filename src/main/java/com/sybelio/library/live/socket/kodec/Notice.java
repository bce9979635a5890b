/*
 * Holds a protocol buffer message with two optional strings, content and link, plus unrecognised
 * bytes kept as unknown fields. Its ProtoAdapter writes non-null strings under tags 1 and 2 and
 * reads them back into a Builder, which build turns into an immutable instance. newBuilder goes
 * the other way to make edited copies. A null string means the field is absent, and an absent
 * field is left out of encoding, equality, hashing and toString.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Notice extends Message<Notice, Notice.Builder> {
  public static final ProtoAdapter<Notice> ADAPTER = new ProtoAdapter_Notice();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by the constructors or build; an unset string stays null.
   */
  public static final String DEFAULT_NOTICE_CONTENT = "";

  public static final String DEFAULT_NOTICE_LINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice_content;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice_link;

  public Notice(String notice_content, String notice_link) {
    this(notice_content, notice_link, okio.ByteString.EMPTY);
  }

  /**
   * encode writes the unknown-field bytes given here back after the two strings.
   */
  public Notice(String notice_content, String notice_link, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.notice_content = notice_content;
    this.notice_link = notice_link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.notice_content = notice_content;
    builder.notice_link = notice_link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Notice)) return false;
    Notice o = (Notice) other;
    // Messages with the same strings but different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(notice_content, o.notice_content)
        && com.squareup.wire.internal.Internal.equals(notice_link, o.notice_link);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited hashCode field after the first computation, unless the result is 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (notice_content != null ? notice_content.hashCode() : 0);
      result = result * 37 + (notice_link != null ? notice_link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (notice_content != null) builder.append(", notice_content=").append(notice_content);
    if (notice_link != null) builder.append(", notice_link=").append(notice_link);
    // Turns the first leading ", " into "Notice{", so with only a link "x" set the result is
    // "Notice{notice_link=x}".
    return builder.replace(0, 2, "Notice{").append('}').toString();
  }

  private static final class ProtoAdapter_Notice extends ProtoAdapter<Notice> {
    ProtoAdapter_Notice() {
      super(FieldEncoding.LENGTH_DELIMITED, Notice.class);
    }

    @Override
    public int encodedSize(Notice value) {
      // An empty string is not null, so it is still written: tag 1 with "" costs 2 bytes, one key
      // byte and a zero length, while content "hi" costs 4, being the key, a length of 2 and two
      // UTF-8 bytes.
      return (value.notice_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.notice_content) : 0)
          + (value.notice_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.notice_link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Notice value) throws IOException {
      if (value.notice_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.notice_content);
      if (value.notice_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.notice_link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Notice decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag returns -1; a repeated tag overwrites the earlier string.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.notice_content(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.notice_link(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Other tags are kept as unknown fields of their own wire type so they survive
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Notice redact(Notice value) {
      // With no nested messages, redaction only drops the unknown fields; both strings are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Notice, Builder> {
    public String notice_content;

    public String notice_link;

    public Builder notice_content(String notice_content) {
      this.notice_content = notice_content;
      return this;
    }

    public Builder notice_link(String notice_link) {
      this.notice_link = notice_link;
      return this;
    }

    @Override
    public Notice build() {
      return new Notice(notice_content, notice_link, super.buildUnknownFields());
    }
  }
}
