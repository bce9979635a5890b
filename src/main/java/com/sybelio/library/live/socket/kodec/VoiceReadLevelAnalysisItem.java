/*
 * Defines a Wire protobuf message with two optional unsigned counts, a level and a user count,
 * used as the element type of the parent message's analysis list. An immutable instance is built
 * through the nested Builder. The nested adapter decodes fields into a Builder and builds from it,
 * and it encodes fields 1 and 2 followed by any preserved unknown bytes. newBuilder() and redact()
 * follow the same copy-then-rebuild path.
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

public final class VoiceReadLevelAnalysisItem extends Message<VoiceReadLevelAnalysisItem, VoiceReadLevelAnalysisItem.Builder> {
    public static final ProtoAdapter<VoiceReadLevelAnalysisItem> ADAPTER = new ProtoAdapter_VoiceReadLevelAnalysisItem();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_LEVEL = 0;

    public static final Integer DEFAULT_USER_COUNT = 0;

    /**
     * This uint32 value is held in a signed Integer, so values above Integer.MAX_VALUE read as
     * negative numbers; null means the field is absent.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer level;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 2
    )
    public final Integer user_count;

    public VoiceReadLevelAnalysisItem(Integer level, Integer user_count) {
        this(level, user_count, ByteString.EMPTY);
    }

    public VoiceReadLevelAnalysisItem(Integer level, Integer user_count, ByteString unknownFields) {
        // The adapter passed to the superclass here is the one used when this item is encoded
        // inside the parent list.
        super(ADAPTER, unknownFields);
        this.level = level;
        this.user_count = user_count;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.level = level;
        builder.user_count = user_count;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VoiceReadLevelAnalysisItem)) return false;
        VoiceReadLevelAnalysisItem o = (VoiceReadLevelAnalysisItem) other;
        // Unknown bytes take part in equality along with both counts, with either count allowed to
        // be null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(level, o.level)
                && Internal.equals(user_count, o.user_count);
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a real hash of 0 is recomputed on each call
        // with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (user_count != null ? user_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (level != null) builder.append(", level=").append(level);
        if (user_count != null) builder.append(", user_count=").append(user_count);
        // With level 3 and user_count 10 this gives "VoiceReadLevelAnalysisItem{level=3,
        // user_count=10}"; with both null, replace has nothing to remove and the result is
        // "VoiceReadLevelAnalysisItem{}".
        return builder.replace(0, 2, "VoiceReadLevelAnalysisItem{").append('}').toString();
    }

    private static final class ProtoAdapter_VoiceReadLevelAnalysisItem extends ProtoAdapter<VoiceReadLevelAnalysisItem> {
        ProtoAdapter_VoiceReadLevelAnalysisItem() {
            super(FieldEncoding.LENGTH_DELIMITED, VoiceReadLevelAnalysisItem.class);
        }

        @Override
        public int encodedSize(VoiceReadLevelAnalysisItem value) {
            // This must agree with encode: each null field adds 0 bytes, so an item with no fields
            // set and no unknown data has size 0.
            return (value.level != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.level) : 0)
                    + (value.user_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.user_count) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VoiceReadLevelAnalysisItem value) throws IOException {
            if (value.level != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.level);
            if (value.user_count != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.user_count);
            // Unknown bytes are written after fields 1 and 2, so their original position in the
            // input is not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VoiceReadLevelAnalysisItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1; a repeated tag 1 or 2 overwrites the earlier
            // value, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.level(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.user_count(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public VoiceReadLevelAnalysisItem redact(VoiceReadLevelAnalysisItem value) {
            // Only unknown fields are removed, because neither count is marked for redaction;
            // level and user_count pass through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<VoiceReadLevelAnalysisItem, Builder> {
        public Integer level;

        public Integer user_count;

        /**
         * Both fields start as null, so any count that is never set is left out of the encoded
         * bytes.
         */
        public Builder() {
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public Builder user_count(Integer user_count) {
            this.user_count = user_count;
            return this;
        }

        @Override
        public VoiceReadLevelAnalysisItem build() {
            return new VoiceReadLevelAnalysisItem(level, user_count, super.buildUnknownFields());
        }
    }
}
