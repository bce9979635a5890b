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
 * Immutable PPT page message with five optional fields: ppt_id (string, tag 1) and the int32
 * fields page_num, page_step, original_width and original_height (tags 2 to 5); any of them may be
 * null, meaning absent.
 */
public final class ChangePptPage extends Message<ChangePptPage, ChangePptPage.Builder> {
  public static final ProtoAdapter<ChangePptPage> ADAPTER = new ProtoAdapter_ChangePptPage();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ppt_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer page_num;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer page_step;

  /**
   * original_width and original_height are plain int32 values, and nothing here checks their range
   * or sign, so 0 or negative sizes decode exactly as received.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer original_width;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer original_height;

  /**
   * Short constructor with no unknown fields, for messages built locally; the argument order
   * follows the tag order.
   */
  public ChangePptPage(String ppt_id, Integer page_num, Integer page_step, Integer original_width, Integer original_height) {
    this(ppt_id, page_num, page_step, original_width, original_height, ByteString.EMPTY);
  }

  /**
   * Receives the unknown-field bytes gathered by decode or by the builder; the base class holds
   * them.
   */
  public ChangePptPage(String ppt_id, Integer page_num, Integer page_step, Integer original_width, Integer original_height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ppt_id = ppt_id;
    this.page_num = page_num;
    this.page_step = page_step;
    this.original_width = original_width;
    this.original_height = original_height;
  }

  /**
   * Copies all five fields plus the unknown fields, so changing one field on the builder and
   * building again keeps the rest, including tags this class does not read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ppt_id = ppt_id;
    builder.page_num = page_num;
    builder.page_step = page_step;
    builder.original_width = original_width;
    builder.original_height = original_height;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when every field and the unknown bytes match; Internal.equals treats two nulls as
   * equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangePptPage)) return false;
    ChangePptPage o = (ChangePptPage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ppt_id, o.ppt_id)
        && Internal.equals(page_num, o.page_num)
        && Internal.equals(page_step, o.page_step)
        && Internal.equals(original_width, o.original_width)
        && Internal.equals(original_height, o.original_height);
  }

  /**
   * Folds the unknown fields and then each field in tag order with multiplier 37, counting a null
   * as 0, and caches the result in the base field, where 0 means not yet computed.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ppt_id != null ? ppt_id.hashCode() : 0);
      result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
      result = result * 37 + (page_step != null ? page_step.hashCode() : 0);
      result = result * 37 + (original_width != null ? original_width.hashCode() : 0);
      result = result * 37 + (original_height != null ? original_height.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only present fields are printed: with just page_num 3 the text is ", page_num=3", and
    // replacing its first two characters gives ChangePptPage{page_num=3}.
    if (ppt_id != null) builder.append(", ppt_id=").append(ppt_id);
    if (page_num != null) builder.append(", page_num=").append(page_num);
    if (page_step != null) builder.append(", page_step=").append(page_step);
    if (original_width != null) builder.append(", original_width=").append(original_width);
    if (original_height != null) builder.append(", original_height=").append(original_height);
    return builder.replace(0, 2, "ChangePptPage{").append('}').toString();
  }

  /**
   * Mutable builder whose setters return the builder for chaining; any field left unset stays null
   * in the built message.
   */
  public static final class Builder extends Message.Builder<ChangePptPage, Builder> {
    public String ppt_id;

    public Integer page_num;

    public Integer page_step;

    public Integer original_width;

    public Integer original_height;

    public Builder() {
    }

    public Builder ppt_id(String ppt_id) {
      this.ppt_id = ppt_id;
      return this;
    }

    public Builder page_num(Integer page_num) {
      this.page_num = page_num;
      return this;
    }

    public Builder page_step(Integer page_step) {
      this.page_step = page_step;
      return this;
    }

    public Builder original_width(Integer original_width) {
      this.original_width = original_width;
      return this;
    }

    public Builder original_height(Integer original_height) {
      this.original_height = original_height;
      return this;
    }

    /**
     * Passes the collected unknown fields along, so they are not lost when the message is built.
     */
    @Override
    public ChangePptPage build() {
      return new ChangePptPage(ppt_id, page_num, page_step, original_width, original_height, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangePptPage extends ProtoAdapter<ChangePptPage> {
    ProtoAdapter_ChangePptPage() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangePptPage.class);
    }

    /**
     * Sums each present field with its tag, plus the unknown bytes, and must match encode exactly:
     * ppt_id "p1" with page_num 3 gives 4 + 2 = 6, that is one key byte, one length byte and two
     * characters, then one key byte and one varint byte.
     */
    @Override
    public int encodedSize(ChangePptPage value) {
      return 0
          + (value.ppt_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ppt_id) : 0)
          + (value.page_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_num) : 0)
          + (value.page_step != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.page_step) : 0)
          + (value.original_width != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.original_width) : 0)
          + (value.original_height != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.original_height) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in tag order, skipping nulls, and appends the unknown bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, ChangePptPage value) throws IOException {
      if (value.ppt_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ppt_id);
      if (value.page_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_num);
      if (value.page_step != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.page_step);
      if (value.original_width != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.original_width);
      if (value.original_height != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.original_height);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangePptPage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1; each known tag fills its builder field, and a tag
      // seen twice keeps the later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ppt_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.page_num(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.page_step(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.original_width(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.original_height(ProtoAdapter.INT32.decode(reader)); break;
          // Any tag outside 1 to 5 is decoded by its wire type and saved as an unknown field, so
          // re-encoding keeps it.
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

    /**
     * Removes only the unknown fields; all five known fields, including the page size, are kept.
     */
    @Override
    public ChangePptPage redact(ChangePptPage value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
