/*
 * Immutable protobuf message, built on the Wire runtime, that holds one vote option: a name string
 * (tag 1), a description string (tag 2) and a boolean flag (tag 3). Instances are made directly,
 * through Builder, or by ADAPTER.decode. ADAPTER.encode writes only the non-null fields, followed
 * by any unknown fields kept from decoding, so a decode-then-encode round trip keeps tags this
 * class does not know. newBuilder copies a message back into a Builder for edits, and redact
 * returns a copy with the unknown fields dropped.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import okio.ByteString;

import java.io.IOException;

public final class VoteOption extends com.squareup.wire.Message<VoteOption, VoteOption.Builder> {
  public static final ProtoAdapter<VoteOption> ADAPTER = new ProtoAdapter_VoteOption();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors or by decode; a field absent from
   * the input stays null.
   */
  public static final String DEFAULT_OPTION_NAME = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final Boolean DEFAULT_IS_RIGHT = false;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String option_name;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String description;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_right;

  public VoteOption(String option_name, String description, Boolean is_right) {
    this(option_name, description, is_right, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of unrecognised tags; the three-argument constructor passes
   * ByteString.EMPTY.
   */
  public VoteOption(String option_name, String description, Boolean is_right,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.option_name = option_name;
    this.description = description;
    this.is_right = is_right;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.option_name = option_name;
    builder.description = description;
    builder.is_right = is_right;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteOption)) return false;
    VoteOption o = (VoteOption) other;
    // Unknown fields take part in equality, so two options with the same name, description and
    // flag but different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(option_name, o.option_name)
        && com.squareup.wire.internal.Internal.equals(description, o.description)
        && com.squareup.wire.internal.Internal.equals(is_right, o.is_right);
  }

  @Override
  public int hashCode() {
    // hashCode is the field inherited from Message and caches the result; 0 means not yet
    // computed, so a hash that happens to equal 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (option_name != null ? option_name.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (option_name != null) builder.append(", option_name=").append(option_name);
    if (description != null) builder.append(", description=").append(description);
    if (is_right != null) builder.append(", is_right=").append(is_right);
    // Each present field is appended with a leading ", " and the first two characters are then
    // replaced by the prefix: option_name "A" alone gives ", option_name=A", then
    // "VoteOption{option_name=A}"; with every field null the builder is empty and the result is
    // "VoteOption{}".
    return builder.replace(0, 2, "VoteOption{").append('}').toString();
  }

  private static final class ProtoAdapter_VoteOption extends ProtoAdapter<VoteOption> {
    ProtoAdapter_VoteOption() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, VoteOption.class);
    }

    @Override
    public int encodedSize(VoteOption value) {
      // The size must match exactly what encode writes, so both skip null fields and both count
      // the unknown bytes.
      return (value.option_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.option_name) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_right) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteOption value) throws IOException {
      if (value.option_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.option_name);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_right);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag that appears twice overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.option_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read with the raw adapter for their wire encoding and kept in
            // the builder, which is what lets encode write them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VoteOption redact(VoteOption value) {
      Builder builder = value.newBuilder();
      // None of the three fields is treated as redacted; only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<VoteOption, Builder> {
    public String option_name;

    public String description;

    public Boolean is_right;

    public Builder() {
    }

    public Builder option_name(String option_name) {
      this.option_name = option_name;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder is_right(Boolean is_right) {
      this.is_right = is_right;
      return this;
    }

    @Override
    public VoteOption build() {
      return new VoteOption(option_name, description, is_right, super.buildUnknownFields());
    }
  }
}
