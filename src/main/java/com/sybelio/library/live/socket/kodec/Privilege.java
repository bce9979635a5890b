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
 * Immutable value with one optional string at tag 1. A null user_id means the field was absent,
 * and it is then neither written nor shown by toString. Instances come from the constructors, from
 * Builder.build() or from ADAPTER.decode. Each one keeps the bytes of any tag it does not
 * recognise in unknownFields, so a decode followed by an encode loses nothing.
 */
public final class Privilege extends Message<Privilege, Privilege.Builder> {
  public static final ProtoAdapter<Privilege> ADAPTER = new ProtoAdapter_Privilege();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public Privilege(String user_id) {
    this(user_id, ByteString.EMPTY);
  }

  public Privilege(String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Privilege)) return false;
    Privilege o = (Privilege) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the parent's hashCode field, where 0 means not yet
    // computed. The combine step is unknownHash * 37 + userIdHash. A result that happens to be 0
    // is simply recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class prefix. So user_id "u7" gives Privilege{user_id=u7}. With no fields
    // the builder is empty, replace only inserts the prefix, and the result is Privilege{}.
    return builder.replace(0, 2, "Privilege{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Privilege, Builder> {
    public String user_id;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public Privilege build() {
      return new Privilege(user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Privilege extends ProtoAdapter<Privilege> {
    ProtoAdapter_Privilege() {
      super(FieldEncoding.LENGTH_DELIMITED, Privilege.class);
    }

    @Override
    public int encodedSize(Privilege value) {
      // Must agree byte for byte with encode, because an enclosing message writes this size as the
      // length prefix before the body. For user_id "abc": one key byte (tag 1, length-delimited),
      // one length byte and three UTF-8 bytes give 5, plus the size of any kept unknown bytes.
      return 0
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Privilege value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Privilege decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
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
    public Privilege redact(Privilege value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
