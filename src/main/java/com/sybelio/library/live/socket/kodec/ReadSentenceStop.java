/*
 * Immutable Wire protobuf message that carries one optional string, question_id, on tag 1.
 * Instances come from the constructors or from Builder. The adapter held in ADAPTER writes
 * question_id when it is non-null, followed by the unknown fields kept from an earlier decode. Its
 * decode reads tags until the message ends, sends tag 1 to the builder and keeps every other tag
 * raw. equals, hashCode and toString all depend on question_id and the unknown bytes.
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
 * 停止语音答题
 */
public final class ReadSentenceStop extends Message<ReadSentenceStop, ReadSentenceStop.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<ReadSentenceStop> ADAPTER = new ProtoAdapter_ReadSentenceStop();

    /**
     * A message decoded without tag 1 has a null question_id, because this empty default is not
     * filled in by decode or build.
     */
    public static final String DEFAULT_QUESTION_ID = "";

    /**
     * 问题ID
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String question_id;

    public ReadSentenceStop(String question_id) {
        this(question_id, ByteString.EMPTY);
    }

    /**
     * The unknownFields bytes belong to tags this class does not model, and they are written back
     * unchanged after question_id.
     */
    public ReadSentenceStop(String question_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question_id = question_id;
    }

    /**
     * The builder receives both question_id and the unknown fields, so build() on it without
     * changes returns an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.question_id = question_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReadSentenceStop)) return false;
        ReadSentenceStop o = (ReadSentenceStop) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(question_id, o.question_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the field inherited from Message. Because 0 marks "not yet
        // computed", a hash that happens to be 0 is computed again on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (question_id != null) builder.append(", question_id=").append(question_id);
        // Fields are appended with a leading ", ", which replace swaps for the class name:
        // question_id "q7" prints ReadSentenceStop{question_id=q7}, and a null one prints
        // ReadSentenceStop{}.
        return builder.replace(0, 2, "ReadSentenceStop{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadSentenceStop, Builder> {
        /**
         * 问题ID
         */
        public String question_id;

        public Builder() {
        }

        /**
         * 问题ID
         */
        public Builder question_id(String question_id) {
            this.question_id = question_id;
            return this;
        }

        @Override
        public ReadSentenceStop build() {
            return new ReadSentenceStop(question_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ReadSentenceStop extends ProtoAdapter<ReadSentenceStop> {
        ProtoAdapter_ReadSentenceStop() {
            super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceStop.class);
        }

        @Override
        public int encodedSize(ReadSentenceStop value) {
            // The size is the key byte, the length varint and the UTF-8 bytes: question_id "q7"
            // costs 1 + 1 + 2 = 4 bytes, plus the unknown fields.
            return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ReadSentenceStop value) throws IOException {
            if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ReadSentenceStop decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Stops when nextTag returns -1. A second tag 1 replaces the earlier question_id.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.question_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are decoded raw in the encoding they carry and stored
                        // on the builder, so encode can write them again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must run after the loop, to close the message scope with the token from
            // beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ReadSentenceStop redact(ReadSentenceStop value) {
            Builder builder = value.newBuilder();
            // Redaction drops only the unknown fields, and question_id is left untouched.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
