// Code generated from src/main/proto/live.proto (Wire 2.2.0 layout); the message set is rebuilt
// from the fields the live classes read and write.
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.io.IOException;
import java.util.List;
import okio.ByteString;

/**
 * Immutable protobuf message carrying a page_num, a ppt_id, an integer type, color bytes, width
 * and height, a nested ShapePencil, a pencil_id and a user_id, each optional. The nested
 * ShapePencil holds a line width, a repeated list of Point values and an is_use_tablet flag.
 * Pencil and ShapePencil follow one pattern: final fields, a Builder for mutable copies, and a
 * private ProtoAdapter that sizes, encodes, decodes and redacts. Pencil's adapter passes tag 7 to
 * ShapePencil.ADAPTER, which passes each tag-2 entry to Point.ADAPTER. At both levels, unknown
 * tags are kept and written back after the known fields.
 */
public final class Pencil extends Message<Pencil, Pencil.Builder> {
  /**
   * Shared adapter for every Pencil. Nested ShapePencil values go through ShapePencil.ADAPTER
   * instead.
   */
  public static final ProtoAdapter<Pencil> ADAPTER = new ProtoAdapter_Pencil();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer page_num;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ppt_id;

  /**
   * A plain INT32, not an enum, so any number is stored and re-encoded as it is, with no
   * unknown-field handling.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Raw bytes written length-prefixed; no format is imposed on them here.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString color;

  /**
   * INT32 values are varints, and a negative width or height is sign-extended and takes 10 data
   * bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  /**
   * Nested message encoded length-prefixed under tag 7; null means the tag is absent.
   */
  @WireField(
      tag = 7,
      adapter = "com.sybelio.library.live.socket.kodec.Pencil.ShapePencil#ADAPTER"
  )
  public final Pencil.ShapePencil shape_pencil;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pencil_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public Pencil(Integer page_num, String ppt_id, Integer type, ByteString color, Integer width, Integer height, Pencil.ShapePencil shape_pencil, Integer pencil_id, String user_id) {
    // Builds with no unknown fields; the nine arguments must follow the field order shown.
    this(page_num, ppt_id, type, color, width, height, shape_pencil, pencil_id, user_id, ByteString.EMPTY);
  }

