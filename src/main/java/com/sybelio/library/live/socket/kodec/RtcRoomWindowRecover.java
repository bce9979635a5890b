/*
 * Holds an immutable protobuf message for the Wire runtime with two optional string fields:
 * window_id under tag 1 and user_id under tag 2. It also keeps any fields read from the wire that
 * it does not recognize. The nested adapter converts between instances and bytes. decode feeds
 * each tag it reads into a Builder, and build() produces the instance. encodedSize and encode must
 * agree on which fields they write. newBuilder goes the other way, so an instance can be copied,
 * edited and rebuilt with its unknown fields kept.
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

public final class RtcRoomWindowRecover extends Message<RtcRoomWindowRecover, RtcRoomWindowRecover.Builder> {
    /**
     * One shared adapter that every constructor hands to the superclass. It is declared before any
     * instance can exist, so it is never null when the constructors run.
     */
    public static final ProtoAdapter<RtcRoomWindowRecover> ADAPTER = new ProtoAdapter_RtcRoomWindowRecover();

    private static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply these defaults. A field missing from the input
     * stays null, and callers that want the empty string must substitute it themselves.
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

    public RtcRoomWindowRecover(String window_id, String user_id) {
        // Builds an instance with no unknown fields, as code in this program does when it creates
        // a message rather than decoding one.
        this(window_id, user_id, ByteString.EMPTY);
    }

    public RtcRoomWindowRecover(String window_id, String user_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.window_id = window_id;
        this.user_id = user_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.window_id = window_id;
        builder.user_id = user_id;
        // The unknown fields are copied as well, so copying, changing and calling build()
        // re-encodes the fields this class does not recognize.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RtcRoomWindowRecover)) return false;
        RtcRoomWindowRecover o = (RtcRoomWindowRecover) other;
        // Unknown fields take part in equality. Two decoded messages with the same ids but
        // different unrecognized fields are therefore unequal. Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(window_id, o.window_id)
                && Internal.equals(user_id, o.user_id);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field, where 0 means not yet computed. A hash
        // that really comes out as 0 is simply recomputed on each call. Mixing uses the usual
        // multiply-by-37 chain over the unknown fields and then each id, with null counting as 0.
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
        // Every append starts with ", ", so replacing the first two characters swaps that prefix
        // for the class name. For example, window_id "w1" with user_id null gives
        // "RtcRoomWindowRecover{window_id=w1}". With both fields null the builder is empty, and
        // the result is "RtcRoomWindowRecover{}".
        return builder.replace(0, 2, "RtcRoomWindowRecover{").append('}').toString();
    }

    private static final class ProtoAdapter_RtcRoomWindowRecover extends ProtoAdapter<RtcRoomWindowRecover> {
        ProtoAdapter_RtcRoomWindowRecover() {
            super(FieldEncoding.LENGTH_DELIMITED, RtcRoomWindowRecover.class);
        }

        @Override
        public int encodedSize(RtcRoomWindowRecover value) {
            // Each present string costs one key byte, a varint length and its UTF-8 bytes. For
            // window_id "ab", the key for tag 1 is a single byte, so the field takes 1+1+2 = 4
            // bytes. Null fields add nothing, matching what encode skips.
            return (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.window_id) : 0)
                    + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RtcRoomWindowRecover value) throws IOException {
            if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.window_id);
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            // Raw unknown-field bytes go after the known fields, and their size is already counted
            // in encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RtcRoomWindowRecover decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired around the loop. nextTag returns -1 once
            // the message's bytes are used up. If a tag repeats, the later value overwrites the
            // earlier one in the builder.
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
                        // Any tag other than 1 or 2 is read with the adapter for its wire type and
                        // kept as an unknown field, so re-encoding preserves it.
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RtcRoomWindowRecover redact(RtcRoomWindowRecover value) {
            // Only the unknown fields are removed; both ids are returned unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RtcRoomWindowRecover, Builder> {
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
        public RtcRoomWindowRecover build() {
            // buildUnknownFields packs every unknown field added so far, from newBuilder or
            // decode, into the bytes stored on the new instance.
            return new RtcRoomWindowRecover(window_id, user_id, buildUnknownFields());
        }
    }
}
