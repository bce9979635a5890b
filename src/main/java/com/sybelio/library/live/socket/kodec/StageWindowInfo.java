/*
 * Holds an immutable protobuf message with two optional strings, a window id under tag 1 and a
 * user id under tag 2, and converts it to and from bytes through the Wire library. Instances are
 * made by the constructors or the Builder, and newBuilder copies one back into a mutable builder.
 * The nested adapter sizes, writes and reads the two fields, keeping any unrecognised tags as
 * unknown fields that are written again on encode.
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

public final class StageWindowInfo
  extends Message<StageWindowInfo, StageWindowInfo.Builder>
{
  /**
   * Shared codec for this type. Other messages embed it by naming this field in their WireField
   * adapter string.
   */
  public static final ProtoAdapter<StageWindowInfo> ADAPTER = new ProtoAdapter_StageWindowInfo();
  /**
   * Empty-string defaults. build() never applies them, so an unset id stays null and is omitted
   * when encoding.
   */
  public static final String DEFAULT_WINDOW_ID = "";
  public static final String DEFAULT_USER_ID = "";

  @WireField(tag=2, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String user_id;

  @WireField(tag=1, adapter="com.squareup.wire.ProtoAdapter#STRING")
  public final String window_id;
  private static final long serialVersionUID = 0L;

  public StageWindowInfo(String window_id, String user_id)
  {
    this(window_id, user_id, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps unrecognised tags from decoding. They count in equals and hashCode and are
   * re-emitted after the two known fields.
   */
  public StageWindowInfo(String window_id, String user_id, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.window_id = window_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.window_id = this.window_id;
    builder.user_id = this.user_id;
    // Copying the unknown fields makes newBuilder().build() equal to the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof StageWindowInfo))
      return false;
    StageWindowInfo that = (StageWindowInfo)other;
    // An id that is null and an id that is "" are not equal here, even though both mean "empty" on
    // the wire.
    return (unknownFields().equals(that.unknownFields())) && (Internal.equals(this.window_id, that.window_id)) && (Internal.equals(this.user_id, that.user_id));
  }

  @Override
  public int hashCode()
  {
    // The result is cached in the inherited hashCode field. A computed value of 0 is not
    // remembered and is recomputed each call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode();
      result = result * 37 + (this.window_id != null ? this.window_id.hashCode() : 0);
      result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.window_id != null)
      builder.append(", window_id=").append(this.window_id);
    if (this.user_id != null)
      builder.append(", user_id=").append(this.user_id);
    // Dropping the leading ", " of the first present field. With both ids null the output is
    // "StageWindowInfo{}".
    return builder.replace(0, 2, "StageWindowInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_StageWindowInfo extends ProtoAdapter<StageWindowInfo>
  {
    ProtoAdapter_StageWindowInfo()
    {
      super(FieldEncoding.LENGTH_DELIMITED, StageWindowInfo.class);
    }

    @Override
    public int encodedSize(StageWindowInfo value)
    {
      // Must match encode exactly, because it sets the length prefix when this message is nested.
      // Example: window_id "w1" and user_id "u42" give (1+1+2) + (1+1+3) = 9 bytes.
      return (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StageWindowInfo value)
      throws IOException
    {
      if (value.window_id != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
      if (value.user_id != null)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      // Unknown fields follow both known ones, whatever their original order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StageWindowInfo decode(ProtoReader reader)
      throws IOException
    {
      StageWindowInfo.Builder builder = new StageWindowInfo.Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of this message's bytes, then endMessage closes
      // the scope opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1; )
      {
        switch (tag)
        {
        case 1:
          builder.window_id(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          // A repeated tag replaces the earlier value, so the last one read wins.
          builder.user_id(ProtoAdapter.STRING.decode(reader));
          break;
        default:
          // The encoding of an unrecognised tag decides how many bytes to consume. The raw value
          // is kept under its tag.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          break;
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StageWindowInfo redact(StageWindowInfo value)
    {
      StageWindowInfo.Builder builder = value.newBuilder();
      // Both ids are copied as they are, and only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StageWindowInfo, Builder>
  {
    public String user_id;
    public String window_id;

    @Override
    public StageWindowInfo build()
    {
      return new StageWindowInfo(this.window_id, this.user_id, super.buildUnknownFields());
    }

    public Builder user_id(String user_id)
    {
      this.user_id = user_id;
      return this;
    }

    public Builder window_id(String window_id)
    {
      this.window_id = window_id;
      return this;
    }
  }
}
