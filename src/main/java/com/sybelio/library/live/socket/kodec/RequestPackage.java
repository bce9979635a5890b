/*
 * Immutable Wire protobuf envelope with two optional fields: head_frame, a nested
 * CommunicationFrame message on tag 1, and logical_frame, raw bytes on tag 2. The nested adapter
 * behind ADAPTER writes head_frame through CommunicationFrame.ADAPTER, then logical_frame as
 * length-delimited bytes, then any unknown fields kept from an earlier decode. Decoding accepts
 * the two tags in any order and keeps all other tags raw. logical_frame is carried as an opaque
 * ByteString that nothing here parses. Redaction hands head_frame to CommunicationFrame's own
 * adapter and drops the unknown fields.
 */
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

public final class RequestPackage extends Message<RequestPackage, RequestPackage.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<RequestPackage> ADAPTER = new ProtoAdapter_RequestPackage();

    /**
     * decode and build leave logical_frame null when tag 2 is absent, so this empty ByteString is
     * not filled in automatically.
     */
    public static final ByteString DEFAULT_LOGICAL_FRAME = ByteString.EMPTY;

    /**
     * 头部分帧
     */
    @WireField(tag = 1, adapter = "com.sybelio.library.live.socket.kodec.CommunicationFrame#ADAPTER")
    public final CommunicationFrame head_frame;

    /**
     * 逻辑帧
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString logical_frame;

    public RequestPackage(CommunicationFrame head_frame, ByteString logical_frame) {
        this(head_frame, logical_frame, ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes cover tags other than 1 and 2, and encode writes them after both
     * known fields.
     */
    public RequestPackage(CommunicationFrame head_frame, ByteString logical_frame, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.head_frame = head_frame;
        this.logical_frame = logical_frame;
    }

    /**
     * Copies both fields and the unknown fields by reference, so build() on an unchanged builder
     * gives an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.head_frame = head_frame;
        builder.logical_frame = logical_frame;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RequestPackage)) return false;
        RequestPackage o = (RequestPackage) other;
        // A message is equal only if its unknown bytes, head_frame and logical_frame all match,
        // and Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(head_frame, o.head_frame)
                && Internal.equals(logical_frame, o.logical_frame);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means "not yet computed", so
        // a hash that really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (head_frame != null ? head_frame.hashCode() : 0);
            // The fields are folded in order: the unknown-fields hash, times 37 plus the
            // head_frame hash, times 37 plus the logical_frame hash, with 0 for any null field.
            result = result * 37 + (logical_frame != null ? logical_frame.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (head_frame != null) builder.append(", head_frame=").append(head_frame);
        if (logical_frame != null) builder.append(", logical_frame=").append(logical_frame);
        // Each present field adds a ", " prefix, and the first one is replaced by the class name.
        // With neither field set, the result is RequestPackage{}.
        return builder.replace(0, 2, "RequestPackage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RequestPackage, Builder> {
        /**
         * 头部分帧
         */
        public CommunicationFrame head_frame;

        /**
         * 逻辑帧
         */
        public ByteString logical_frame;

        public Builder() {
        }

        /**
         * 头部分帧
         */
        public Builder head_frame(CommunicationFrame head_frame) {
            this.head_frame = head_frame;
            return this;
        }

        /**
         * 逻辑帧
         */
        public Builder logical_frame(ByteString logical_frame) {
            this.logical_frame = logical_frame;
            return this;
        }

        @Override
        public RequestPackage build() {
            return new RequestPackage(head_frame, logical_frame, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RequestPackage extends ProtoAdapter<RequestPackage> {
        ProtoAdapter_RequestPackage() {
            super(FieldEncoding.LENGTH_DELIMITED, RequestPackage.class);
        }

        @Override
        public int encodedSize(RequestPackage value) {
            // The head_frame term counts its key, its length prefix and its encoded body. A 3-byte
            // logical_frame adds 1 key byte, 1 length byte and 3 data bytes, 5 in total.
            return (value.head_frame != null ? CommunicationFrame.ADAPTER.encodedSizeWithTag(1, value.head_frame) : 0)
                    + (value.logical_frame != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.logical_frame) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RequestPackage value) throws IOException {
            // head_frame is written before logical_frame and the unknown fields after both, while
            // decode does not depend on this order.
            if (value.head_frame != null) CommunicationFrame.ADAPTER.encodeWithTag(writer, 1, value.head_frame);
            if (value.logical_frame != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.logical_frame);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RequestPackage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1. When tag 1 or tag 2 repeats, the later value
            // replaces the earlier one rather than being merged.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // head_frame is decoded as a nested message by CommunicationFrame's own
                        // adapter.
                        builder.head_frame(CommunicationFrame.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.logical_frame(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Every other tag is decoded raw in its own wire encoding and stored, so
                        // encode can write it back unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must follow the loop, because it closes the scope that beginMessage opened, using
            // its token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RequestPackage redact(RequestPackage value) {
            Builder builder = value.newBuilder();
            // Only head_frame is passed to its adapter's redact, so logical_frame keeps its bytes
            // in the redacted copy.
            if (builder.head_frame != null) builder.head_frame = CommunicationFrame.ADAPTER.redact(builder.head_frame);
            // The unknown fields are dropped as well, so only tags 1 and 2 remain in the redacted
            // message.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
