/*
 * Defines a Wire protobuf message that carries a question id, a list of per-level analysis
 * entries, a list of user result entries, and two unsigned counts. Instances are immutable and are
 * built through the nested Builder. The nested adapter decodes bytes field by field into a Builder
 * and then calls build(). Encoding writes the known fields in tag order and then the preserved
 * unknown bytes. newBuilder() copies an instance back into mutable form, and redact() uses it to
 * drop unknown fields and redact the nested list elements.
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
import java.util.List;

import okio.ByteString;

public final class VoiceReadLevelAnalysis extends Message<VoiceReadLevelAnalysis, VoiceReadLevelAnalysis.Builder> {
    /**
     * This adapter is passed to the superclass by every constructor, so each instance can encode
     * itself with it.
     */
    public static final ProtoAdapter<VoiceReadLevelAnalysis> ADAPTER = new ProtoAdapter_VoiceReadLevelAnalysis();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final Integer DEFAULT_USER_TOTAL = 0;

    public static final Integer DEFAULT_LEVEL = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String question_id;

    /**
     * Each element is written as its own tag-2 entry, and decoding appends one element per entry,
     * so the order of the list is preserved.
     */
    @WireField(
            adapter = "com.sybelio.library.live.socket.kodec.VoiceReadLevelAnalysisItem#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<VoiceReadLevelAnalysisItem> analysis_list;

    @WireField(
            adapter = "com.sybelio.library.live.socket.kodec.VoiceReadUserResultItem#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<VoiceReadUserResultItem> good_user_list;

    /**
     * This field is read as uint32 into a Java Integer, so wire values above Integer.MAX_VALUE
     * show up here as negative numbers; null means the field is absent and it is not written.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 4
    )
    public final Integer user_total;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 5
    )
    public final Integer level;

    public VoiceReadLevelAnalysis(String question_id, List<VoiceReadLevelAnalysisItem> analysis_list, List<VoiceReadUserResultItem> good_user_list, Integer user_total, Integer level) {
        // A message built this way has no unknown fields, so it encodes only the five declared
        // fields.
        this(question_id, analysis_list, good_user_list, user_total, level, ByteString.EMPTY);
    }

    public VoiceReadLevelAnalysis(String question_id, List<VoiceReadLevelAnalysisItem> analysis_list, List<VoiceReadUserResultItem> good_user_list, Integer user_total, Integer level, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question_id = question_id;
        // The list is held as an unmodifiable copy, so a caller that keeps the builder's list and
        // changes it later cannot alter this instance.
        this.analysis_list = Internal.immutableCopyOf("analysis_list", analysis_list);
        this.good_user_list = Internal.immutableCopyOf("good_user_list", good_user_list);
        this.user_total = user_total;
        this.level = level;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.question_id = question_id;
        // The builder gets fresh mutable lists, so it can add to or clear them without touching
        // this immutable instance.
        builder.analysis_list = Internal.copyOf("analysis_list", analysis_list);
        builder.good_user_list = Internal.copyOf("good_user_list", good_user_list);
        builder.user_total = user_total;
        builder.level = level;
        // Unknown fields are carried into the builder so that rebuilding does not lose data this
        // version cannot read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VoiceReadLevelAnalysis)) return false;
        VoiceReadLevelAnalysis o = (VoiceReadLevelAnalysis) other;
        // Unknown bytes are part of equality, so two messages with the same known fields but
        // different unrecognized data are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(question_id, o.question_id)
                && analysis_list.equals(o.analysis_list)
                && good_user_list.equals(o.good_user_list)
                && Internal.equals(user_total, o.user_total)
                && Internal.equals(level, o.level);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed; a message
        // whose real hash is 0 is recomputed on each call, which gives the same result because the
        // fields cannot change.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + analysis_list.hashCode();
            result = result * 37 + good_user_list.hashCode();
            result = result * 37 + (user_total != null ? user_total.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with ", " and the replace below swaps the first two characters for the
        // class name; with only question_id "q" set this gives
        // "VoiceReadLevelAnalysis{question_id=q}", and with nothing set the empty builder becomes
        // "VoiceReadLevelAnalysis{}".
        if (question_id != null) builder.append(", question_id=").append(question_id);
        if (!analysis_list.isEmpty()) builder.append(", analysis_list=").append(analysis_list);
        if (!good_user_list.isEmpty()) builder.append(", good_user_list=").append(good_user_list);
        if (user_total != null) builder.append(", user_total=").append(user_total);
        if (level != null) builder.append(", level=").append(level);
        return builder.replace(0, 2, "VoiceReadLevelAnalysis{").append('}').toString();
    }

    private static final class ProtoAdapter_VoiceReadLevelAnalysis extends ProtoAdapter<VoiceReadLevelAnalysis> {
        ProtoAdapter_VoiceReadLevelAnalysis() {
            // Length-delimited encoding lets this message be embedded in another message as a
            // nested field.
            super(FieldEncoding.LENGTH_DELIMITED, VoiceReadLevelAnalysis.class);
        }

        @Override
        public int encodedSize(VoiceReadLevelAnalysis value) {
            // This sum must match what encode writes: null scalars add 0, empty lists add 0, and
            // unknown bytes add their raw size.
            return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
                    + VoiceReadLevelAnalysisItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.analysis_list)
                    + VoiceReadUserResultItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.good_user_list)
                    + (value.user_total != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.user_total) : 0)
                    + (value.level != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.level) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VoiceReadLevelAnalysis value) throws IOException {
            if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
            VoiceReadLevelAnalysisItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.analysis_list);
            VoiceReadUserResultItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.good_user_list);
            if (value.user_total != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.user_total);
            if (value.level != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.level);
            // Unknown fields are appended after all known tags, so re-encoding moves unrecognized
            // data to the end.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VoiceReadLevelAnalysis decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; if a scalar tag appears more
            // than once, the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.question_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.analysis_list.add(VoiceReadLevelAnalysisItem.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.good_user_list.add(VoiceReadUserResultItem.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.user_total(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.level(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is kept with its wire encoding so that encode can
                        // write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // The token from beginMessage must be handed back here to close this nested read
            // before the caller continues.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public VoiceReadLevelAnalysis redact(VoiceReadLevelAnalysis value) {
            Builder builder = value.newBuilder();
            // Nested elements are redacted by their own adapters, and unknown fields are cleared;
            // the scalar fields are kept as they are.
            Internal.redactElements(builder.analysis_list, VoiceReadLevelAnalysisItem.ADAPTER);
            Internal.redactElements(builder.good_user_list, VoiceReadUserResultItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<VoiceReadLevelAnalysis, Builder> {
        public String question_id;

        public List<VoiceReadLevelAnalysisItem> analysis_list;

        public List<VoiceReadUserResultItem> good_user_list;

        public Integer user_total;

        public Integer level;

        public Builder() {
            // The lists start empty and mutable so that decode can append to them directly.
            analysis_list = Internal.newMutableList();
            good_user_list = Internal.newMutableList();
        }

        public Builder question_id(String question_id) {
            this.question_id = question_id;
            return this;
        }

        public Builder analysis_list(List<VoiceReadLevelAnalysisItem> analysis_list) {
            // The list reference is stored without a copy, so changes the caller makes to it
            // before build() still show up; the copy is made only in the constructor.
            Internal.checkElementsNotNull(analysis_list);
            this.analysis_list = analysis_list;
            return this;
        }

        public Builder good_user_list(List<VoiceReadUserResultItem> good_user_list) {
            Internal.checkElementsNotNull(good_user_list);
            this.good_user_list = good_user_list;
            return this;
        }

        public Builder user_total(Integer user_total) {
            this.user_total = user_total;
            return this;
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        @Override
        public VoiceReadLevelAnalysis build() {
            // Unset scalars stay null, and the constructor copies both lists into unmodifiable
            // form.
            return new VoiceReadLevelAnalysis(question_id, analysis_list, good_user_list, user_total, level, super.buildUnknownFields());
        }
    }
}
