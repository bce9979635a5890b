/*
 * Defines a protobuf message type with Wire's value-and-builder pattern: a User object with
 * thirteen tagged final fields, a mutable Builder that assembles one, and a nested adapter that
 * converts User values to protobuf bytes and back. Decoding creates a Builder, feeds each
 * recognised tag's value into it, keeps unrecognised tags as unknown fields, and then calls
 * build(). Encoding writes the non-null fields in tag order, followed by those unknown bytes.
 * newBuilder() and build() carry every field, unknown bytes included, between the two forms, so a
 * copy can be made with some fields changed.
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

/**
 * 用户信息
 */
public final class User extends Message<User, User.Builder> {
    /**
     * Shared adapter instance that every constructor passes to Message. It must stay the first
     * static field so that it is already assigned when any User is created.
     */
    public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

    /**
     * These DEFAULT_ values are never applied by the constructors, the builder or decode. A field
     * that is not set stays null, and a null field is left out of encoding, equality output and
     * toString.
     */
    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final Integer DEFAULT_USER_TYPE = 0;

    public static final String DEFAULT_LIVE_ID = "";

    public static final String DEFAULT_APP_ID = "";

    public static final String DEFAULT_TOKEN = "";

    public static final Integer DEFAULT_DEVICE_TYPE = 0;

    public static final Integer DEFAULT_ROOM_INDEX = 0;

    public static final Integer DEFAULT_IP = 0;

    public static final String DEFAULT_LOGIN_ID = "";

    private static final long serialVersionUID = 0L;

    //
    // 用户id
    //
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    //
    // 用户昵称
    //
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    //
    // 用户头像
    //
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    //
    // 用户类型
    //
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_type;

    //
    // 直播ID
    //
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_id;

    //
    // AppID
    //
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_id;

    //
    // 用户所属分组列表
    //
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> groups;

    //
    // 用户token
    //
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    //
    // 被踢信息
    //
    @WireField(
            tag = 9,
            adapter = "com.sybelio.library.live.socket.kodec.Kickout#ADAPTER"
    )
    public final Kickout kickout;

    //
    // 用户登录的设备
    //
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer device_type;

    //
    // 房间索引号
    //
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer room_index;

    //
    // 用户的ip
    //
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ip;

    //
    // 登录id
    //
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String login_id;

    /**
     * Creates a message with no unknown fields by passing ByteString.EMPTY to the full
     * constructor. Use it when building values in code rather than decoding them.
     */
    public User(String user_id, String nickname, String avatar_url, Integer user_type, String live_id, String app_id, List<Integer> groups, String token, Kickout kickout, Integer device_type, Integer room_index, Integer ip, String login_id) {
        this(user_id, nickname, avatar_url, user_type, live_id, app_id, groups, token, kickout, device_type, room_index, ip, login_id, ByteString.EMPTY);
    }

    /**
     * Scalar and nested fields are stored exactly as given, and null is allowed for each of them.
     * Only groups goes through a helper before it is stored.
     */
    public User(String user_id, String nickname, String avatar_url, Integer user_type, String live_id, String app_id, List<Integer> groups, String token, Kickout kickout, Integer device_type, Integer room_index, Integer ip, String login_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.user_type = user_type;
        this.live_id = live_id;
        this.app_id = app_id;
        // The stored list is read later by equals, hashCode, toString, encodedSize and encode, and
        // none of them checks it for null.
        this.groups = Internal.immutableCopyOf("groups", groups);
        this.token = token;
        this.kickout = kickout;
        this.device_type = device_type;
        this.room_index = room_index;
        this.ip = ip;
        this.login_id = login_id;
    }

