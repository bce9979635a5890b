/*
 * Defines a protobuf message for the Wire runtime, with two nested messages. Each message class
 * pairs immutable public fields with a mutable Builder and a private ProtoAdapter. The adapter's
 * decode fills a Builder tag by tag and calls build(); its encode writes every non-null field and
 * then the preserved unknown bytes. The outer message holds at most one of its two nested
 * messages, and both the constructor and the builder setters enforce this. Unknown tags are kept
 * on decode and written back on encode, so data survives a round trip even when its fields are not
 * declared here.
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
import java.util.List;

/**
 * Immutable message value: every field is final and may be null, and null means "absent on the
 * wire". To change a value, call newBuilder(), set fields, and call build().
 */
public final class BoardPencil extends Message<BoardPencil, BoardPencil.Builder> {
    public static final ProtoAdapter<BoardPencil> ADAPTER = new ProtoAdapter_BoardPencil();
    /**
     * Decode leaves a field null when its tag is missing from the input and does not put these
     * constants in its place. Callers that want a zero must apply them.
     */
    public static final Integer DEFAULT_BOARD_ID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_COLOR = ByteString.EMPTY;
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Integer DEFAULT_PENCIL_ID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Carried in a signed Integer. Wire's UINT32 keeps the unsigned 32 bits, so a wire value above
     * Integer.MAX_VALUE reads back as a negative number.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer board_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer type;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString color;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer width;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer height;
    /**
     * Tag 8 is declared after tags 6 and 7 but sits among the scalar fields. Protobuf allows
     * fields in any order, and the decode switch matches on the tag number, not on declaration
     * order.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer pencil_id;
    /**
     * This field and shape_pencil are mutually exclusive. The constructor rejects a message that
     * has both, and each Builder setter clears the other one.
     */
    @WireField(
            tag = 6,
            adapter = "com.sybelio.library.live.socket.kodec.BoardPencil$TextPencil#ADAPTER"
    )
    public final TextPencil text_pencil;
    @WireField(
            tag = 7,
            adapter = "com.sybelio.library.live.socket.kodec.BoardPencil$ShapePencil#ADAPTER"
    )
    public final ShapePencil shape_pencil;

    /**
     * Convenience form with no preserved unknown fields. It delegates so that the one-of check
     * below also runs for direct construction.
     */
    public BoardPencil(Integer board_id, Integer type, ByteString color, Integer width, Integer height, Integer pencil_id, TextPencil text_pencil, ShapePencil shape_pencil) {
        this(board_id, type, color, width, height, pencil_id, text_pencil, shape_pencil, ByteString.EMPTY);
    }

    public BoardPencil(Integer board_id, Integer type, ByteString color, Integer width, Integer height, Integer pencil_id, TextPencil text_pencil, ShapePencil shape_pencil, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // countNonNull counts how many of the arguments are non-null. Two set nested messages give
        // 2, which is above 1 and throws, so no instance can exist with both branches set.
        if (Internal.countNonNull(text_pencil, shape_pencil) > 1) {
            throw new IllegalArgumentException("at most one of text_pencil, shape_pencil may be non-null");
        } else {
            this.board_id = board_id;
            this.type = type;
            this.color = color;
            this.width = width;
            this.height = height;
            this.pencil_id = pencil_id;
            this.text_pencil = text_pencil;
            this.shape_pencil = shape_pencil;
        }
    }

