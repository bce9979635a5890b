/*
 * Holds an immutable protobuf message carrying two optional strings, window_id under tag 1 and
 * user_id under tag 2, together with any fields read from the wire that it does not recognize. The
 * nested adapter performs conversion. decode fills a Builder tag by tag and calls build(). encode
 * writes whatever encodedSize has counted. newBuilder reverses construction so an instance can be
 * copied, altered and rebuilt without losing its unknown fields.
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

public final class StageDown extends Message<StageDown, StageDown.Builder> {
    /**
     * A single adapter shared by all instances and passed to the superclass in the constructor.
     */
    public static final ProtoAdapter<StageDown> ADAPTER = new ProtoAdapter_StageDown();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this class applies these defaults. An id absent from the input remains null after
     * decoding.
     */
    public static final String DEFAULT_WINDOW_ID = "";

    public static final String DEFAULT_USER_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String window_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    public StageDown(String window_id, String user_id) {
        // Creates an instance with no unknown fields, for messages built in code.
        this(window_id, user_id, ByteString.EMPTY);
    }

    public StageDown(String window_id, String user_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.window_id = window_id;
        this.user_id = user_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.window_id = window_id;
        builder.user_id = user_id;
        // Copying unknown fields keeps unrecognized tags through an edit-and-rebuild round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StageDown)) return false;
        StageDown o = (StageDown) other;
        // Unknown fields count toward equality, and Internal.equals treats two null ids as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(window_id, o.window_id)
                && Internal.equals(user_id, o.user_id);
    }

    @Override
    public int hashCode() {
        // Uses the inherited cache, with 0 meaning not yet computed. The unknown-field hash is
        // extended by result*37 plus each id's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (window_id != null) builder.append(", window_id=").append(window_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        // The replace swaps the first ", " for the class name. For example, user_id "u9" alone
        // gives "StageDown{user_id=u9}", and both fields null gives "StageDown{}".
        return builder.replace(0, 2, "StageDown{").append('}').toString();
    }

    private static final class ProtoAdapter_StageDown extends ProtoAdapter<StageDown> {
        ProtoAdapter_StageDown() {
            super(FieldEncoding.LENGTH_DELIMITED, StageDown.class);
        }

        @Override
        public int encodedSize(StageDown value) {
            // Each non-null id costs one key byte, a varint length and its UTF-8 bytes. For
            // user_id "abc" that is 1+1+3 = 5 bytes. Nulls count 0, just as encode skips them.
            return (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
                    + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StageDown value) throws IOException {
            if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            // Unrecognized bytes are written after the two ids, and encodedSize has already
            // counted their size.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StageDown decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The beginMessage token must be returned to endMessage once nextTag yields -1. A
            // repeated tag overwrites the earlier value.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.window_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        // Tags other than 1 and 2 are decoded by their wire type and kept, so they
                        // survive re-encoding.
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public StageDown redact(StageDown value) {
            // Only the unknown fields are cleared; both ids are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<StageDown, Builder> {
        public String window_id;

        public String user_id;

        public Builder() {
        }

        public Builder window_id(String window_id) {
            this.window_id = window_id;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        @Override
        public StageDown build() {
            // buildUnknownFields supplies whatever unknown fields were gathered by decode or
            // newBuilder.
            return new StageDown(window_id, user_id, buildUnknownFields());
        }
    }
}
