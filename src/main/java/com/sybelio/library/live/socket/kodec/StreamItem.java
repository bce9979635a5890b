/*
 * Holds an immutable protobuf message describing a stream entry: a name, an HLS and an RTMP play
 * URL, a line type, and two boolean switches. It converts to and from bytes through the Wire
 * library. Instances are made by the constructors or the Builder, and newBuilder copies one back
 * for changes. The nested adapter computes the size, writes set fields in tag order 1 to 6, and
 * decodes bytes back through a Builder. Tags it does not know are kept as unknown fields and
 * written again when encoding, so a relayed item keeps them.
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

public final class StreamItem
  extends Message<StreamItem, StreamItem.Builder>
{
  /**
   * Shared codec for this type, reached by other messages through the "StreamItem#ADAPTER" adapter
   * string.
   */
  public static final ProtoAdapter<StreamItem> ADAPTER = new ProtoAdapter_StreamItem();
  /**
   * Zero values for each field. The constructors and build() do not fill them in, so a field never
   * set stays null and is not encoded, while a field set to "" or false is.
   */
  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_HLS_PLAY_URL = "";
  public static final String DEFAULT_RTMP_PLAY_URL = "";
  public static final String DEFAULT_LINE_TYPE = "";
  public static final Boolean DEFAULT_IS_AUTO_SWITCH_ENABLED = Boolean.valueOf(false);
  public static final Boolean DEFAULT_IS_HTTP_DNS_ENABLED = Boolean.valueOf(false);

  /**
   * Declaration order differs from tag order. The wire layout follows the tag numbers, with name
   * (tag 1) written first and is_http_dns_enabled (tag 6) last.
   */
  @WireField(tag=2, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String hls_play_url;

  /**
   * Boolean wrapper rather than boolean, so null can mean "absent", distinct from an explicit
   * false.
   */
  @WireField(tag=5, adapter="com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_auto_switch_enabled;

  @WireField(tag=6, adapter="com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_http_dns_enabled;

  @WireField(tag=4, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String line_type;

  @WireField(tag=1, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag=3, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String rtmp_play_url;
  private static final long serialVersionUID = 0L;

  public StreamItem(String name, String hls_play_url, String rtmp_play_url, String line_type, Boolean is_auto_switch_enabled, Boolean is_http_dns_enabled)
  {
    this(name, hls_play_url, rtmp_play_url, line_type, is_auto_switch_enabled, is_http_dns_enabled, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not model. They are part of equals
   * and hashCode and are written back after the six known fields.
   */
  public StreamItem(String name, String hls_play_url, String rtmp_play_url, String line_type, Boolean is_auto_switch_enabled, Boolean is_http_dns_enabled, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.hls_play_url = hls_play_url;
    this.rtmp_play_url = rtmp_play_url;
    this.line_type = line_type;
    this.is_auto_switch_enabled = is_auto_switch_enabled;
    this.is_http_dns_enabled = is_http_dns_enabled;
  }

  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.name = this.name;
    builder.hls_play_url = this.hls_play_url;
    builder.rtmp_play_url = this.rtmp_play_url;
    builder.line_type = this.line_type;
    builder.is_auto_switch_enabled = this.is_auto_switch_enabled;
    builder.is_http_dns_enabled = this.is_http_dns_enabled;
    // Copying the unknown fields makes newBuilder().build() equal to the original message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof StreamItem))
      return false;
    StreamItem that = (StreamItem)other;
    // Fields are compared one by one with null-tolerant equality, and the unknown fields are
    // compared too. An item with false and one with null for a switch are therefore not equal.
    return (unknownFields().equals(that.unknownFields())) && (Internal.equals(this.name, that.name)) && (Internal.equals(this.hls_play_url, that.hls_play_url)) && (Internal.equals(this.rtmp_play_url, that.rtmp_play_url)) && (Internal.equals(this.line_type, that.line_type)) && (Internal.equals(this.is_auto_switch_enabled, that.is_auto_switch_enabled)) && (Internal.equals(this.is_http_dns_enabled, that.is_http_dns_enabled));
  }

  @Override
  public int hashCode()
  {
    // The hash is cached in the field inherited from Message, with 0 meaning "not computed". A
    // true hash of 0 is recomputed on each call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, so the same values in
      // different fields give different results. A null field adds 0.
      result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
      result = result * 37 + (this.hls_play_url != null ? this.hls_play_url.hashCode() : 0);
      result = result * 37 + (this.rtmp_play_url != null ? this.rtmp_play_url.hashCode() : 0);
      result = result * 37 + (this.line_type != null ? this.line_type.hashCode() : 0);
      result = result * 37 + (this.is_auto_switch_enabled != null ? this.is_auto_switch_enabled.hashCode() : 0);
      result = result * 37 + (this.is_http_dns_enabled != null ? this.is_http_dns_enabled.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.name != null)
      builder.append(", name=").append(this.name);
    if (this.hls_play_url != null)
      builder.append(", hls_play_url=").append(this.hls_play_url);
    if (this.rtmp_play_url != null)
      builder.append(", rtmp_play_url=").append(this.rtmp_play_url);
    if (this.line_type != null)
      builder.append(", line_type=").append(this.line_type);
    if (this.is_auto_switch_enabled != null)
      builder.append(", is_auto_switch_enabled=").append(this.is_auto_switch_enabled);
    if (this.is_http_dns_enabled != null)
      builder.append(", is_http_dns_enabled=").append(this.is_http_dns_enabled);
    // Each present field starts with ", ", and replace turns the first two characters into the
    // prefix. If every field is null the empty buffer gives "StreamItem{}".
    return builder.replace(0, 2, "StreamItem{").append('}').toString();
  }

  private static final class ProtoAdapter_StreamItem extends ProtoAdapter<StreamItem>
  {
    ProtoAdapter_StreamItem()
    {
      super(FieldEncoding.LENGTH_DELIMITED, StreamItem.class);
    }

    @Override
    public int encodedSize(StreamItem value)
    {
      // Must equal the bytes encode writes, because this value is the length prefix when the item
      // is nested. Example: a 20-byte hls_play_url costs 1+1+20=22, a 200-byte URL needs a 2-byte
      // length so costs 1+2+200=203, and is_auto_switch_enabled true costs 1 tag byte + 1 value
      // byte = 2.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.hls_play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.hls_play_url) : 0)
          + (value.rtmp_play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtmp_play_url) : 0)
          + (value.line_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.line_type) : 0)
          + (value.is_auto_switch_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_auto_switch_enabled) : 0)
          + (value.is_http_dns_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_http_dns_enabled) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamItem value)
      throws IOException
    {
      // A field is written only when not null. Empty strings and false are still written, so they
      // survive a round trip as set values.
      if (value.name != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.hls_play_url != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.hls_play_url);
      if (value.rtmp_play_url != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtmp_play_url);
      if (value.line_type != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.line_type);
      if (value.is_auto_switch_enabled != null)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_auto_switch_enabled);
      if (value.is_http_dns_enabled != null)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_http_dns_enabled);
      // Unknown fields come after all known ones, so their interleaving with known tags is not
      // preserved.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamItem decode(ProtoReader reader)
      throws IOException
    {
      StreamItem.Builder builder = new StreamItem.Builder();
      // beginMessage limits reading to this message's bytes. nextTag returns -1 at that limit, and
      // endMessage with the same token closes the scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; )
      {
        switch (tag)
        {
        case 1:
          builder.name(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.hls_play_url(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.rtmp_play_url(ProtoAdapter.STRING.decode(reader));
          break;
        case 4:
          builder.line_type(ProtoAdapter.STRING.decode(reader));
          break;
        case 5:
          // If tag 5 appears more than once, the setter overwrites and the last value read is
          // kept.
          builder.is_auto_switch_enabled(ProtoAdapter.BOOL.decode(reader));
          break;
        case 6:
          builder.is_http_dns_enabled(ProtoAdapter.BOOL.decode(reader));
          break;
        default:
          // The encoding of an unrecognised tag tells the raw adapter how many bytes to consume.
          // The value is stored under its original tag for re-encoding.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StreamItem redact(StreamItem value)
    {
      // No field is marked redacted, so every known value is kept and only the unknown fields are
      // dropped.
      StreamItem.Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public so they can be assigned directly. Each fluent setter does the same and
   * returns this for chaining, and build() passes them to the full constructor with the collected
   * unknown fields.
   */
  public static final class Builder extends Message.Builder<StreamItem, Builder>
  {
    public String hls_play_url;
    public Boolean is_auto_switch_enabled;
    public Boolean is_http_dns_enabled;
    public String line_type;
    public String name;
    public String rtmp_play_url;

    @Override
    public StreamItem build()
    {
      return new StreamItem(this.name, this.hls_play_url, this.rtmp_play_url, this.line_type, this.is_auto_switch_enabled, this.is_http_dns_enabled, super.buildUnknownFields());
    }

    public Builder hls_play_url(String hls_play_url)
    {
      this.hls_play_url = hls_play_url;
      return this;
    }

    public Builder is_auto_switch_enabled(Boolean is_auto_switch_enabled)
    {
      this.is_auto_switch_enabled = is_auto_switch_enabled;
      return this;
    }

    public Builder is_http_dns_enabled(Boolean is_http_dns_enabled)
    {
      this.is_http_dns_enabled = is_http_dns_enabled;
      return this;
    }

    public Builder line_type(String line_type)
    {
      this.line_type = line_type;
      return this;
    }

    public Builder name(String name)
    {
      this.name = name;
      return this;
    }

    public Builder rtmp_play_url(String rtmp_play_url)
    {
      this.rtmp_play_url = rtmp_play_url;
      return this;
    }
  }
}
