/*
 * A Wire protocol-buffer message holding a repeated list of StreamItem values (tag 1), an optional
 * string (tag 2) and an optional boolean (tag 3), plus any unrecognized fields as raw bytes. The
 * Builder collects field values and build() produces the message, whose list is an immutable copy.
 * The nested adapter encodes, sizes, decodes and redacts instances, and decoding fills a fresh
 * Builder tag by tag. Unknown tags seen while decoding are kept and written back after the known
 * fields on re-encoding, and equals and hashCode include them.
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

public final class LiveConfig extends Message<LiveConfig, LiveConfig.Builder> {

    public static final ProtoAdapter<LiveConfig> ADAPTER = new ProtoAdapter_LiveConfig();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CDN_UPLOAD_FILE_HOST = "";

    public static final Boolean DEFAULT_IS_ASSISTANT_STAGE_ENABLED = false;

    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.live.socket.kodec.StreamItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<StreamItem> stream_items;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cdn_upload_file_host;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_assistant_stage_enabled;

    public LiveConfig(List<StreamItem> stream_items, String cdn_upload_file_host, Boolean is_assistant_stage_enabled) {
        this(stream_items, cdn_upload_file_host, is_assistant_stage_enabled, ByteString.EMPTY);
    }

    public LiveConfig(List<StreamItem> stream_items, String cdn_upload_file_host, Boolean is_assistant_stage_enabled, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Copying into an immutable list means later edits to the caller's or builder's list
        // cannot change this message.
        this.stream_items = Internal.immutableCopyOf("stream_items", stream_items);
        this.cdn_upload_file_host = cdn_upload_file_host;
        this.is_assistant_stage_enabled = is_assistant_stage_enabled;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy lets the builder be edited without touching this message's immutable
        // list.
        builder.stream_items = Internal.copyOf("stream_items", this.stream_items);
        builder.cdn_upload_file_host = this.cdn_upload_file_host;
        builder.is_assistant_stage_enabled = this.is_assistant_stage_enabled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveConfig)) return false;
        LiveConfig o = (LiveConfig) other;
        return unknownFields().equals(o.unknownFields())
                && this.stream_items.equals(o.stream_items)
                && Internal.equals(this.cdn_upload_file_host, o.cdn_upload_file_host)
                && Internal.equals(this.is_assistant_stage_enabled, o.is_assistant_stage_enabled);
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed, so a message
        // whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // and a null field adds 0.
            result = result * 37 + stream_items.hashCode();
            result = result * 37 + (cdn_upload_file_host != null ? cdn_upload_file_host.hashCode() : 0);
            result = result * 37 + (is_assistant_stage_enabled != null ? is_assistant_stage_enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!stream_items.isEmpty()) builder.append(", stream_items=").append(stream_items);
        if (cdn_upload_file_host != null) builder.append(", cdn_upload_file_host=").append(cdn_upload_file_host);
        if (is_assistant_stage_enabled != null)
            builder.append(", is_assistant_stage_enabled=").append(is_assistant_stage_enabled);
        // Every appended part starts with ", ", so the first two characters are replaced by the
        // class prefix: a host "h" alone gives "LiveConfig{cdn_upload_file_host=h}", and an
        // all-empty message gives "LiveConfig{}".
        return builder.replace(0, 2, "LiveConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveConfig extends ProtoAdapter<LiveConfig> {

        ProtoAdapter_LiveConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveConfig.class);
        }

        @Override
        public int encodedSize(LiveConfig value) {
            // The repeated adapter adds each element's tagged size, so an empty list adds 0, and
            // null scalars add nothing because encode skips them too.
            return StreamItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.stream_items)
                    + (value.cdn_upload_file_host != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cdn_upload_file_host) : 0)
                    + (value.is_assistant_stage_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_assistant_stage_enabled) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveConfig value) throws IOException {
            // Known fields are written in tag order, then the kept unknown bytes are copied as-is,
            // matching the sum computed in encodedSize.
            StreamItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.stream_items);
            if (value.cdn_upload_file_host != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cdn_upload_file_host);
            if (value.is_assistant_stage_enabled != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_assistant_stage_enabled);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage, which checks that the
            // reader ended exactly at this message's boundary.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 occurrence appends one element, whereas a repeated tag 2 or 3
                        // overwrites the builder value, so the last one read wins.
                        builder.stream_items.add(StreamItem.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.cdn_upload_file_host(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.is_assistant_stage_enabled(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read with the raw adapter for its wire encoding
                        // and stored so that re-encoding keeps it.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveConfig redact(LiveConfig value) {
            Builder builder = value.newBuilder();
            // Each list element is replaced by its redacted form and unknown fields are dropped,
            // while the string and boolean are kept unchanged.
            Internal.redactElements(builder.stream_items, StreamItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LiveConfig, Builder> {

        public List<StreamItem> stream_items;

        public String cdn_upload_file_host;

        public Boolean is_assistant_stage_enabled;

        public Builder() {
            // Starting with an empty mutable list lets decode append elements directly without a
            // null check.
            stream_items = Internal.newMutableList();
        }

        public Builder stream_items(List<StreamItem> stream_items) {
            // Null elements are rejected here, but the list itself is held by reference until
            // build() makes its immutable copy.
            Internal.checkElementsNotNull(stream_items);
            this.stream_items = stream_items;
            return this;
        }

        public Builder cdn_upload_file_host(String cdn_upload_file_host) {
            this.cdn_upload_file_host = cdn_upload_file_host;
            return this;
        }

        public Builder is_assistant_stage_enabled(Boolean is_assistant_stage_enabled) {
            this.is_assistant_stage_enabled = is_assistant_stage_enabled;
            return this;
        }

        public LiveConfig build() {
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields so the built message carries them.
            return new LiveConfig(stream_items, cdn_upload_file_host, is_assistant_stage_enabled, super.buildUnknownFields());
        }
    }
}