    @Override
    public Builder newBuilder() {
        // Creates a fresh Builder and sets all thirteen fields from this message, so build() on
        // the untouched result gives a message equal to this one.
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.nickname = nickname;
        builder.avatar_url = avatar_url;
        builder.user_type = user_type;
        builder.live_id = live_id;
        builder.app_id = app_id;
        // The groups list goes through Internal.copyOf instead of being assigned directly, because
        // the builder's list is the one that later calls such as decode's add would change.
        builder.groups = Internal.copyOf("groups", groups);
        builder.token = token;
        builder.kickout = kickout;
        builder.device_type = device_type;
        builder.room_index = room_index;
        builder.ip = ip;
        builder.login_id = login_id;
        // Without this line, a copy made through the builder would lose any unrecognised tags read
        // during decoding, and it would no longer equal the original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first so that comparing a message with itself skips all the field
        // comparisons.
        if (other == this) return true;
        if (!(other instanceof User)) return false;
        User o = (User) other;
        // The unknown bytes are part of equality. Two messages with identical known fields but
        // different leftover tags from decoding are therefore not equal. The groups list is
        // compared with its own equals instead of Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(avatar_url, o.avatar_url)
                && Internal.equals(user_type, o.user_type)
                && Internal.equals(live_id, o.live_id)
                && Internal.equals(app_id, o.app_id)
                && groups.equals(o.groups)
                && Internal.equals(token, o.token)
                && Internal.equals(kickout, o.kickout)
                && Internal.equals(device_type, o.device_type)
                && Internal.equals(room_index, o.room_index)
                && Internal.equals(ip, o.ip)
                && Internal.equals(login_id, o.login_id);
    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, and 0 means it has not been computed
        // yet. A message whose real hash comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and then adds the field's hash, and a
            // null field adds 0. For example, a running value of 5 with a null user_id becomes 185
            // before nickname is added.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
            result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
            result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
            result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
            result = result * 37 + groups.hashCode();
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (kickout != null ? kickout.hashCode() : 0);
            result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
            result = result * 37 + (room_index != null ? room_index.hashCode() : 0);
            result = result * 37 + (ip != null ? ip.hashCode() : 0);
            result = result * 37 + (login_id != null ? login_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field appends a leading ", name=value" piece. Null scalars and an empty
        // groups list are skipped, and the token and ip values are printed as they are.
        StringBuilder builder = new StringBuilder();
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (user_type != null) builder.append(", user_type=").append(user_type);
        if (live_id != null) builder.append(", live_id=").append(live_id);
        if (app_id != null) builder.append(", app_id=").append(app_id);
        if (!groups.isEmpty()) builder.append(", groups=").append(groups);
        if (token != null) builder.append(", token=").append(token);
        if (kickout != null) builder.append(", kickout=").append(kickout);
        if (device_type != null) builder.append(", device_type=").append(device_type);
        if (room_index != null) builder.append(", room_index=").append(room_index);
        if (ip != null) builder.append(", ip=").append(ip);
        if (login_id != null) builder.append(", login_id=").append(login_id);
        // Replaces the first two characters, the leading ", ", with the prefix. With only user_id
        // "a", the text ", user_id=a" becomes "User{user_id=a}". With nothing set, replace on the
        // empty builder gives "User{", and the closing brace makes "User{}".
        return builder.replace(0, 2, "User{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields mirror the message. The setters return this so calls can
     * be chained, and any field can also be assigned directly, as redact does with kickout.
     */
    public static final class Builder extends Message.Builder<User, Builder> {
        public String user_id;

        public String nickname;

        public String avatar_url;

        public Integer user_type;

        public String live_id;

        public String app_id;

        public List<Integer> groups;

        public String token;

        public Kickout kickout;

        public Integer device_type;

        public Integer room_index;

        public Integer ip;

        public String login_id;

        public Builder() {
            // Starts groups as a mutable empty list because decode appends to builder.groups
            // directly instead of going through the setter.
            groups = Internal.newMutableList();
        }

        //
        // 用户id
        //
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        //
        // 用户昵称
        //
        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        //
        // 用户头像
        //
        public Builder avatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        //
        // 用户类型
        //
        public Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        //
        // 直播ID
        //
        public Builder live_id(String live_id) {
            this.live_id = live_id;
            return this;
        }

        //
        // AppID
        //
        public Builder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        //
        // 用户所属分组列表
        //
        public Builder groups(List<Integer> groups) {
            // The elements are checked before the reference is stored. The builder then keeps the
            // caller's list object itself, so later changes to that list show up in build().
            Internal.checkElementsNotNull(groups);
            this.groups = groups;
            return this;
        }

        //
        // 用户token
        //
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        //
        // 被踢信息
        //
        public Builder kickout(Kickout kickout) {
            this.kickout = kickout;
            return this;
        }

        //
        // 用户登录的设备
        //
        public Builder device_type(Integer device_type) {
            this.device_type = device_type;
            return this;
        }

        //
        // 房间索引号
        //
        public Builder room_index(Integer room_index) {
            this.room_index = room_index;
            return this;
        }

        //
        // 用户的ip
        //
        public Builder ip(Integer ip) {
            this.ip = ip;
            return this;
        }

        //
        // 登录id
        //
        public Builder login_id(String login_id) {
            this.login_id = login_id;
            return this;
        }

        @Override
        public User build() {
            // Passes the collected unknown fields along with every field to the full constructor.
            // Nulls pass through unchanged, so unset fields stay absent.
            return new User(user_id, nickname, avatar_url, user_type, live_id, app_id, groups, token, kickout, device_type, room_index, ip, login_id, super.buildUnknownFields());
        }
    }

    /**
     * Protobuf adapter for User. encodedSize and encode must skip and order fields in exactly the
     * same way, or the length written for an enclosing message will not match the bytes.
     */
    private static final class ProtoAdapter_User extends ProtoAdapter<User> {
        ProtoAdapter_User() {
            // LENGTH_DELIMITED is the wire type for embedded messages, so a User nested inside
            // another message is written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        @Override
        public int encodedSize(User value) {
            // Adds up the tagged size of each non-null field and the repeated groups field, using
            // the same conditions that encode uses, then adds the raw length of the unknown bytes
            // that encode appends at the end.
            return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
                    + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
                    + (value.user_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.user_type) : 0)
                    + (value.live_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.live_id) : 0)
                    + (value.app_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.app_id) : 0)
                    + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(7, value.groups)
                    + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.token) : 0)
                    + (value.kickout != null ? Kickout.ADAPTER.encodedSizeWithTag(9, value.kickout) : 0)
                    + (value.device_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(10, value.device_type) : 0)
                    + (value.room_index != null ? ProtoAdapter.UINT32.encodedSizeWithTag(11, value.room_index) : 0)
                    + (value.ip != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.ip) : 0)
                    + (value.login_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.login_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, User value) throws IOException {
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
            // The UINT32 fields are held in Java Integer, so wire values above 2147483647 come
            // back negative. For example, 4294967295 decodes as -1, and -1 encodes back as that
            // same unsigned value.
            if (value.user_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.user_type);
            if (value.live_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.live_id);
            if (value.app_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.app_id);
            // The repeated adapter writes the whole groups list under tag 7 and has no null guard,
            // unlike the single fields around it.
            ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 7, value.groups);
            if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.token);
            if (value.kickout != null) Kickout.ADAPTER.encodeWithTag(writer, 9, value.kickout);
            if (value.device_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.device_type);
            if (value.room_index != null) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.room_index);
            if (value.ip != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.ip);
            if (value.login_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.login_id);
            // Unknown bytes are written last, after every known tag, so fields kept from an
            // earlier decode are passed on unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public User decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The value from beginMessage must be passed to endMessage below once all the tags
            // have been read. This local token has nothing to do with the message's token field.
            long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Each scalar case calls a setter, so if a tag appears twice in the input, the
                    // last value read wins.
                    case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.user_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 5: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag 7 entry adds one element to the list, so values build up in the
                    // order they were read.
                    case 7: builder.groups.add(ProtoAdapter.UINT32.decode(reader)); break;
                    case 8: builder.token(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.kickout(Kickout.ADAPTER.decode(reader)); break;
                    case 10: builder.device_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 11: builder.room_index(ProtoAdapter.UINT32.decode(reader)); break;
                    case 12: builder.ip(ProtoAdapter.UINT32.decode(reader)); break;
                    case 13: builder.login_id(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded raw according to its peeked wire encoding
                        // and kept with its tag number, which lets encode write it out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must be called only after the loop, because it closes the scope opened by
            // beginMessage for this message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public User redact(User value) {
            // Starts from a full copy of the message. The only changes are passing the nested
            // Kickout through its own redact and dropping the unknown fields. Every other field,
            // token and ip included, keeps its value.
            Builder builder = value.newBuilder();
            if (builder.kickout != null) builder.kickout = Kickout.ADAPTER.redact(builder.kickout);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
