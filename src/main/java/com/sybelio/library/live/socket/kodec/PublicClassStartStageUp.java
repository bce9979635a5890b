/*
 * Immutable Wire protobuf message that carries one optional string, stage_id, under tag 1. It is
 * made through the constructors or through Builder. The nested adapter exposed as ADAPTER turns it
 * into bytes and back: encode writes stage_id when it is non-null and then the retained unknown
 * fields, and decode reads every tag, keeps tag 1 and stores the others as unknown fields. equals,
 * hashCode and toString all take stage_id and those unknown bytes into account.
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
 * 公开课开始环节
 */
public final class PublicClassStartStageUp extends Message<PublicClassStartStageUp, PublicClassStartStageUp.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<PublicClassStartStageUp> ADAPTER = new ProtoAdapter_PublicClassStartStageUp();

    /**
     * decode and build leave stage_id null when tag 1 is absent, so this empty value is not filled
     * in automatically.
     */
    public static final String DEFAULT_STAGE_ID = "";

    /**
     * 公开课环节ID
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String stage_id;

    public PublicClassStartStageUp(String stage_id) {
        this(stage_id, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not model, and encode writes them
     * back after stage_id.
     */
    public PublicClassStartStageUp(String stage_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = stage_id;
    }

    /**
     * Copies both stage_id and the unknown fields, so build() on an unchanged builder returns an
     * equal message.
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
        if (!(other instanceof PublicClassStartStageUp)) return false;
        PublicClassStartStageUp o = (PublicClassStartStageUp) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(stage_id, o.stage_id);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, where 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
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
        // Each present field is prefixed with ", ", and replace swaps the first two characters for
        // the class name: stage_id "s1" gives PublicClassStartStageUp{stage_id=s1}, and a null
        // stage_id gives PublicClassStartStageUp{}.
        return builder.replace(0, 2, "PublicClassStartStageUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PublicClassStartStageUp, Builder> {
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
        public PublicClassStartStageUp build() {
            return new PublicClassStartStageUp(stage_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PublicClassStartStageUp extends ProtoAdapter<PublicClassStartStageUp> {
        ProtoAdapter_PublicClassStartStageUp() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicClassStartStageUp.class);
        }

        @Override
        public int encodedSize(PublicClassStartStageUp value) {
            // A present stage_id costs a key byte, a length varint and its UTF-8 bytes, so "s1"
            // takes 1 + 1 + 2 = 4 bytes, plus the size of any unknown fields.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PublicClassStartStageUp value) throws IOException {
            if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PublicClassStartStageUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag 1 overwrites the
            // earlier value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.stage_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read raw in its own wire encoding and kept on the
                        // builder, so encode can emit it again unchanged.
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
        public PublicClassStartStageUp redact(PublicClassStartStageUp value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are dropped, and stage_id stays as it is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
