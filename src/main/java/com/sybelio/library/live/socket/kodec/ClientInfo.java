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
 * Four optional string fields with tags 1 to 4; a null field is absent and is neither sized nor
 * written.
 */
public final class ClientInfo extends Message<ClientInfo, ClientInfo.Builder> {
  /**
   * The single adapter passed to the superclass; all encoding, decoding and redaction go through
   * it.
   */
  public static final ProtoAdapter<ClientInfo> ADAPTER = new ProtoAdapter_ClientInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1, STRING; null means absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brand_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_name;

  /**
   * For a message with no unknown fields; passes ByteString.EMPTY on.
   */
  public ClientInfo(String brand_name, String os_version, String client_version, String os_name) {
    this(brand_name, os_version, client_version, os_name, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, nulls included.
   */
  public ClientInfo(String brand_name, String os_version, String client_version, String os_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.brand_name = brand_name;
    this.os_version = os_version;
    this.client_version = client_version;
    this.os_name = os_name;
  }

  @Override
  public Builder newBuilder() {
    // Copies the four fields and the unknown fields, so an unchanged builder builds an equal
    // message.
    Builder builder = new Builder();
    builder.brand_name = brand_name;
    builder.os_version = os_version;
    builder.client_version = client_version;
    builder.os_name = os_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientInfo)) return false;
    ClientInfo o = (ClientInfo) other;
    // Unknown fields are compared first, then each field, where two nulls are equal and null never
    // equals a value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(brand_name, o.brand_name)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(client_version, o.client_version)
        && Internal.equals(os_name, o.os_name);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      // Cached in the superclass field with 0 meaning not yet computed, so a real hash of 0 is
      // recomputed each call; each null field adds 0 before the next multiply by 37.
      result = unknownFields().hashCode();
      result = result * 37 + (brand_name != null ? brand_name.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      result = result * 37 + (os_name != null ? os_name.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are skipped; with only os_version "14" set the text becomes
    // "ClientInfo{os_version=14}".
    if (brand_name != null) builder.append(", brand_name=").append(brand_name);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (client_version != null) builder.append(", client_version=").append(client_version);
    if (os_name != null) builder.append(", os_name=").append(os_name);
    // The leading ", " of the first piece is replaced by the class name; with nothing set the
    // result is "ClientInfo{}".
    return builder.replace(0, 2, "ClientInfo{").append('}').toString();
  }

  /**
   * All fields start null; each setter stores its value and returns the builder, and decode fills
   * it through these setters.
   */
  public static final class Builder extends Message.Builder<ClientInfo, Builder> {
    public String brand_name;

    public String os_version;

    public String client_version;

    public String os_name;

    public Builder() {
    }

    public Builder brand_name(String brand_name) {
      this.brand_name = brand_name;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder client_version(String client_version) {
      this.client_version = client_version;
      return this;
    }

    public Builder os_name(String os_name) {
      this.os_name = os_name;
      return this;
    }

    @Override
    public ClientInfo build() {
      // Unknown fields gathered in the builder become part of the new message.
      return new ClientInfo(brand_name, os_version, client_version, os_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClientInfo extends ProtoAdapter<ClientInfo> {
    ProtoAdapter_ClientInfo() {
      // LENGTH_DELIMITED means that inside another message this one is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ClientInfo.class);
    }

    @Override
    public int encodedSize(ClientInfo value) {
      // Must match encode; a string is sized by its UTF-8 bytes, so brand_name of 5 ASCII
      // characters costs 1 tag byte, 1 length byte and 5 bytes, 7 in all, and non-ASCII characters
      // cost more than one byte each.
      return 0
          + (value.brand_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.brand_name) : 0)
          + (value.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.os_version) : 0)
          + (value.client_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.client_version) : 0)
          + (value.os_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.os_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientInfo value) throws IOException {
      // Fields go out in tag order 1 to 4, each only when non-null, the same order and conditions
      // encodedSize uses.
      if (value.brand_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.brand_name);
      if (value.os_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os_version);
      if (value.client_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_version);
      if (value.os_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.os_name);
      // Unknown fields go last so bytes kept from decode are written back.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1; a tag seen twice calls its setter twice and the later value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.brand_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.client_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.os_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unknown tag is read with the raw adapter for its wire type and kept as an unknown
            // field.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bounds opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ClientInfo redact(ClientInfo value) {
      // All four strings are kept; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
