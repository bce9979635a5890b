/*
 * Represents an immutable protobuf message describing an award through five optional fields: an
 * enum type, three strings (commodity_id, src_url, award_name) and a has_been_sent flag, plus
 * fields read from the wire that it does not recognize. The nested adapter sizes, encodes and
 * decodes it. Decoding goes through a Builder, and build() produces the final value. The type
 * field uses SpecialAwardType's adapter, and decode handles enum numbers that type has no constant
 * for. newBuilder copies an instance back into a Builder so it can be modified and rebuilt.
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

public final class SpecialAward extends Message<SpecialAward, SpecialAward.Builder> {
    /**
     * One shared adapter passed to every instance through the superclass constructor. It is
     * initialized before any instance can be created.
     */
    public static final ProtoAdapter<SpecialAward> ADAPTER = new ProtoAdapter_SpecialAward();

    private static final long serialVersionUID = 0L;

    /**
     * These DEFAULT_ values are not substituted anywhere in this class. A field missing on the
     * wire stays null on the instance, including type and has_been_sent.
     */
    public static final SpecialAwardType DEFAULT_TYPE = SpecialAwardType.OTHER_SPECIAL_AWARD;

    public static final String DEFAULT_COMMODITY_ID = "";

    public static final String DEFAULT_SRC_URL = "";

    public static final String DEFAULT_AWARD_NAME = "";

    public static final Boolean DEFAULT_HAS_BEEN_SENT = false;

    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.live.socket.kodec.SpecialAwardType#ADAPTER"
    )
    public final SpecialAwardType type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String commodity_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String src_url;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String award_name;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_been_sent;

    public SpecialAward(SpecialAwardType type, String commodity_id, String src_url, String award_name, Boolean has_been_sent) {
        // Creates an instance with empty unknown fields, for building a message in code rather
        // than decoding one.
        this(type, commodity_id, src_url, award_name, has_been_sent, ByteString.EMPTY);
    }

    public SpecialAward(SpecialAwardType type, String commodity_id, String src_url, String award_name, Boolean has_been_sent, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.commodity_id = commodity_id;
        this.src_url = src_url;
        this.award_name = award_name;
        this.has_been_sent = has_been_sent;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.commodity_id = commodity_id;
        builder.src_url = src_url;
        builder.award_name = award_name;
        builder.has_been_sent = has_been_sent;
        // Copying the unknown fields means an edit-and-rebuild round trip keeps any enum numbers
        // or tags this class did not recognize.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SpecialAward)) return false;
        SpecialAward o = (SpecialAward) other;
        // Equality compares unknown fields first and then each of the five fields, using null-safe
        // comparison. A message with has_been_sent null is not equal to one with has_been_sent
        // false.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(commodity_id, o.commodity_id)
                && Internal.equals(src_url, o.src_url)
                && Internal.equals(award_name, o.award_name)
                && Internal.equals(has_been_sent, o.has_been_sent);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed. Each of the
        // five fields in turn is folded in as result*37 + fieldHash, with null contributing 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (commodity_id != null ? commodity_id.hashCode() : 0);
            result = result * 37 + (src_url != null ? src_url.hashCode() : 0);
            result = result * 37 + (award_name != null ? award_name.hashCode() : 0);
            result = result * 37 + (has_been_sent != null ? has_been_sent.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (commodity_id != null) builder.append(", commodity_id=").append(commodity_id);
        if (src_url != null) builder.append(", src_url=").append(src_url);
        if (award_name != null) builder.append(", award_name=").append(award_name);
        if (has_been_sent != null) builder.append(", has_been_sent=").append(has_been_sent);
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) turns the
        // first of these into the class name. For example, only award_name "A" gives
        // "SpecialAward{award_name=A}", and all fields null gives "SpecialAward{}".
        return builder.replace(0, 2, "SpecialAward{").append('}').toString();
    }

    private static final class ProtoAdapter_SpecialAward extends ProtoAdapter<SpecialAward> {
        ProtoAdapter_SpecialAward() {
            super(FieldEncoding.LENGTH_DELIMITED, SpecialAward.class);
        }

        @Override
        public int encodedSize(SpecialAward value) {
            // Sums each present field's tagged size plus the raw unknown bytes. For example,
            // has_been_sent true takes one key byte and one varint byte, 2 in all. type is sized
            // as a varint of its enum number. This must stay in step with encode, which skips the
            // same null fields.
            return (value.type != null ? SpecialAwardType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
                    + (value.commodity_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.commodity_id) : 0)
                    + (value.src_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.src_url) : 0)
                    + (value.award_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.award_name) : 0)
                    + (value.has_been_sent != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.has_been_sent) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SpecialAward value) throws IOException {
            if (value.type != null) SpecialAwardType.ADAPTER.encodeWithTag(writer, 1, value.type);
            if (value.commodity_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.commodity_id);
            if (value.src_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.src_url);
            if (value.award_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.award_name);
            if (value.has_been_sent != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.has_been_sent);
            // Unknown fields are written last, after the five known tags in ascending order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SpecialAward decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after nextTag returns
            // -1. If a tag appears twice, the last value read wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.type(SpecialAwardType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // When the number under tag 1 matches no SpecialAwardType constant,
                            // the adapter throws. The number is then kept as an unknown varint
                            // under tag 1, so type stays as it was (null if tag 1 appeared only
                            // once). For example, a type of 7 decodes with type null and
                            // re-encodes the 7 unchanged.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.commodity_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.src_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.award_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // BOOL reads a varint; any value other than 0 or 1 makes the adapter
                        // throw, which ends decoding of the whole message.
                        builder.has_been_sent(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags other than 1 to 5 are read using their declared wire type and
                        // stored as unknown fields, which keeps them for re-encoding.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SpecialAward redact(SpecialAward value) {
            // Only unknown fields are cleared; commodity_id, src_url, award_name, type and
            // has_been_sent pass through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message with public fields. Each setter returns the builder, so
     * calls can be chained before build().
     */
    public static final class Builder extends Message.Builder<SpecialAward, Builder> {
        public SpecialAwardType type;

        public String commodity_id;

        public String src_url;

        public String award_name;

        public Boolean has_been_sent;

        public Builder() {
        }

        public Builder type(SpecialAwardType type) {
            this.type = type;
            return this;
        }

        public Builder commodity_id(String commodity_id) {
            this.commodity_id = commodity_id;
            return this;
        }

        public Builder src_url(String src_url) {
            this.src_url = src_url;
            return this;
        }

        public Builder award_name(String award_name) {
            this.award_name = award_name;
            return this;
        }

        public Builder has_been_sent(Boolean has_been_sent) {
            this.has_been_sent = has_been_sent;
            return this;
        }

        @Override
        public SpecialAward build() {
            // Packs the unknown fields collected by decode or newBuilder into the bytes of the new
            // immutable instance.
            return new SpecialAward(type, commodity_id, src_url, award_name, has_been_sent, buildUnknownFields());
        }
    }
}
