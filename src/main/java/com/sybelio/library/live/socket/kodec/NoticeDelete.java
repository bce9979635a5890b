/*
 * Represents a protocol buffer message that defines no fields, so its content is only the
 * unrecognised bytes it carried. Decoding stores every tag as an unknown field, encoding writes
 * those bytes back unchanged, and equality and hashing depend on them alone. An instance built
 * with no arguments encodes to zero bytes.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class NoticeDelete extends Message<NoticeDelete, NoticeDelete.Builder> {
  public static final ProtoAdapter<NoticeDelete> ADAPTER = new ProtoAdapter_NoticeDelete();

  private static final long serialVersionUID = 0L;

  public NoticeDelete() {
    this(okio.ByteString.EMPTY);
  }

  public NoticeDelete(okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // instanceof also rejects null, so equals(null) is false.
    return other instanceof NoticeDelete
        && unknownFields().equals(((NoticeDelete) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace only inserts the prefix, and the result is always
    // "NoticeDelete{}", even when unknown fields are present.
    return builder.replace(0, 2, "NoticeDelete{").append('}').toString();
  }

  private static final class ProtoAdapter_NoticeDelete extends ProtoAdapter<NoticeDelete> {
    ProtoAdapter_NoticeDelete() {
      super(FieldEncoding.LENGTH_DELIMITED, NoticeDelete.class);
    }

    @Override
    public int encodedSize(NoticeDelete value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NoticeDelete value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NoticeDelete decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Every tag lands here because there are no known ones; the raw adapter for the peeked
        // wire type consumes the value so the next tag is read correctly.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NoticeDelete redact(NoticeDelete value) {
      // Redaction drops everything this message holds, giving a message equal to new
      // NoticeDelete().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<NoticeDelete, Builder> {
    @Override
    public NoticeDelete build() {
      return new NoticeDelete(super.buildUnknownFields());
    }
  }
}
