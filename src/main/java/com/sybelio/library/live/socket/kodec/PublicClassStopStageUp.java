/*
 * Immutable Wire protobuf message with one optional string field, stage_id, on tag 1. Builder and
 * the constructors create instances. The private adapter behind ADAPTER encodes stage_id when it
 * is set, then appends the unknown-field bytes kept from decoding. Decoding loops over all tags,
 * routes tag 1 to the builder and keeps any other tag raw. Those kept bytes also count in equals
 * and hashCode, so two messages with the same stage_id but different extra fields are not equal.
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

/**
 * 公开课结束环节
 */
public final class PublicClassStopStageUp extends Message<PublicClassStopStageUp, PublicClassStopStageUp.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<PublicClassStopStageUp> ADAPTER = new ProtoAdapter_PublicClassStopStageUp();

    /**
     * When tag 1 is missing from the input, the decoded stage_id is null, not this empty string.
     */
    public static final String DEFAULT_STAGE_ID = "";

    /**
     * 公开课环节ID
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String stage_id;

    public PublicClassStopStageUp(String stage_id) {
        this(stage_id, ByteString.EMPTY);
    }

    /**
     * The unknown fields given here are stored by the superclass and written out after stage_id.
     */
    public PublicClassStopStageUp(String stage_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = stage_id;
    }

    /**
     * Copies stage_id and the unknown fields into a fresh builder, so a round trip through build()
     * keeps the message equal.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.stage_id = stage_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PublicClassStopStageUp)) return false;
        PublicClassStopStageUp o = (PublicClassStopStageUp) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(stage_id, o.stage_id);
    }

    @Override
    public int hashCode() {
        // The cached value 0 stands for "not computed", so a hash that is truly 0 is worked out
        // again on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (stage_id != null) builder.append(", stage_id=").append(stage_id);
        // The leading ", " of the first field is replaced by the class name: stage_id "x" prints
        // PublicClassStopStageUp{stage_id=x}, and a null stage_id prints PublicClassStopStageUp{}.
        return builder.replace(0, 2, "PublicClassStopStageUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PublicClassStopStageUp, Builder> {
        /**
         * 公开课环节ID
         */
        public String stage_id;

        public Builder() {
        }

        /**
         * 公开课环节ID
         */
        public Builder stage_id(String stage_id) {
            this.stage_id = stage_id;
            return this;
        }

        @Override
        public PublicClassStopStageUp build() {
            return new PublicClassStopStageUp(stage_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PublicClassStopStageUp extends ProtoAdapter<PublicClassStopStageUp> {
        ProtoAdapter_PublicClassStopStageUp() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicClassStopStageUp.class);
        }

        @Override
        public int encodedSize(PublicClassStopStageUp value) {
            // For example, stage_id "abc" needs 1 key byte, 1 length byte and 3 UTF-8 bytes, 5 in
            // total, and any unknown fields add their own length.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PublicClassStopStageUp value) throws IOException {
            if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PublicClassStopStageUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag reports -1. If tag 1 arrives twice, the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.stage_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags other than 1 are kept in their raw wire encoding, so re-encoding
                        // reproduces them.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the nested message that beginMessage opened, and is only valid once every tag
            // has been read.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PublicClassStopStageUp redact(PublicClassStopStageUp value) {
            Builder builder = value.newBuilder();
            // Clearing the unknown fields is all that redaction removes, and stage_id is kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
