/*
 * Immutable Wire protobuf message that carries one optional unsigned 32-bit number,
 * preparation_time, on tag 1. It is created through the constructors or through Builder. The
 * nested adapter behind ADAPTER writes the number as a varint when it is non-null, then the
 * unknown fields kept from an earlier decode. Decoding reads tags until the message ends, keeps
 * tag 1 and stores the others raw. equals and hashCode compare preparation_time together with the
 * unknown bytes.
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
 * 准备开始上课
 */
public final class ReadyToStartClass extends Message<ReadyToStartClass, ReadyToStartClass.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<ReadyToStartClass> ADAPTER = new ProtoAdapter_ReadyToStartClass();

    /**
     * Decoding input without tag 1 leaves preparation_time null, not this 0. A null field is
     * omitted on encode, while an explicit 0 is written.
     */
    public static final Integer DEFAULT_PREPARATION_TIME = 0;

    /**
     * 开班前准备时间
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer preparation_time;

    public ReadyToStartClass(Integer preparation_time) {
        this(preparation_time, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of tags this class does not model, and they are written back
     * after preparation_time.
     */
    public ReadyToStartClass(Integer preparation_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.preparation_time = preparation_time;
    }

    /**
     * Both preparation_time and the unknown fields are copied, so an unchanged builder rebuilds an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.preparation_time = preparation_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReadyToStartClass)) return false;
        ReadyToStartClass o = (ReadyToStartClass) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(preparation_time, o.preparation_time);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning "not computed", so a hash
        // that is itself 0 is recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Integer.hashCode is the number itself: with preparation_time 5, the result is 37
            // times the unknown-fields hash, plus 5.
            result = result * 37 + (preparation_time != null ? preparation_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (preparation_time != null) builder.append(", preparation_time=").append(preparation_time);
        // Each present field starts with ", ", which is replaced by the class name:
        // preparation_time 30 prints ReadyToStartClass{preparation_time=30}, and a null one prints
        // ReadyToStartClass{}.
        return builder.replace(0, 2, "ReadyToStartClass{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadyToStartClass, Builder> {
        /**
         * 开班前准备时间
         */
        public Integer preparation_time;

        public Builder() {
        }

        /**
         * 开班前准备时间
         */
        public Builder preparation_time(Integer preparation_time) {
            this.preparation_time = preparation_time;
            return this;
        }

        @Override
        public ReadyToStartClass build() {
            return new ReadyToStartClass(preparation_time, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ReadyToStartClass extends ProtoAdapter<ReadyToStartClass> {
        ProtoAdapter_ReadyToStartClass() {
            super(FieldEncoding.LENGTH_DELIMITED, ReadyToStartClass.class);
        }

        @Override
        public int encodedSize(ReadyToStartClass value) {
            // The number is written as a key byte plus an unsigned varint: 300 needs 1 + 2 = 3
            // bytes, and an explicit 0 still costs 1 + 1 = 2 bytes.
            return (value.preparation_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.preparation_time) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ReadyToStartClass value) throws IOException {
            if (value.preparation_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.preparation_time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ReadyToStartClass decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1. A repeated tag 1 overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // UINT32 reads a varint from the input into an Integer.
                        builder.preparation_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Other tags are kept with their wire encoding, so encode can write them
                        // back unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the message scope that beginMessage opened, and so must come after every tag
            // has been consumed.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ReadyToStartClass redact(ReadyToStartClass value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are stripped, and preparation_time is kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
