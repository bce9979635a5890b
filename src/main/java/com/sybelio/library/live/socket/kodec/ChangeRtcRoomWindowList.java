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
 * Final fields hold two repeated lists of other message types; instances come from the
 * constructors or Builder.build(), and ADAPTER turns them into protobuf bytes and back.
 */
public final class ChangeRtcRoomWindowList extends Message<ChangeRtcRoomWindowList, ChangeRtcRoomWindowList.Builder> {
  /**
   * This one adapter instance is handed to the superclass in the constructor and does all encoding
   * and decoding; the field annotations below name the element adapters the same way, as
   * "Class#ADAPTER" strings.
   */
  public static final ProtoAdapter<ChangeRtcRoomWindowList> ADAPTER = new ProtoAdapter_ChangeRtcRoomWindowList();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated tag 1: every element is written as its own tag-1 entry, and decode appends one
   * element per entry it meets, so list order survives a round trip.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.StageWindowInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StageWindowInfo> window_list;

  /**
   * Repeated tag 2, handled the same way as window_list but with StageOutWindow elements.
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.StageOutWindow#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StageOutWindow> stage_list;

  /**
   * Use this when there are no unknown fields to carry; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public ChangeRtcRoomWindowList(List<StageWindowInfo> window_list, List<StageOutWindow> stage_list) {
    this(window_list, stage_list, ByteString.EMPTY);
  }

  public ChangeRtcRoomWindowList(List<StageWindowInfo> window_list, List<StageOutWindow> stage_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each list goes through Internal.immutableCopyOf with the field name as its label, so the
    // stored fields are what that call returns, not the builder's lists themselves.
    this.window_list = Internal.immutableCopyOf("window_list", window_list);
    this.stage_list = Internal.immutableCopyOf("stage_list", stage_list);
  }

  @Override
  public Builder newBuilder() {
    // The new builder gets copies of both lists plus the unknown fields, so calling build() on it
    // without changes gives a message equal to this one.
    Builder builder = new Builder();
    builder.window_list = Internal.copyOf("window_list", window_list);
    builder.stage_list = Internal.copyOf("stage_list", stage_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeRtcRoomWindowList)) return false;
    ChangeRtcRoomWindowList o = (ChangeRtcRoomWindowList) other;
    // Unknown fields are part of equality: two messages with the same lists but different unknown
    // bytes compare as not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(window_list, o.window_list)
        && Internal.equals(stage_list, o.stage_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, and 0 means not yet computed, so a hash that
    // really is 0 is worked out again on every call; with both lists empty (List hash 1) and
    // unknown-field hash h the result is (h*37+1)*37+1.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + window_list.hashCode();
      result = result * 37 + stage_list.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out of the text entirely.
    if (!window_list.isEmpty()) builder.append(", window_list=").append(window_list);
    if (!stage_list.isEmpty()) builder.append(", stage_list=").append(stage_list);
    // replace(0, 2) swaps the leading ", " of the first piece for the class name and brace; with
    // both lists empty the builder is empty, the range just clamps, and the result is
    // "ChangeRtcRoomWindowList{}".
    return builder.replace(0, 2, "ChangeRtcRoomWindowList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangeRtcRoomWindowList, Builder> {
    public List<StageWindowInfo> window_list;

    public List<StageOutWindow> stage_list;

    /**
     * decode calls add on these lists directly, so they must start as fresh lists rather than
     * null.
     */
    public Builder() {
      window_list = Internal.newMutableList();
      stage_list = Internal.newMutableList();
    }

    /**
     * The builder keeps the caller's list object itself, not a copy, so changes the caller makes
     * to it before build() show up in the message.
     */
    public Builder window_list(List<StageWindowInfo> window_list) {
      Internal.checkElementsNotNull(window_list);
      this.window_list = window_list;
      return this;
    }

    public Builder stage_list(List<StageOutWindow> stage_list) {
      Internal.checkElementsNotNull(stage_list);
      this.stage_list = stage_list;
      return this;
    }

    @Override
    public ChangeRtcRoomWindowList build() {
      return new ChangeRtcRoomWindowList(window_list, stage_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeRtcRoomWindowList extends ProtoAdapter<ChangeRtcRoomWindowList> {
    ProtoAdapter_ChangeRtcRoomWindowList() {
      // LENGTH_DELIMITED means that when this message is a field of another message it is written
      // as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ChangeRtcRoomWindowList.class);
    }

    @Override
    public int encodedSize(ChangeRtcRoomWindowList value) {
      // This must agree byte for byte with encode; an empty list adds 0, and one element whose own
      // size is 3 adds a tag byte, a length byte and 3 bytes, so 5.
      return 0
          + StageWindowInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.window_list)
          + StageOutWindow.ADAPTER.asRepeated().encodedSizeWithTag(2, value.stage_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeRtcRoomWindowList value) throws IOException {
      StageWindowInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.window_list);
      StageOutWindow.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.stage_list);
      // Unknown fields go out last, so bytes kept by decode are written back unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeRtcRoomWindowList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; tags can arrive in any order and in any
      // number, and each tag 1 or tag 2 entry appends one element.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.window_list.add(StageWindowInfo.ADAPTER.decode(reader)); break;
          case 2: builder.stage_list.add(StageOutWindow.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // A tag this class does not know is read with the raw adapter for its wire type and
            // kept as an unknown field, not dropped.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be handed back here after the loop to close this
      // message's bounds in the reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ChangeRtcRoomWindowList redact(ChangeRtcRoomWindowList value) {
      Builder builder = value.newBuilder();
      // Each element is redacted by its own adapter before the unknown fields are cleared and a
      // new message is built.
      Internal.redactElements(builder.window_list, StageWindowInfo.ADAPTER);
      Internal.redactElements(builder.stage_list, StageOutWindow.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