    /**
     * Copies references only. The nested messages and the color ByteString are immutable, so
     * sharing them between the message and the builder is harmless. Unknown fields are carried
     * over so that a rebuilt message re-encodes them.
     */
    public BoardPencil.Builder newBuilder() {
        BoardPencil.Builder builder = new BoardPencil.Builder();
        builder.board_id = this.board_id;
        builder.type = this.type;
        builder.color = this.color;
        builder.width = this.width;
        builder.height = this.height;
        builder.pencil_id = this.pencil_id;
        builder.text_pencil = this.text_pencil;
        builder.shape_pencil = this.shape_pencil;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BoardPencil)) {
            return false;
        } else {
            BoardPencil o = (BoardPencil) other;
            // Unknown fields take part in equality, so two messages with identical known fields
            // differ if one was decoded with extra tags. Internal.equals treats two nulls as
            // equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.board_id, o.board_id) && Internal.equals(this.type, o.type) && Internal.equals(this.color, o.color) && Internal.equals(this.width, o.width) && Internal.equals(this.height, o.height) && Internal.equals(this.pencil_id, o.pencil_id) && Internal.equals(this.text_pencil, o.text_pencil) && Internal.equals(this.shape_pencil, o.shape_pencil);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means "not yet computed". A
        // message whose hash really comes out as 0 is recomputed on every call, which gives the
        // same result each time.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Standard 37-multiplier fold. A null field adds 0, so a null board_id and a board_id
            // of 0 give different hashes only by way of Integer.hashCode(0) being 0 as well; in
            // practice they collide.
            result = result * 37 + (this.board_id != null ? this.board_id.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            result = result * 37 + (this.pencil_id != null ? this.pencil_id.hashCode() : 0);
            result = result * 37 + (this.text_pencil != null ? this.text_pencil.hashCode() : 0);
            result = result * 37 + (this.shape_pencil != null ? this.shape_pencil.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Builds ", name=value" pieces only for non-null fields, then swaps the first two characters
     * for the class prefix.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.board_id != null) {
            builder.append(", board_id=").append(this.board_id);
        }

        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.color != null) {
            builder.append(", color=").append(this.color);
        }

        if (this.width != null) {
            builder.append(", width=").append(this.width);
        }

        if (this.height != null) {
            builder.append(", height=").append(this.height);
        }

        if (this.pencil_id != null) {
            builder.append(", pencil_id=").append(this.pencil_id);
        }

        if (this.text_pencil != null) {
            builder.append(", text_pencil=").append(this.text_pencil);
        }

        if (this.shape_pencil != null) {
            builder.append(", shape_pencil=").append(this.shape_pencil);
        }

        // Replaces the leading ", " with "BoardPencil{". With only board_id=3 set, ", board_id=3"
        // becomes "BoardPencil{board_id=3}". With every field null the buffer is empty, replace
        // clamps the end index to 0, and the result is "BoardPencil{}".
        return builder.replace(0, 2, "BoardPencil{").append('}').toString();
    }

    /**
     * Nested message holding a line width, an ordered point list and a flag. Its points are never
     * null, unlike the scalar fields.
     */
    public static final class ShapePencil extends Message<ShapePencil, ShapePencil.Builder> {
        public static final ProtoAdapter<ShapePencil> ADAPTER = new ProtoAdapter_ShapePencil();
        public static final Integer DEFAULT_LINE_WIDTH = 0;
        public static final Boolean DEFAULT_IS_USE_TABLET = false;
        private static final long serialVersionUID = 0;
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#UINT32"
        )
        public final Integer line_width;
        /**
         * Repeated, not packed: each Point is its own tag-2 record on the wire, and the order of
         * the list is the wire order.
         */
        @WireField(
                tag = 2,
                adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER",
                label = WireField.Label.REPEATED
        )
        public final List<Point> points;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL"
        )
        public final Boolean is_use_tablet;

        public ShapePencil(Integer line_width, List<Point> points, Boolean is_use_tablet) {
            this(line_width, points, is_use_tablet, ByteString.EMPTY);
        }

        public ShapePencil(Integer line_width, List<Point> points, Boolean is_use_tablet, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.line_width = line_width;
            // Stores an immutable copy, so later changes to the caller's or the builder's list do
            // not reach this message.
            this.points = Internal.immutableCopyOf("points", points);
            this.is_use_tablet = is_use_tablet;
        }

        public BoardPencil.ShapePencil.Builder newBuilder() {
            BoardPencil.ShapePencil.Builder builder = new BoardPencil.ShapePencil.Builder();
            builder.line_width = this.line_width;
            // Gives the builder its own mutable copy, because the message's list is immutable and
            // builder code such as decode and redact adds to it or rewrites it in place.
            builder.points = Internal.copyOf("points", this.points);
            builder.is_use_tablet = this.is_use_tablet;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof ShapePencil)) {
                return false;
            } else {
                BoardPencil.ShapePencil o = (BoardPencil.ShapePencil) other;
                // Points are compared with List.equals directly: the field is always a non-null
                // list, so the null-safe helper is not needed here.
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.line_width, o.line_width) && this.points.equals(o.points) && Internal.equals(this.is_use_tablet, o.is_use_tablet);
            }
        }

        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.line_width != null ? this.line_width.hashCode() : 0);
                // An empty list still contributes its hash (1 for an empty List), unlike the null
                // scalar fields, which contribute 0.
                result = result * 37 + this.points.hashCode();
                result = result * 37 + (this.is_use_tablet != null ? this.is_use_tablet.hashCode() : 0);
                this.hashCode = result;
            }

            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.line_width != null) {
                builder.append(", line_width=").append(this.line_width);
            }

            // An empty list is left out of the text, matching the way null scalars are left out.
            if (!this.points.isEmpty()) {
                builder.append(", points=").append(this.points);
            }

            if (this.is_use_tablet != null) {
                builder.append(", is_use_tablet=").append(this.is_use_tablet);
            }

            return builder.replace(0, 2, "ShapePencil{").append('}').toString();
        }

        private static final class ProtoAdapter_ShapePencil extends ProtoAdapter<BoardPencil.ShapePencil> {
            ProtoAdapter_ShapePencil() {
                super(FieldEncoding.LENGTH_DELIMITED, BoardPencil.ShapePencil.class);
            }

            public int encodedSize(BoardPencil.ShapePencil value) {
                // Must count exactly what encode writes. Absent scalars add 0, an empty point list
                // adds 0, and the raw unknown bytes are added as-is. A mismatch would corrupt the
                // length prefix when this message is nested.
                return (value.line_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.line_width) : 0) + Point.ADAPTER.asRepeated().encodedSizeWithTag(2, value.points) + (value.is_use_tablet != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_use_tablet) : 0) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, BoardPencil.ShapePencil value) throws IOException {
                if (value.line_width != null) {
                    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.line_width);
                }

                // Writes one tag-2 record per element, and nothing for an empty list.
                Point.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.points);
                if (value.is_use_tablet != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_use_tablet);
                }

                // Unknown fields are appended last, after the known ones, exactly as they were
                // captured at decode time.
                writer.writeBytes(value.unknownFields());
            }

            public BoardPencil.ShapePencil decode(ProtoReader reader) throws IOException {
                BoardPencil.ShapePencil.Builder builder = new BoardPencil.ShapePencil.Builder();
                // The token from beginMessage must be passed to endMessage once nextTag reports
                // the end, so the reader can return to the enclosing message's bounds.
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 when this message's bytes are used up. Only then is the
                    // builder turned into the result.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.line_width(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            // Each tag-2 record appends one Point, so two records in a row give a
                            // list of two in arrival order.
                            builder.points.add(Point.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.is_use_tablet(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            // Any tag not listed is read raw according to its wire type and stored
                            // as an unknown field, so it is skipped correctly and is still written
                            // back on re-encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }

            /**
             * Returns a copy in which each point is replaced by its redacted form and unknown
             * fields are dropped. line_width and is_use_tablet are kept unchanged.
             */
            public BoardPencil.ShapePencil redact(BoardPencil.ShapePencil value) {
                BoardPencil.ShapePencil.Builder builder = value.newBuilder();
                Internal.redactElements(builder.points, Point.ADAPTER);
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public static final class Builder extends com.squareup.wire.Message.Builder<BoardPencil.ShapePencil, BoardPencil.ShapePencil.Builder> {
            public Integer line_width;
            public List<Point> points;
            public Boolean is_use_tablet;

            /**
             * Starts with an empty mutable list so decode can call points.add without a null
             * check.
             */
            public Builder() {
                this.points = Internal.newMutableList();
            }

            public BoardPencil.ShapePencil.Builder line_width(Integer line_width) {
                this.line_width = line_width;
                return this;
            }

            public BoardPencil.ShapePencil.Builder points(List<Point> points) {
                // Rejects a list that contains null elements. The list itself is kept by reference
                // until build() copies it, so changes the caller makes before build() still show
                // up.
                Internal.checkElementsNotNull(points);
                this.points = points;
                return this;
            }

            public BoardPencil.ShapePencil.Builder is_use_tablet(Boolean is_use_tablet) {
                this.is_use_tablet = is_use_tablet;
                return this;
            }

            public BoardPencil.ShapePencil build() {
                // Hands over the accumulated unknown fields. The constructor makes the immutable
                // point copy.
                return new BoardPencil.ShapePencil(this.line_width, this.points, this.is_use_tablet, this.buildUnknownFields());
            }
        }
    }

    /**
     * Nested text-drawing message: font bytes, a string and an ordered point list. Points are
     * never null, while font and content may be null.
     */
    public static final class TextPencil extends Message<TextPencil, TextPencil.Builder> {
        public static final ProtoAdapter<TextPencil> ADAPTER = new ProtoAdapter_TextPencil();
        public static final ByteString DEFAULT_FONT = ByteString.EMPTY;
        public static final String DEFAULT_CONTENT = "";
        private static final long serialVersionUID = 0;
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BYTES"
        )
        public final ByteString font;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String content;
        @WireField(
                tag = 3,
                adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER",
                label = WireField.Label.REPEATED
        )
        public final List<Point> points;

        public TextPencil(ByteString font, String content, List<Point> points) {
            this(font, content, points, ByteString.EMPTY);
        }

        public TextPencil(ByteString font, String content, List<Point> points, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.font = font;
            this.content = content;
            // Immutable copy, as in ShapePencil, so the message cannot change after construction.
            this.points = Internal.immutableCopyOf("points", points);
        }

        public BoardPencil.TextPencil.Builder newBuilder() {
            BoardPencil.TextPencil.Builder builder = new BoardPencil.TextPencil.Builder();
            builder.font = this.font;
            builder.content = this.content;
            builder.points = Internal.copyOf("points", this.points);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof TextPencil)) {
                return false;
            } else {
                BoardPencil.TextPencil o = (BoardPencil.TextPencil) other;
                // content is compared by String equality, and an empty string and null are not
                // equal.
                return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.font, o.font) && Internal.equals(this.content, o.content) && this.points.equals(o.points);
            }
        }

        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + (this.font != null ? this.font.hashCode() : 0);
                result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
                result = result * 37 + this.points.hashCode();
                this.hashCode = result;
            }

            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.font != null) {
                builder.append(", font=").append(this.font);
            }

            if (this.content != null) {
                builder.append(", content=").append(this.content);
            }

            if (!this.points.isEmpty()) {
                builder.append(", points=").append(this.points);
            }

            return builder.replace(0, 2, "TextPencil{").append('}').toString();
        }

        private static final class ProtoAdapter_TextPencil extends ProtoAdapter<BoardPencil.TextPencil> {
            ProtoAdapter_TextPencil() {
                super(FieldEncoding.LENGTH_DELIMITED, BoardPencil.TextPencil.class);
            }

            public int encodedSize(BoardPencil.TextPencil value) {
                // Mirrors encode below: null font or content adds 0, and an empty points list adds
                // 0.
                return (value.font != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.font) : 0) + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0) + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, BoardPencil.TextPencil value) throws IOException {
                if (value.font != null) {
                    ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.font);
                }

                if (value.content != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
                }

                // Points go out as one tag-3 record each, after font and content.
                Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
                writer.writeBytes(value.unknownFields());
            }

            public BoardPencil.TextPencil decode(ProtoReader reader) throws IOException {
                BoardPencil.TextPencil.Builder builder = new BoardPencil.TextPencil.Builder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.font(ProtoAdapter.BYTES.decode(reader));
                            break;
                        case 2:
                            builder.content(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            // Repeated tag 3 grows the list one Point per record.
                            builder.points.add(Point.ADAPTER.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }

            /**
             * Redacts each point and drops unknown fields. font and content pass through
             * untouched.
             */
            public BoardPencil.TextPencil redact(BoardPencil.TextPencil value) {
                BoardPencil.TextPencil.Builder builder = value.newBuilder();
                Internal.redactElements(builder.points, Point.ADAPTER);
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public static final class Builder extends com.squareup.wire.Message.Builder<BoardPencil.TextPencil, BoardPencil.TextPencil.Builder> {
            public ByteString font;
            public String content;
            public List<Point> points;

            public Builder() {
                this.points = Internal.newMutableList();
            }

            public BoardPencil.TextPencil.Builder font(ByteString font) {
                this.font = font;
                return this;
            }

            public BoardPencil.TextPencil.Builder content(String content) {
                this.content = content;
                return this;
            }

            /**
             * Same contract as ShapePencil.Builder.points: null elements are refused, and the list
             * is kept by reference until build() copies it.
             */
            public BoardPencil.TextPencil.Builder points(List<Point> points) {
                Internal.checkElementsNotNull(points);
                this.points = points;
                return this;
            }

            public BoardPencil.TextPencil build() {
                return new BoardPencil.TextPencil(this.font, this.content, this.points, this.buildUnknownFields());
            }
        }
    }

    /**
     * Codec for the outer message. Nested messages are delegated to their own adapters, and those
     * write their own length prefix under tags 6 and 7.
     */
    private static final class ProtoAdapter_BoardPencil extends ProtoAdapter<BoardPencil> {
        ProtoAdapter_BoardPencil() {
            super(FieldEncoding.LENGTH_DELIMITED, BoardPencil.class);
        }

        public int encodedSize(BoardPencil value) {
            // Each term is 0 for a null field, so an all-null message with no unknown bytes has an
            // encoded size of 0.
            return (value.board_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.board_id) : 0) + (value.type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.type) : 0) + (value.color != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.color) : 0) + (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.width) : 0) + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.height) : 0) + (value.pencil_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.pencil_id) : 0) + (value.text_pencil != null ? BoardPencil.TextPencil.ADAPTER.encodedSizeWithTag(6, value.text_pencil) : 0) + (value.shape_pencil != null ? BoardPencil.ShapePencil.ADAPTER.encodedSizeWithTag(7, value.shape_pencil) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, BoardPencil value) throws IOException {
            if (value.board_id != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.board_id);
            }

            if (value.type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.type);
            }

            if (value.color != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.color);
            }

            if (value.width != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.width);
            }

            if (value.height != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.height);
            }

            if (value.pencil_id != null) {
                // Written before tags 6 and 7 even though its tag is 8. Decoders do not rely on
                // tag order, so this only affects the byte layout.
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.pencil_id);
            }

            if (value.text_pencil != null) {
                // The one-of invariant guarantees that at most one of this and the next block
                // writes anything.
                BoardPencil.TextPencil.ADAPTER.encodeWithTag(writer, 6, value.text_pencil);
            }

            if (value.shape_pencil != null) {
                BoardPencil.ShapePencil.ADAPTER.encodeWithTag(writer, 7, value.shape_pencil);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * Fields may arrive in any order and may repeat. For a repeated scalar tag, the later
         * setter call overwrites the earlier value.
         */
        public BoardPencil decode(ProtoReader reader) throws IOException {
            BoardPencil.Builder builder = new BoardPencil.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.board_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.color(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 4:
                        builder.width(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.height(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        // The setter clears shape_pencil. If the input has tag 7 and then tag 6,
                        // only text_pencil survives, so build() never sees both set and never
                        // throws.
                        builder.text_pencil(BoardPencil.TextPencil.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.shape_pencil(BoardPencil.ShapePencil.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.pencil_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Undeclared tags are preserved raw, as in the nested adapters.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Redaction recurses into whichever nested message is set and drops unknown fields at
         * every level. The scalar fields are copied through unchanged.
         */
        public BoardPencil redact(BoardPencil value) {
            BoardPencil.Builder builder = value.newBuilder();
            if (builder.text_pencil != null) {
                builder.text_pencil = BoardPencil.TextPencil.ADAPTER.redact(builder.text_pencil);
            }

            if (builder.shape_pencil != null) {
                builder.shape_pencil = BoardPencil.ShapePencil.ADAPTER.redact(builder.shape_pencil);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object. Its public fields can be assigned directly, and direct assignment
     * bypasses the setters' one-of clearing; build() then throws if both nested fields are set.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<BoardPencil, BoardPencil.Builder> {
        public Integer board_id;
        public Integer type;
        public ByteString color;
        public Integer width;
        public Integer height;
        public Integer pencil_id;
        public TextPencil text_pencil;
        public ShapePencil shape_pencil;

        public BoardPencil.Builder board_id(Integer board_id) {
            this.board_id = board_id;
            return this;
        }

        public BoardPencil.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public BoardPencil.Builder color(ByteString color) {
            this.color = color;
            return this;
        }

        public BoardPencil.Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public BoardPencil.Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public BoardPencil.Builder pencil_id(Integer pencil_id) {
            this.pencil_id = pencil_id;
            return this;
        }

        /**
         * Setting one branch clears the other, so a chain such as shape_pencil(s).text_pencil(t)
         * ends with only t. Passing null clears both.
         */
        public BoardPencil.Builder text_pencil(TextPencil text_pencil) {
            this.text_pencil = text_pencil;
            this.shape_pencil = null;
            return this;
        }

        /**
         * Mirror of text_pencil(): the last branch set wins.
         */
        public BoardPencil.Builder shape_pencil(ShapePencil shape_pencil) {
            this.shape_pencil = shape_pencil;
            this.text_pencil = null;
            return this;
        }

        /**
         * Runs the constructor's one-of check, which can throw IllegalArgumentException only when
         * the public fields were assigned directly.
         */
        public BoardPencil build() {
            return new BoardPencil(this.board_id, this.type, this.color, this.width, this.height, this.pencil_id, this.text_pencil, this.shape_pencil, this.buildUnknownFields());
        }
    }
}
