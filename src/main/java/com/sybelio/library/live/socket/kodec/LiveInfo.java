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
 * Immutable message with eight optional fields. Two of them are structured: config holds a nested
 * Config, which in turn may hold a Stream, and status is an enum that tolerates unknown numbers.
 * Encoding, sizing, decoding and redaction of config delegate to LiveInfo.Config.ADAPTER, which
 * delegates stream to LiveInfo.Stream.ADAPTER. Each level therefore relies on the one below it
 * keeping encodedSize and encode in agreement.
 */
public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
  /**
   * Passed to super by both constructors and used by every operation on this message.
   */
  public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String course_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Nested message. It is encoded as tag 5 plus a length prefix plus Config's own bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.live.socket.kodec.LiveInfo.Config#ADAPTER"
  )
  public final LiveInfo.Config config;

  /**
   * Encoded as a one-byte varint, 0 or 1.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_activity;

  /**
   * Fixed 32-bit encoding, so tag and value take 5 bytes whatever the number is.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float user_ratio;

  /**
   * Null when absent, and also when the received number has no LiveStatus constant; in that case
   * the number is kept in the unknown fields.
   */
  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.live.socket.kodec.LiveStatus#ADAPTER"
  )
  public final LiveStatus status;

  public LiveInfo(String course_name, Long begin_time, Long end_time, Integer type, LiveInfo.Config config, Boolean is_activity, Float user_ratio, LiveStatus status) {
    this(course_name, begin_time, end_time, type, config, is_activity, user_ratio, status, ByteString.EMPTY);
  }

  /**
   * unknownFields holds raw tags beyond 1 to 8, plus any unrecognised status number.
   */
  public LiveInfo(String course_name, Long begin_time, Long end_time, Integer type, LiveInfo.Config config, Boolean is_activity, Float user_ratio, LiveStatus status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.course_name = course_name;
    this.begin_time = begin_time;
    this.end_time = end_time;
    this.type = type;
    this.config = config;
    this.is_activity = is_activity;
    this.user_ratio = user_ratio;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    // The builder shares the same Config instance. Config's fields are final, so the sharing
    // cannot leak changes between messages.
    Builder builder = new Builder();
    builder.course_name = course_name;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.type = type;
    builder.config = config;
    builder.is_activity = is_activity;
    builder.user_ratio = user_ratio;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfo)) return false;
    LiveInfo o = (LiveInfo) other;
    // Comparison reaches into config and, through it, stream. user_ratio uses Float.equals, so NaN
    // equals NaN while 0.0f and -0.0f differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(course_name, o.course_name)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(type, o.type)
        && Internal.equals(config, o.config)
        && Internal.equals(is_activity, o.is_activity)
        && Internal.equals(user_ratio, o.user_ratio)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Cached in super.hashCode; 0 means not computed yet.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (course_name != null ? course_name.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      // Includes the nested Config hash, which Config caches on its own instance in the same way.
      result = result * 37 + (config != null ? config.hashCode() : 0);
      result = result * 37 + (is_activity != null ? is_activity.hashCode() : 0);
      result = result * 37 + (user_ratio != null ? user_ratio.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (course_name != null) builder.append(", course_name=").append(course_name);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (type != null) builder.append(", type=").append(type);
    // Appends the nested Config's own text, for example "config=Config{provider=1}".
    if (config != null) builder.append(", config=").append(config);
    if (is_activity != null) builder.append(", is_activity=").append(is_activity);
    if (user_ratio != null) builder.append(", user_ratio=").append(user_ratio);
    if (status != null) builder.append(", status=").append(status);
    return builder.replace(0, 2, "LiveInfo{").append('}').toString();
  }

  /**
   * Mutable staging area with chaining setters. Null leaves a field out of the encoding.
   */
  public static final class Builder extends Message.Builder<LiveInfo, Builder> {
    public String course_name;

    public Long begin_time;

    public Long end_time;

    public Integer type;

    /**
     * Holds an already built Config; build it first with LiveInfo.Config.Builder.
     */
    public LiveInfo.Config config;

    public Boolean is_activity;

    public Float user_ratio;

    public LiveStatus status;

    public Builder() {
    }

    public Builder course_name(String course_name) {
      this.course_name = course_name;
      return this;
    }

    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder config(LiveInfo.Config config) {
      this.config = config;
      return this;
    }

    public Builder is_activity(Boolean is_activity) {
      this.is_activity = is_activity;
      return this;
    }

    public Builder user_ratio(Float user_ratio) {
      this.user_ratio = user_ratio;
      return this;
    }

    public Builder status(LiveStatus status) {
      this.status = status;
      return this;
    }

    @Override
    public LiveInfo build() {
      // Unknown fields gathered in the builder travel into the built message.
      return new LiveInfo(course_name, begin_time, end_time, type, config, is_activity, user_ratio, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {
    ProtoAdapter_LiveInfo() {
      // Length-delimited, so LiveInfo can in turn be nested with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class);
    }

    @Override
    public int encodedSize(LiveInfo value) {
      // Must equal the bytes encode writes. Example: is_activity true gives 2, user_ratio gives 5,
      // and a config holding only provider 1 gives 1 tag + 1 length + 2 = 4, for 11 in total. A
      // negative type costs 11 bytes because int32 varints are sign-extended.
      return 0
          + (value.course_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.course_name) : 0)
          + (value.begin_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.begin_time) : 0)
          + (value.end_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.end_time) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
          + (value.config != null ? LiveInfo.Config.ADAPTER.encodedSizeWithTag(5, value.config) : 0)
          + (value.is_activity != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_activity) : 0)
          + (value.user_ratio != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(7, value.user_ratio) : 0)
          + (value.status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(8, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
      if (value.course_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.course_name);
      if (value.begin_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.begin_time);
      if (value.end_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      // encodeWithTag writes the length of the Config from its encodedSize, then its bytes. The
      // two Config methods must therefore agree, or the bytes after this field are misread.
      if (value.config != null) LiveInfo.Config.ADAPTER.encodeWithTag(writer, 5, value.config);
      if (value.is_activity != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_activity);
      if (value.user_ratio != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.user_ratio);
      if (value.status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 8, value.status);
      // Unknown bytes, including a preserved status number, are appended after the declared
      // fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be passed to endMessage, which closes this message's
      // byte range.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.course_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Decodes the length-delimited sub-message. A repeated tag 5 replaces the earlier Config
          // as a whole rather than merging into it.
          case 5: builder.config(LiveInfo.Config.ADAPTER.decode(reader)); break;
          case 6: builder.is_activity(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.user_ratio(ProtoAdapter.FLOAT.decode(reader)); break;
          case 8: {
            try {
              // An unrecognised status number raises EnumConstantNotFoundException. The catch
              // stores it as a varint unknown field under tag 8 and leaves status null.
              builder.status(LiveStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored unchanged.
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
    public LiveInfo redact(LiveInfo value) {
      Builder builder = value.newBuilder();
      // Redaction recurses: the nested Config is redacted, which in turn redacts its Stream. Each
      // level drops only its own unknown fields.
      if (builder.config != null) builder.config = LiveInfo.Config.ADAPTER.redact(builder.config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nested message with an int32, a string and an optional Stream. It is sized, encoded and
   * decoded on its own and embedded under tag 5 of LiveInfo.
   */
  public static final class Config extends Message<Config, Config.Builder> {
    public static final ProtoAdapter<Config> ADAPTER = new ProtoAdapter_Config();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer provider;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String third_id;

    /**
     * Nested again. It is encoded as tag 3, a length, and Stream's bytes.
     */
    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.LiveInfo.Stream#ADAPTER"
    )
    public final LiveInfo.Stream stream;

    public Config(Integer provider, String third_id, LiveInfo.Stream stream) {
      this(provider, third_id, stream, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps tags beyond 1 to 3 of this nested level, separate from LiveInfo's own.
     */
    public Config(Integer provider, String third_id, LiveInfo.Stream stream, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.provider = provider;
      this.third_id = third_id;
      this.stream = stream;
    }

    @Override
    public Builder newBuilder() {
      // Shares the Stream instance, which is immutable.
      Builder builder = new Builder();
      builder.provider = provider;
      builder.third_id = third_id;
      builder.stream = stream;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Config)) return false;
      Config o = (Config) other;
      // Recurses into Stream for equality.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(provider, o.provider)
          && Internal.equals(third_id, o.third_id)
          && Internal.equals(stream, o.stream);
    }

    @Override
    public int hashCode() {
      // Each Config caches its own hash, independent of the enclosing LiveInfo's cache.
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (provider != null ? provider.hashCode() : 0);
        result = result * 37 + (third_id != null ? third_id.hashCode() : 0);
        result = result * 37 + (stream != null ? stream.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (provider != null) builder.append(", provider=").append(provider);
      if (third_id != null) builder.append(", third_id=").append(third_id);
      if (stream != null) builder.append(", stream=").append(stream);
      // With every field null this yields "Config{}".
      return builder.replace(0, 2, "Config{").append('}').toString();
    }

    /**
     * Setters overwrite and return this. The stream setter takes a built Stream.
     */
    public static final class Builder extends Message.Builder<Config, Builder> {
      public Integer provider;

      public String third_id;

      public LiveInfo.Stream stream;

      public Builder() {
      }

      public Builder provider(Integer provider) {
        this.provider = provider;
        return this;
      }

      public Builder third_id(String third_id) {
        this.third_id = third_id;
        return this;
      }

      public Builder stream(LiveInfo.Stream stream) {
        this.stream = stream;
        return this;
      }

      @Override
      public Config build() {
        // Carries the builder's unknown fields into the built Config.
        return new Config(provider, third_id, stream, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
      ProtoAdapter_Config() {
        // The length-delimited form lets LiveInfo embed this as a prefixed block.
        super(FieldEncoding.LENGTH_DELIMITED, Config.class);
      }

      @Override
      public int encodedSize(Config value) {
        // Example: provider 1 gives 2 bytes, third_id "x" gives 3, and a Stream whose size is 4
        // gives 1 + 1 + 4 = 6, for 11 in total. This sum becomes the length prefix written under
        // LiveInfo's tag 5.
        return 0
            + (value.provider != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.provider) : 0)
            + (value.third_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.third_id) : 0)
            + (value.stream != null ? LiveInfo.Stream.ADAPTER.encodedSizeWithTag(3, value.stream) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Config value) throws IOException {
        // The order matches encodedSize's terms, and unknown bytes come last.
        if (value.provider != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.provider);
        if (value.third_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.third_id);
        if (value.stream != null) LiveInfo.Stream.ADAPTER.encodeWithTag(writer, 3, value.stream);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Config decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // Scopes reading to this Config's length, so its tags do not run into LiveInfo's.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.provider(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.third_id(ProtoAdapter.STRING.decode(reader)); break;
            // A repeated tag 3 replaces the earlier Stream rather than merging with it.
            case 3: builder.stream(LiveInfo.Stream.ADAPTER.decode(reader)); break;
            default: {
              // Unmodelled tags inside Config are kept in Config's own unknown fields.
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
      public Config redact(Config value) {
        Builder builder = value.newBuilder();
        // Redacts the nested Stream, then drops this level's unknown fields.
        if (builder.stream != null) builder.stream = LiveInfo.Stream.ADAPTER.redact(builder.stream);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Innermost nested message with four optional string fields under tags 1 to 4, embedded under
   * tag 3 of Config.
   */
  public static final class Stream extends Message<Stream, Stream.Builder> {
    public static final ProtoAdapter<Stream> ADAPTER = new ProtoAdapter_Stream();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_pass;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String student_pass;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String assistant_pass;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String patrol_pass;

    public Stream(String teacher_pass, String student_pass, String assistant_pass, String patrol_pass) {
      this(teacher_pass, student_pass, assistant_pass, patrol_pass, ByteString.EMPTY);
    }

    /**
     * unknownFields holds any tag beyond 1 to 4 at this level.
     */
    public Stream(String teacher_pass, String student_pass, String assistant_pass, String patrol_pass, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.teacher_pass = teacher_pass;
      this.student_pass = student_pass;
      this.assistant_pass = assistant_pass;
      this.patrol_pass = patrol_pass;
    }

    @Override
    public Builder newBuilder() {
      // Copies all four strings and the unknown bytes into a new builder.
      Builder builder = new Builder();
      builder.teacher_pass = teacher_pass;
      builder.student_pass = student_pass;
      builder.assistant_pass = assistant_pass;
      builder.patrol_pass = patrol_pass;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Stream)) return false;
      Stream o = (Stream) other;
      // All four strings must match, null matching null, along with the unknown bytes.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(teacher_pass, o.teacher_pass)
          && Internal.equals(student_pass, o.student_pass)
          && Internal.equals(assistant_pass, o.assistant_pass)
          && Internal.equals(patrol_pass, o.patrol_pass);
    }

    @Override
    public int hashCode() {
      // Cached per instance, with 0 meaning not yet computed.
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (teacher_pass != null ? teacher_pass.hashCode() : 0);
        result = result * 37 + (student_pass != null ? student_pass.hashCode() : 0);
        result = result * 37 + (assistant_pass != null ? assistant_pass.hashCode() : 0);
        result = result * 37 + (patrol_pass != null ? patrol_pass.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Each present string is appended as it stands, so toString shows all four values.
      if (teacher_pass != null) builder.append(", teacher_pass=").append(teacher_pass);
      if (student_pass != null) builder.append(", student_pass=").append(student_pass);
      if (assistant_pass != null) builder.append(", assistant_pass=").append(assistant_pass);
      if (patrol_pass != null) builder.append(", patrol_pass=").append(patrol_pass);
      return builder.replace(0, 2, "Stream{").append('}').toString();
    }

    /**
     * Setters overwrite and return this. Null leaves a field out.
     */
    public static final class Builder extends Message.Builder<Stream, Builder> {
      public String teacher_pass;

      public String student_pass;

      public String assistant_pass;

      public String patrol_pass;

      public Builder() {
      }

      public Builder teacher_pass(String teacher_pass) {
        this.teacher_pass = teacher_pass;
        return this;
      }

      public Builder student_pass(String student_pass) {
        this.student_pass = student_pass;
        return this;
      }

      public Builder assistant_pass(String assistant_pass) {
        this.assistant_pass = assistant_pass;
        return this;
      }

      public Builder patrol_pass(String patrol_pass) {
        this.patrol_pass = patrol_pass;
        return this;
      }

      @Override
      public Stream build() {
        // Unknown fields gathered in the builder go into the Stream.
        return new Stream(teacher_pass, student_pass, assistant_pass, patrol_pass, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Stream extends ProtoAdapter<Stream> {
      ProtoAdapter_Stream() {
        // The length-delimited encoding is what Config relies on to nest this under tag 3.
        super(FieldEncoding.LENGTH_DELIMITED, Stream.class);
      }

      @Override
      public int encodedSize(Stream value) {
        // Example: teacher_pass "ab" gives 1 tag + 1 length + 2 = 4. A string of 128 UTF-8 bytes
        // needs a 2-byte length, so 131.
        return 0
            + (value.teacher_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_pass) : 0)
            + (value.student_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.student_pass) : 0)
            + (value.assistant_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.assistant_pass) : 0)
            + (value.patrol_pass != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.patrol_pass) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Stream value) throws IOException {
        // The order matches the size terms, and unknown bytes follow.
        if (value.teacher_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_pass);
        if (value.student_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.student_pass);
        if (value.assistant_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.assistant_pass);
        if (value.patrol_pass != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.patrol_pass);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Stream decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // beginMessage bounds reading to this Stream's bytes inside Config.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.teacher_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.student_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.assistant_pass(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.patrol_pass(ProtoAdapter.STRING.decode(reader)); break;
            // Tags beyond 4 are read raw by wire type and kept.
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
      public Stream redact(Stream value) {
        // Keeps all four strings unchanged and removes only the unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