  public Pencil(Integer page_num, String ppt_id, Integer type, ByteString color, Integer width, Integer height, Pencil.ShapePencil shape_pencil, Integer pencil_id, String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.page_num = page_num;
    this.ppt_id = ppt_id;
    this.type = type;
    this.color = color;
    this.width = width;
    this.height = height;
    this.shape_pencil = shape_pencil;
    this.pencil_id = pencil_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field reference, including shape_pencil and color, which are themselves
    // immutable, plus the unknown bytes.
    Builder builder = new Builder();
    builder.page_num = page_num;
    builder.ppt_id = ppt_id;
    builder.type = type;
    builder.color = color;
    builder.width = width;
    builder.height = height;
    builder.shape_pencil = shape_pencil;
    builder.pencil_id = pencil_id;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Pencil)) return false;
    Pencil o = (Pencil) other;
    // Includes the nested ShapePencil, so its points list and unknown bytes also affect equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(page_num, o.page_num)
        && Internal.equals(ppt_id, o.ppt_id)
        && Internal.equals(type, o.type)
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(shape_pencil, o.shape_pencil)
        && Internal.equals(pencil_id, o.pencil_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // Caches the hash in super.hashCode as the other messages do. Nine fields are folded in with
    // multiplier 37, and nulls add 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
      result = result * 37 + (ppt_id != null ? ppt_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (shape_pencil != null ? shape_pencil.hashCode() : 0);
      result = result * 37 + (pencil_id != null ? pencil_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (page_num != null) builder.append(", page_num=").append(page_num);
    if (ppt_id != null) builder.append(", ppt_id=").append(ppt_id);
    if (type != null) builder.append(", type=").append(type);
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (shape_pencil != null) builder.append(", shape_pencil=").append(shape_pencil);
    if (pencil_id != null) builder.append(", pencil_id=").append(pencil_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // The first ", " becomes "Pencil{"; for example, only page_num 3 set gives
    // "Pencil{page_num=3}".
    return builder.replace(0, 2, "Pencil{").append('}').toString();
  }

  /**
   * Public fields and setters store values without any checks.
   */
  public static final class Builder extends Message.Builder<Pencil, Builder> {
    public Integer page_num;

    public String ppt_id;

    public Integer type;

    public ByteString color;

    public Integer width;

    public Integer height;

    public Pencil.ShapePencil shape_pencil;

    public Integer pencil_id;

    public String user_id;

    public Builder() {
    }

    public Builder page_num(Integer page_num) {
      this.page_num = page_num;
      return this;
    }

    public Builder ppt_id(String ppt_id) {
      this.ppt_id = ppt_id;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder color(ByteString color) {
      this.color = color;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder shape_pencil(Pencil.ShapePencil shape_pencil) {
      this.shape_pencil = shape_pencil;
      return this;
    }

    public Builder pencil_id(Integer pencil_id) {
      this.pencil_id = pencil_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public Pencil build() {
      // Collects the unknown bytes gathered through addUnknownField during decoding.
      return new Pencil(page_num, ppt_id, type, color, width, height, shape_pencil, pencil_id, user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Pencil extends ProtoAdapter<Pencil> {
    ProtoAdapter_Pencil() {
      super(FieldEncoding.LENGTH_DELIMITED, Pencil.class);
    }

    @Override
    public int encodedSize(Pencil value) {
      // Must mirror encode field for field. For example, page_num 3 costs 2 bytes (a tag and one
      // varint byte), and page_num -1 costs 11 bytes because the sign-extended varint takes 10.
      return 0
          + (value.page_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_num) : 0)
          + (value.ppt_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ppt_id) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
          + (value.color != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, value.color) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.width) : 0)
          + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.height) : 0)
          + (value.shape_pencil != null ? Pencil.ShapePencil.ADAPTER.encodedSizeWithTag(7, value.shape_pencil) : 0)
          + (value.pencil_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.pencil_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Pencil value) throws IOException {
      // Known fields are written in tag order 1 to 9, and unknown bytes come last.
      if (value.page_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_num);
      if (value.ppt_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ppt_id);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      if (value.color != null) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.color);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.width);
      if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.height);
      if (value.shape_pencil != null) Pencil.ShapePencil.ADAPTER.encodeWithTag(writer, 7, value.shape_pencil);
      if (value.pencil_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.pencil_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Pencil decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Scopes reading to this message's bytes; endMessage with the same token closes that scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.page_num(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ppt_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.color(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          // Reads one whole length-prefixed ShapePencil. A second tag 7 replaces the first rather
          // than merging points.
          case 7: builder.shape_pencil(Pencil.ShapePencil.ADAPTER.decode(reader)); break;
          case 8: builder.pencil_id(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are kept raw under their own wire type.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Pencil redact(Pencil value) {
      // Only the nested ShapePencil has anything to redact; the scalar fields are kept as they
      // are.
      Builder builder = value.newBuilder();
      if (builder.shape_pencil != null) builder.shape_pencil = Pencil.ShapePencil.ADAPTER.redact(builder.shape_pencil);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nested message grouping a line width, an ordered list of Point values and a tablet flag;
   * Pencil holds at most one. Its adapter encodes each Point as a separate tag-2 record, so the
   * list can have any length, including zero.
   */
  public static final class ShapePencil extends Message<ShapePencil, ShapePencil.Builder> {
    public static final ProtoAdapter<ShapePencil> ADAPTER = new ProtoAdapter_ShapePencil();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer line_width;

    /**
     * Repeated field: it holds an empty list, not null, when no points are present.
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
      // Stores an immutable copy, so later changes to the caller's list do not show here. hashCode
      // and toString then call methods on points without a null check.
      this.points = Internal.immutableCopyOf("points", points);
      this.is_use_tablet = is_use_tablet;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.line_width = line_width;
      // Gives the builder a mutable copy, because the message's own list cannot be changed and
      // redact edits the builder's list in place.
      builder.points = Internal.copyOf("points", points);
      builder.is_use_tablet = is_use_tablet;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ShapePencil)) return false;
      ShapePencil o = (ShapePencil) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(line_width, o.line_width)
          && Internal.equals(points, o.points)
          && Internal.equals(is_use_tablet, o.is_use_tablet);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (line_width != null ? line_width.hashCode() : 0);
        // No null guard, since points is always the list set by the constructor.
        result = result * 37 + points.hashCode();
        result = result * 37 + (is_use_tablet != null ? is_use_tablet.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (line_width != null) builder.append(", line_width=").append(line_width);
      // An empty list is left out of the text, just as null fields are.
      if (!points.isEmpty()) builder.append(", points=").append(points);
      if (is_use_tablet != null) builder.append(", is_use_tablet=").append(is_use_tablet);
      return builder.replace(0, 2, "ShapePencil{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ShapePencil, Builder> {
      public Integer line_width;

      public List<Point> points;

      public Boolean is_use_tablet;

      public Builder() {
        // Starts with an empty mutable list so that decode can add points one at a time.
        points = Internal.newMutableList();
      }

      public Builder line_width(Integer line_width) {
        this.line_width = line_width;
        return this;
      }

      public Builder points(List<Point> points) {
        // Rejects null elements. The caller's list is stored as it is, and copied only when
        // build() runs.
        Internal.checkElementsNotNull(points);
        this.points = points;
        return this;
      }

      public Builder is_use_tablet(Boolean is_use_tablet) {
        this.is_use_tablet = is_use_tablet;
        return this;
      }

      @Override
      public ShapePencil build() {
        return new ShapePencil(line_width, points, is_use_tablet, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ShapePencil extends ProtoAdapter<ShapePencil> {
      ProtoAdapter_ShapePencil() {
        super(FieldEncoding.LENGTH_DELIMITED, ShapePencil.class);
      }

      @Override
      public int encodedSize(ShapePencil value) {
        // Repeated size is the sum for each Point of tag, length prefix and body, and an empty
        // list adds 0. For example, two points with 4-byte bodies add 2 × (1 + 1 + 4) = 12 bytes.
        return 0
            + (value.line_width != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.line_width) : 0)
            + Point.ADAPTER.asRepeated().encodedSizeWithTag(2, value.points)
            + (value.is_use_tablet != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_use_tablet) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ShapePencil value) throws IOException {
        if (value.line_width != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.line_width);
        // Writes one tag-2 record per point, in list order.
        Point.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.points);
        if (value.is_use_tablet != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_use_tablet);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ShapePencil decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.line_width(ProtoAdapter.INT32.decode(reader)); break;
            // Each tag-2 record is appended, so points keep their wire order even when other tags
            // come between them.
            case 2: builder.points.add(Point.ADAPTER.decode(reader)); break;
            case 3: builder.is_use_tablet(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ShapePencil redact(ShapePencil value) {
        Builder builder = value.newBuilder();
        // Replaces each Point in the builder's copied list with its redacted form before unknown
        // bytes are cleared.
        Internal.redactElements(builder.points, Point.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
