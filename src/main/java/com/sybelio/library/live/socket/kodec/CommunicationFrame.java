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
 * Immutable envelope of eight optional fields at tags 1 to 8: a MsgType enum, four strings, two
 * 32-bit integers and a nested ClientInfo message. A null field is absent on the wire. Unknown
 * tags are kept as raw bytes and re-emitted after the known fields, and equality and hashing
 * include those bytes.
 */
public final class CommunicationFrame extends Message<CommunicationFrame, CommunicationFrame.Builder> {
  public static final ProtoAdapter<CommunicationFrame> ADAPTER = new ProtoAdapter_CommunicationFrame();

  private static final long serialVersionUID = 0L;

  /**
   * A number from the wire with no MsgType constant is not stored here. Decode keeps it among the
   * unknown fields, and this field stays null.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.MsgType#ADAPTER"
  )
  public final MsgType msg_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_no;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_from_user_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_to_user_id;

  /**
   * INT32 varint field: non-negative values take up to five bytes, while negative ones are
   * sign-extended and take ten.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer device_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ip;

  /**
   * Nested message written length-prefixed under tag 8. Its own adapter handles its contents, its
   * size and its redaction.
   */
  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.live.socket.kodec.ClientInfo#ADAPTER"
  )
  public final ClientInfo client_info;

  /**
   * Constructor for locally built frames, with no unknown fields.
   */
  public CommunicationFrame(MsgType msg_type, String msg_no, String msg_from_user_id, String msg_to_user_id, Integer device_type, Integer version, String ip, ClientInfo client_info) {
    this(msg_type, msg_no, msg_from_user_id, msg_to_user_id, device_type, version, ip, client_info, ByteString.EMPTY);
  }

  public CommunicationFrame(MsgType msg_type, String msg_no, String msg_from_user_id, String msg_to_user_id, Integer device_type, Integer version, String ip, ClientInfo client_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_type = msg_type;
    this.msg_no = msg_no;
    this.msg_from_user_id = msg_from_user_id;
    this.msg_to_user_id = msg_to_user_id;
    this.device_type = device_type;
    this.version = version;
    this.ip = ip;
    this.client_info = client_info;
  }

  @Override
  public Builder newBuilder() {
    // Copies all eight fields by reference plus the unknown bytes, so client_info is the same
    // instance in the builder and in this frame.
    Builder builder = new Builder();
    builder.msg_type = msg_type;
    builder.msg_no = msg_no;
    builder.msg_from_user_id = msg_from_user_id;
    builder.msg_to_user_id = msg_to_user_id;
    builder.device_type = device_type;
    builder.version = version;
    builder.ip = ip;
    builder.client_info = client_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommunicationFrame)) return false;
    CommunicationFrame o = (CommunicationFrame) other;
    // The unknown-field comparison comes first, then each field in tag order. The nested
    // client_info is compared with its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(msg_no, o.msg_no)
        && Internal.equals(msg_from_user_id, o.msg_from_user_id)
        && Internal.equals(msg_to_user_id, o.msg_to_user_id)
        && Internal.equals(device_type, o.device_type)
        && Internal.equals(version, o.version)
        && Internal.equals(ip, o.ip)
        && Internal.equals(client_info, o.client_info);
  }

  @Override
  public int hashCode() {
    // Cached in the base class field, with 0 meaning not computed. Each field folds in as
    // result*37 plus its hash, and null contributes 0, so frames with identical fields and unknown
    // bytes get the same value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (msg_no != null ? msg_no.hashCode() : 0);
      result = result * 37 + (msg_from_user_id != null ? msg_from_user_id.hashCode() : 0);
      result = result * 37 + (msg_to_user_id != null ? msg_to_user_id.hashCode() : 0);
      result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (ip != null ? ip.hashCode() : 0);
      result = result * 37 + (client_info != null ? client_info.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields appear. For example, msg_no "7" and version 2 alone give
    // "CommunicationFrame{msg_no=7, version=2}", and an empty frame gives "CommunicationFrame{}".
    StringBuilder builder = new StringBuilder();
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (msg_no != null) builder.append(", msg_no=").append(msg_no);
    if (msg_from_user_id != null) builder.append(", msg_from_user_id=").append(msg_from_user_id);
    if (msg_to_user_id != null) builder.append(", msg_to_user_id=").append(msg_to_user_id);
    if (device_type != null) builder.append(", device_type=").append(device_type);
    if (version != null) builder.append(", version=").append(version);
    if (ip != null) builder.append(", ip=").append(ip);
    if (client_info != null) builder.append(", client_info=").append(client_info);
    return builder.replace(0, 2, "CommunicationFrame{").append('}').toString();
  }

  /**
   * Builder filled field by field, both during decode and by callers. Any field left unset becomes
   * null in the built frame.
   */
  public static final class Builder extends Message.Builder<CommunicationFrame, Builder> {
    public MsgType msg_type;

    public String msg_no;

    public String msg_from_user_id;

    public String msg_to_user_id;

    public Integer device_type;

    public Integer version;

    public String ip;

    public ClientInfo client_info;

    public Builder() {
    }

    public Builder msg_type(MsgType msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder msg_no(String msg_no) {
      this.msg_no = msg_no;
      return this;
    }

    public Builder msg_from_user_id(String msg_from_user_id) {
      this.msg_from_user_id = msg_from_user_id;
      return this;
    }

    public Builder msg_to_user_id(String msg_to_user_id) {
      this.msg_to_user_id = msg_to_user_id;
      return this;
    }

    public Builder device_type(Integer device_type) {
      this.device_type = device_type;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder client_info(ClientInfo client_info) {
      this.client_info = client_info;
      return this;
    }

    @Override
    public CommunicationFrame build() {
      // Argument order must match the constructor's parameters. Several neighbouring parameters
      // share a type, so a swap would still compile.
      return new CommunicationFrame(msg_type, msg_no, msg_from_user_id, msg_to_user_id, device_type, version, ip, client_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommunicationFrame extends ProtoAdapter<CommunicationFrame> {
    ProtoAdapter_CommunicationFrame() {
      super(FieldEncoding.LENGTH_DELIMITED, CommunicationFrame.class);
    }

    @Override
    public int encodedSize(CommunicationFrame value) {
      // Sums each present field's key-plus-value size and the unknown bytes. The total has to
      // match what encode writes, since an enclosing writer uses it as the length prefix. Example:
      // version 1 costs a 1-byte key and a 1-byte value, and ip "a" costs key, length and one
      // byte, so 5 bytes.
      return 0
          + (value.msg_type != null ? MsgType.ADAPTER.encodedSizeWithTag(1, value.msg_type) : 0)
          + (value.msg_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg_no) : 0)
          + (value.msg_from_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_from_user_id) : 0)
          + (value.msg_to_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msg_to_user_id) : 0)
          + (value.device_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.device_type) : 0)
          + (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.version) : 0)
          + (value.ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.ip) : 0)
          + (value.client_info != null ? ClientInfo.ADAPTER.encodedSizeWithTag(8, value.client_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommunicationFrame value) throws IOException {
      // Writes tags 1 to 8 in order, skipping nulls, then appends the unknown bytes unchanged.
      if (value.msg_type != null) MsgType.ADAPTER.encodeWithTag(writer, 1, value.msg_type);
      if (value.msg_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg_no);
      if (value.msg_from_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_from_user_id);
      if (value.msg_to_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msg_to_user_id);
      if (value.device_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.device_type);
      if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.version);
      if (value.ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ip);
      if (value.client_info != null) ClientInfo.ADAPTER.encodeWithTag(writer, 8, value.client_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommunicationFrame decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Reads tags until nextTag returns -1 at the end of this message. A repeated tag overwrites,
      // so the last value wins; for client_info the earlier message is replaced, not merged.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.msg_type(MsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.msg_no(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.msg_from_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.msg_to_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.device_type(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.ip(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.client_info(ClientInfo.ADAPTER.decode(reader)); break;
          default: {
            // Tags outside 1 to 8 are read by their wire encoding and stored verbatim.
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
    public CommunicationFrame redact(CommunicationFrame value) {
      Builder builder = value.newBuilder();
      // The nested message is replaced by whatever its own adapter's redact returns. This frame's
      // unknown fields are then cleared, and the other seven fields are kept as they are.
      if (builder.client_info != null) builder.client_info = ClientInfo.ADAPTER.redact(builder.client_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
