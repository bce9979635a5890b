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
 * Immutable board message with an optional string board_id (tag 1) and int32 operation (tag 2); a
 * null field counts as absent, so it is not encoded, compared as a value or printed.
 */
public final class ChangeBoard extends Message<ChangeBoard, ChangeBoard.Builder> {
  public static final ProtoAdapter<ChangeBoard> ADAPTER = new ProtoAdapter_ChangeBoard();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer operation;

  /**
   * Starts with no unknown fields, which is the form to use when building a message locally rather
   * than from received bytes.
   */
  public ChangeBoard(String board_id, Integer operation) {
    this(board_id, operation, ByteString.EMPTY);
  }

  public ChangeBoard(String board_id, Integer operation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.operation = operation;
  }

  /**
   * Copies both fields and the unknown fields, so changing a field on the copy and calling build()
   * keeps any tags this class does not read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.operation = operation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two boards with the same id and operation still
   * differ if one was decoded with extra tags.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeBoard)) return false;
    ChangeBoard o = (ChangeBoard) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(operation, o.operation);
  }

  /**
   * Caches the hash in the base class field, where 0 means not yet computed, so a hash that
   * happens to be 0 is worked out again on every call.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (operation != null) builder.append(", operation=").append(operation);
    // Each present field adds a leading ", " that replace(0, 2, ...) overwrites with the class
    // name; with no fields the empty builder gives ChangeBoard{}, and with only operation 5 it
    // gives ChangeBoard{operation=5}.
    return builder.replace(0, 2, "ChangeBoard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangeBoard, Builder> {
    public String board_id;

    public Integer operation;

    public Builder() {
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder operation(Integer operation) {
      this.operation = operation;
      return this;
    }

    @Override
    public ChangeBoard build() {
      return new ChangeBoard(board_id, operation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeBoard extends ProtoAdapter<ChangeBoard> {
    ProtoAdapter_ChangeBoard() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeBoard.class);
    }

    /**
     * Must agree byte for byte with encode, because this size becomes the length prefix when the
     * message is nested as a length-delimited field.
     */
    @Override
    public int encodedSize(ChangeBoard value) {
      return 0
          + (value.board_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id) : 0)
          + (value.operation != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.operation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeBoard value) throws IOException {
      if (value.board_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      if (value.operation != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.operation);
      // Unknown fields are written after the known ones, so a decode-then-encode pass keeps tags
      // this class does not read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeBoard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag reports -1 at the end of the message; a repeated tag overwrites
      // the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.operation(ProtoAdapter.INT32.decode(reader)); break;
          // Any other tag is decoded by its wire type and stored raw instead of failing.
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
    public ChangeBoard redact(ChangeBoard value) {
      // Drops only the unknown fields; board_id and operation pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
