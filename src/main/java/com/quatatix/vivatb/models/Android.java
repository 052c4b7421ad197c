/*
 * Holds fifteen switches, numbers and string lists as a Wire protocol-buffer message that can also
 * be passed through an Android Parcel. Values are gathered in the nested Builder, whose
 * constructor seeds most fields with the class defaults, and build() passes them to the full
 * constructor, which stores the two lists in unmodifiable form. The nested adapter decodes bytes
 * by feeding each tagged field into a fresh Builder. It encodes a message field by field in tag
 * order, followed by any tags it did not recognise. equals, hashCode, newBuilder and toString all
 * walk the same fifteen fields plus the kept unknown bytes.
 */
package com.quatatix.vivatb.models;

import android.os.Parcelable;

import com.velmetra.libs.text.MessageBuilder;
import com.squareup.wire.AndroidMessage;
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
 * Instances are built only through Builder or decode, but three fields (disable_boot_mark,
 * enable_reward_ndk, enable_ndk_crash) are not final and can be reassigned after construction.
 */
public final class Android extends AndroidMessage<Android, Android.Builder> {
    /**
     * This initializer appears before the static block, so ADAPTER is already set when the static
     * block builds CREATOR from it; moving this line below the block would hand newCreator a null
     * adapter.
     */
    public static final ProtoAdapter<Android> ADAPTER = new ProtoAdapter_Android();
    /**
     * Assigned at the end of the static block, after ADAPTER exists; Wire's newCreator writes and
     * reads the message through ADAPTER when it crosses a Parcel.
     */
    public static final Parcelable.Creator<Android> CREATOR;
    /**
     * The DEFAULT_ constants are assigned in the static block; the two redirect_link_collection
     * fields have no default constant, so the Builder leaves them null.
     */
    public static final Boolean DEFAULT_DISABLE_BOOT_MARK;
    public static final Integer DEFAULT_DISABLE_UP_OAID;
    public static final Boolean DEFAULT_ENABLE_NDK_CRASH;
    public static final Boolean DEFAULT_ENABLE_PERMISSION;
    public static final Boolean DEFAULT_ENABLE_REPORT_CRASH;
    public static final Boolean DEFAULT_ENABLE_REWARD_NDK;
    public static final Integer DEFAULT_GM_PRICE_CACHE_SWITCH;
    public static final Integer DEFAULT_GM_PRICE_PERCENT;
    public static final Integer DEFAULT_INIT_SYNC_TIMEOUT;
    public static final Boolean DEFAULT_OAID_API_IS_DISABLE;
    public static final Integer DEFAULT_REPORT_LOG;
    private static final long serialVersionUID = 0;
    /**
     * The tag number, not declaration order, identifies each field on the wire; changing a tag
     * makes previously encoded data land in the wrong field or among the unknown fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 6)
    public Boolean disable_boot_mark;
    /**
     * UINT32 values arrive in a signed Integer, so a wire value above Integer.MAX_VALUE wraps:
     * 4294967295 decodes as -1.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2)
    public final Integer disable_up_oaid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 8)
    public Boolean enable_ndk_crash;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean enable_permission;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 4)
    public final Boolean enable_report_crash;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 7)
    public Boolean enable_reward_ndk;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 12)
    public final Integer gm_price_cache_switch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 10)
    public final Integer gm_price_percent;
    /**
     * Each element travels as its own tag-11 record; in a built message this list is never null,
     * which equals and hashCode rely on.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11, label = WireField.Label.REPEATED)
    public final List<String> gm_price_packages;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 9)
    public final Integer init_sync_timeout;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 5)
    public final Boolean oaid_api_is_disable;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13, label = WireField.Label.REPEATED)
    public final List<String> quick_app_schema;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 14)
    public final Boolean redirect_link_collection_switch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 15)
    public final Integer redirect_link_collection_ratio;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer report_log;

    /**
     * Mutable staging area for a message; setters return the builder so calls can be chained, and
     * build() may be called more than once.
     */
    public static final class Builder extends Message.Builder<Android, Builder> {
        public Integer disable_up_oaid;
        public Boolean enable_permission;
        public Boolean enable_report_crash;
        public Boolean enable_reward_ndk;
        public Integer gm_price_cache_switch;
        public Integer gm_price_percent;
        public Integer init_sync_timeout;
        public Boolean oaid_api_is_disable;
        public Boolean redirect_link_collection_switch;
        public Integer redirect_link_collection_ratio;
        public Integer report_log;
        /**
         * Starts as an empty mutable list so decode() can append tag-11 records without a null
         * check; quick_app_schema below works the same way.
         */
        public List<String> gm_price_packages = Internal.newMutableList();
        public Boolean disable_boot_mark;
        public Boolean enable_ndk_crash;
        public List<String> quick_app_schema = Internal.newMutableList();

        /**
         * Seeds every field except the two redirect_link_collection ones and the lists; those two
         * stay null, so unless set they are left out when encoding. The local false is equal to
         * the DEFAULT_ boolean constants.
         */
        public Builder() {
            Boolean falseValue = Boolean.valueOf(false);
            this.report_log = DEFAULT_REPORT_LOG;
            this.disable_up_oaid = DEFAULT_DISABLE_UP_OAID;
            this.enable_permission = falseValue;
            this.enable_report_crash = falseValue;
            this.oaid_api_is_disable = falseValue;
            this.disable_boot_mark = falseValue;
            this.enable_reward_ndk = falseValue;
            this.enable_ndk_crash = falseValue;
            this.init_sync_timeout = DEFAULT_INIT_SYNC_TIMEOUT;
            this.gm_price_percent = DEFAULT_GM_PRICE_PERCENT;
            this.gm_price_cache_switch = DEFAULT_GM_PRICE_CACHE_SWITCH;
        }

        /**
         * Passes current values, including any nulls, straight to the full constructor. The
         * argument order must match that constructor's parameter order, because swapping two
         * Integer or two Boolean arguments still compiles but mixes up fields.
         */
        public Android build() {
            return new Android(this.report_log, this.disable_up_oaid, this.enable_permission, this.enable_report_crash, this.oaid_api_is_disable, this.disable_boot_mark, this.enable_reward_ndk, this.enable_ndk_crash, this.init_sync_timeout, this.gm_price_percent, this.gm_price_packages, this.gm_price_cache_switch, this.quick_app_schema, this.redirect_link_collection_switch, this.redirect_link_collection_ratio, buildUnknownFields());
        }

        public Builder disable_boot_mark(Boolean disable_boot_mark) {
            this.disable_boot_mark = disable_boot_mark;
            return this;
        }

        public Builder disable_up_oaid(Integer disable_up_oaid) {
            this.disable_up_oaid = disable_up_oaid;
            return this;
        }

        public Builder enable_ndk_crash(Boolean enable_ndk_crash) {
            this.enable_ndk_crash = enable_ndk_crash;
            return this;
        }

        public Builder enable_permission(Boolean enable_permission) {
            this.enable_permission = enable_permission;
            return this;
        }

        public Builder enable_report_crash(Boolean enable_report_crash) {
            this.enable_report_crash = enable_report_crash;
            return this;
        }

        public Builder enable_reward_ndk(Boolean enable_reward_ndk) {
            this.enable_reward_ndk = enable_reward_ndk;
            return this;
        }

        public Builder gm_price_cache_switch(Integer gm_price_cache_switch) {
            this.gm_price_cache_switch = gm_price_cache_switch;
            return this;
        }

        /**
         * Rejects a list that contains null, then keeps the caller's list itself. Later changes
         * the caller makes to it before build() therefore show up in the built message;
         * quick_app_schema(...) behaves the same.
         */
        public Builder gm_price_packages(List<String> gm_price_packages) {
            Internal.checkElementsNotNull(gm_price_packages);
            this.gm_price_packages = gm_price_packages;
            return this;
        }

        public Builder gm_price_percent(Integer gm_price_percent) {
            this.gm_price_percent = gm_price_percent;
            return this;
        }

        public Builder init_sync_timeout(Integer init_sync_timeout) {
            this.init_sync_timeout = init_sync_timeout;
            return this;
        }

        public Builder oaid_api_is_disable(Boolean oaid_api_is_disable) {
            this.oaid_api_is_disable = oaid_api_is_disable;
            return this;
        }

        public Builder quick_app_schema(List<String> quick_app_schema) {
            Internal.checkElementsNotNull(quick_app_schema);
            this.quick_app_schema = quick_app_schema;
            return this;
        }

        public Builder redirect_link_collection_ratio(Integer redirect_link_collection_ratio) {
            this.redirect_link_collection_ratio = redirect_link_collection_ratio;
            return this;
        }

        public Builder redirect_link_collection_switch(Boolean redirect_link_collection_switch) {
            this.redirect_link_collection_switch = redirect_link_collection_switch;
            return this;
        }

        public Builder report_log(Integer report_log) {
            this.report_log = report_log;
            return this;
        }
    }

    /**
     * Converts between Android objects and protobuf bytes; encode and encodedSize must list
     * exactly the same fields with the same tags.
     */
    public static final class ProtoAdapter_Android extends ProtoAdapter<Android> {
        public ProtoAdapter_Android() {
            // LENGTH_DELIMITED because, when nested in another message, this one is written as a
            // length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Android.class);
        }

        public Android decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage so the reader stops at
            // this message's end and not at the end of the enclosing stream.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag() returns -1 once the bytes for this message are used up.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        // If a scalar tag appears twice, the later setter call overwrites the
                        // earlier value, so the last occurrence wins.
                        builder.report_log(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 2:
                        builder.disable_up_oaid(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 3:
                        // Wire's BOOL adapter accepts only 0 or 1 on the wire and throws
                        // IOException for any other varint, which aborts the whole decode.
                        builder.enable_permission(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 4:
                        builder.enable_report_crash(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 5:
                        builder.oaid_api_is_disable(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 6:
                        builder.disable_boot_mark(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 7:
                        builder.enable_reward_ndk(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 8:
                        builder.enable_ndk_crash(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 9:
                        builder.init_sync_timeout(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 10:
                        builder.gm_price_percent(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 11:
                        // Repeated tags append in arrival order: two tag-11 records "a" then "b"
                        // give the list [a, b].
                        builder.gm_price_packages.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12:
                        builder.gm_price_cache_switch(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 13:
                        builder.quick_app_schema.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 14:
                        builder.redirect_link_collection_switch(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 15:
                        builder.redirect_link_collection_ratio(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept, so encode() can write them back unchanged.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            // Fields absent from the input keep the Builder defaults. Decoding zero bytes
            // therefore yields report_log 0, init_sync_timeout 2000, six false booleans, null
            // redirect fields and empty lists.
            return builder.build();
        }

        /**
         * encodeWithTag skips null values but writes non-null ones even when they equal the
         * default, so report_log 0 still costs two bytes (key 8, value 0).
         */
        public void encode(ProtoWriter protoWriter, Android android) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, android.report_log);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 2, android.disable_up_oaid);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, android.enable_permission);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, android.enable_report_crash);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, android.oaid_api_is_disable);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, android.disable_boot_mark);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, android.enable_reward_ndk);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 8, android.enable_ndk_crash);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 9, android.init_sync_timeout);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 10, android.gm_price_percent);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 11, android.gm_price_packages);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 12, android.gm_price_cache_switch);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 13, android.quick_app_schema);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 14, android.redirect_link_collection_switch);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 15, android.redirect_link_collection_ratio);
            // Unknown fields are appended after all known tags, so a round trip keeps them, though
            // after the known fields rather than in their original position.
            protoWriter.writeBytes(android.unknownFields());
        }

        /**
         * Must agree byte for byte with encode(), because the result becomes the length prefix
         * when this message is nested. For example, report_log 1 adds 2 (one key byte plus one
         * varint byte), a null field adds 0, and tag 15 still fits in a one-byte key.
         */
        public int encodedSize(Android android) {
            return ((((((((((((((ProtoAdapter.UINT32.encodedSizeWithTag(1, android.report_log) + ProtoAdapter.UINT32.encodedSizeWithTag(2, android.disable_up_oaid)) + ProtoAdapter.BOOL.encodedSizeWithTag(3, android.enable_permission)) + ProtoAdapter.BOOL.encodedSizeWithTag(4, android.enable_report_crash)) + ProtoAdapter.BOOL.encodedSizeWithTag(5, android.oaid_api_is_disable)) + ProtoAdapter.BOOL.encodedSizeWithTag(6, android.disable_boot_mark)) + ProtoAdapter.BOOL.encodedSizeWithTag(7, android.enable_reward_ndk)) + ProtoAdapter.BOOL.encodedSizeWithTag(8, android.enable_ndk_crash)) + ProtoAdapter.UINT32.encodedSizeWithTag(9, android.init_sync_timeout)) + ProtoAdapter.UINT32.encodedSizeWithTag(10, android.gm_price_percent)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, android.gm_price_packages)) + ProtoAdapter.UINT32.encodedSizeWithTag(12, android.gm_price_cache_switch)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, android.quick_app_schema)) + ProtoAdapter.BOOL.encodedSizeWithTag(14, android.redirect_link_collection_switch)) + ProtoAdapter.UINT32.encodedSizeWithTag(15, android.redirect_link_collection_ratio)) + android.unknownFields().size();
        }

        /**
         * Redaction only drops unknown fields; no known field is marked redacted, so every value
         * is kept.
         */
        public Android redact(Android android) {
            Builder newBuilder = android.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // Shared boxed values used for all the defaults; class initialisation finishes here before
        // any Builder can read DEFAULT_ constants.
        Boolean falseValue = Boolean.valueOf(false);
        Integer zeroValue = Integer.valueOf(0);
        DEFAULT_REPORT_LOG = zeroValue;
        DEFAULT_DISABLE_UP_OAID = zeroValue;
        DEFAULT_ENABLE_PERMISSION = falseValue;
        DEFAULT_ENABLE_REPORT_CRASH = falseValue;
        DEFAULT_OAID_API_IS_DISABLE = falseValue;
        DEFAULT_DISABLE_BOOT_MARK = falseValue;
        DEFAULT_ENABLE_REWARD_NDK = falseValue;
        DEFAULT_ENABLE_NDK_CRASH = falseValue;
        // The only non-zero default; a Builder that never sets init_sync_timeout builds, and
        // decode of a message without tag 9 yields, 2000.
        DEFAULT_INIT_SYNC_TIMEOUT = Integer.valueOf(2000);
        DEFAULT_GM_PRICE_PERCENT = zeroValue;
        DEFAULT_GM_PRICE_CACHE_SWITCH = zeroValue;
        // Runs last so that CREATOR is built from the fully initialised ADAPTER.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Builds a message with no unknown fields by delegating with an empty ByteString.
     */
    public Android(Integer report_log, Integer disable_up_oaid, Boolean enable_permission, Boolean enable_report_crash, Boolean oaid_api_is_disable, Boolean disable_boot_mark, Boolean enable_reward_ndk, Boolean enable_ndk_crash, Integer init_sync_timeout, Integer gm_price_percent, List<String> gm_price_packages, Integer gm_price_cache_switch, List<String> quick_app_schema, Boolean redirect_link_collection_switch, Integer redirect_link_collection_ratio) {
        this(report_log, disable_up_oaid, enable_permission, enable_report_crash, oaid_api_is_disable, disable_boot_mark, enable_reward_ndk, enable_ndk_crash, init_sync_timeout, gm_price_percent, gm_price_packages, gm_price_cache_switch, quick_app_schema, redirect_link_collection_switch, redirect_link_collection_ratio, ByteString.EMPTY);
    }

    /**
     * super stores ADAPTER and the unknown-field bytes, which unknownFields(), equals and encode
     * later read back.
     */
    public Android(Integer report_log, Integer disable_up_oaid, Boolean enable_permission, Boolean enable_report_crash, Boolean oaid_api_is_disable, Boolean disable_boot_mark, Boolean enable_reward_ndk, Boolean enable_ndk_crash, Integer init_sync_timeout, Integer gm_price_percent, List<String> gm_price_packages, Integer gm_price_cache_switch, List<String> quick_app_schema, Boolean redirect_link_collection_switch, Integer redirect_link_collection_ratio, ByteString byteString) {
        super(ADAPTER, byteString);
        this.report_log = report_log;
        this.disable_up_oaid = disable_up_oaid;
        this.enable_permission = enable_permission;
        this.enable_report_crash = enable_report_crash;
        this.oaid_api_is_disable = oaid_api_is_disable;
        this.disable_boot_mark = disable_boot_mark;
        this.enable_reward_ndk = enable_reward_ndk;
        this.enable_ndk_crash = enable_ndk_crash;
        this.init_sync_timeout = init_sync_timeout;
        this.gm_price_percent = gm_price_percent;
        // Wire's immutableCopyOf throws NullPointerException naming the field for a null list and
        // IllegalArgumentException if it contains null, and stores a list that cannot be modified;
        // quick_app_schema below follows the same rule.
        this.gm_price_packages = Internal.immutableCopyOf("gm_price_packages", gm_price_packages);
        this.gm_price_cache_switch = gm_price_cache_switch;
        this.quick_app_schema = Internal.immutableCopyOf("quick_app_schema", quick_app_schema);
        this.redirect_link_collection_switch = redirect_link_collection_switch;
        this.redirect_link_collection_ratio = redirect_link_collection_ratio;
    }

    /**
     * Two messages are equal only if all fifteen fields and the unknown bytes match;
     * Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Android)) {
            return false;
        }
        Android android = (Android) obj;
        // The lists are compared with plain equals because the constructor never stores a null
        // list; element order matters, so [a, b] differs from [b, a].
        if (unknownFields().equals(android.unknownFields()) && Internal.equals(this.report_log, android.report_log) && Internal.equals(this.disable_up_oaid, android.disable_up_oaid) && Internal.equals(this.enable_permission, android.enable_permission) && Internal.equals(this.enable_report_crash, android.enable_report_crash) && Internal.equals(this.oaid_api_is_disable, android.oaid_api_is_disable) && Internal.equals(this.disable_boot_mark, android.disable_boot_mark) && Internal.equals(this.enable_reward_ndk, android.enable_reward_ndk) && Internal.equals(this.enable_ndk_crash, android.enable_ndk_crash) && Internal.equals(this.init_sync_timeout, android.init_sync_timeout) && Internal.equals(this.gm_price_percent, android.gm_price_percent) && this.gm_price_packages.equals(android.gm_price_packages) && Internal.equals(this.gm_price_cache_switch, android.gm_price_cache_switch) && this.quick_app_schema.equals(android.quick_app_schema) && Internal.equals(this.redirect_link_collection_switch, android.redirect_link_collection_switch) && Internal.equals(this.redirect_link_collection_ratio, android.redirect_link_collection_ratio)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
     * message whose hash really is 0 is recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            Integer reportLog = this.report_log;
            int ratioHash = 0;
            // Starting from the unknown-field hash, each field in tag order is added and the
            // running total multiplied by 37, with null adding 0. With unknown hash h and
            // report_log 5, the first step gives (h*37+5)*37.
            int hashCode = ((result * 37) + (reportLog != null ? reportLog.hashCode() : 0)) * 37;
            Integer intField = this.disable_up_oaid;
            hashCode = (hashCode + (intField != null ? intField.hashCode() : 0)) * 37;
            Boolean boolField = this.enable_permission;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            boolField = this.enable_report_crash;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            boolField = this.oaid_api_is_disable;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            boolField = this.disable_boot_mark;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            boolField = this.enable_reward_ndk;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            boolField = this.enable_ndk_crash;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            intField = this.init_sync_timeout;
            hashCode = (hashCode + (intField != null ? intField.hashCode() : 0)) * 37;
            intField = this.gm_price_percent;
            // Folds in gm_price_percent, the gm_price_packages list and gm_price_cache_switch in
            // one expression, keeping tag order 10, 11, 12.
            hashCode = ((((hashCode + (intField != null ? intField.hashCode() : 0)) * 37) + this.gm_price_packages.hashCode()) * 37) + (this.gm_price_cache_switch != null ? this.gm_price_cache_switch.hashCode() : 0);
            hashCode = ((hashCode * 37) + this.quick_app_schema.hashCode()) * 37;
            boolField = this.redirect_link_collection_switch;
            hashCode = (hashCode + (boolField != null ? boolField.hashCode() : 0)) * 37;
            Integer ratio = this.redirect_link_collection_ratio;
            if (ratio != null) {
                ratioHash = ratio.hashCode();
            }
            // The last field, redirect_link_collection_ratio, is added without a further multiply
            // by 37, which closes the chain.
            result = hashCode + ratioHash;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * The fresh Builder's defaults are overwritten by this message's values, including nulls, so a
     * message with null report_log gives a builder with null, not 0.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.report_log = this.report_log;
        builder.disable_up_oaid = this.disable_up_oaid;
        builder.enable_permission = this.enable_permission;
        builder.enable_report_crash = this.enable_report_crash;
        builder.oaid_api_is_disable = this.oaid_api_is_disable;
        builder.disable_boot_mark = this.disable_boot_mark;
        builder.enable_reward_ndk = this.enable_reward_ndk;
        builder.enable_ndk_crash = this.enable_ndk_crash;
        builder.init_sync_timeout = this.init_sync_timeout;
        builder.gm_price_percent = this.gm_price_percent;
        // Wire's copyOf gives the builder its own mutable list, so adding to it does not touch
        // this message's unmodifiable list.
        builder.gm_price_packages = Internal.copyOf("gm_price_packages", this.gm_price_packages);
        builder.gm_price_cache_switch = this.gm_price_cache_switch;
        builder.quick_app_schema = Internal.copyOf("quick_app_schema", this.quick_app_schema);
        builder.redirect_link_collection_switch = this.redirect_link_collection_switch;
        builder.redirect_link_collection_ratio = this.redirect_link_collection_ratio;
        // Carries unknown fields over, so a rebuilt message still encodes them unless redact()
        // clears them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null scalars and non-empty lists, each entry prefixed with ", ", so a message
     * with every field unset produces no entries.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.report_log != null) {
            stringBuilder.append(", report_log=");
            stringBuilder.append(this.report_log);
        }
        if (this.disable_up_oaid != null) {
            stringBuilder.append(", disable_up_oaid=");
            stringBuilder.append(this.disable_up_oaid);
        }
        if (this.enable_permission != null) {
            stringBuilder.append(", enable_permission=");
            stringBuilder.append(this.enable_permission);
        }
        if (this.enable_report_crash != null) {
            stringBuilder.append(", enable_report_crash=");
            stringBuilder.append(this.enable_report_crash);
        }
        if (this.oaid_api_is_disable != null) {
            stringBuilder.append(", oaid_api_is_disable=");
            stringBuilder.append(this.oaid_api_is_disable);
        }
        if (this.disable_boot_mark != null) {
            stringBuilder.append(", disable_boot_mark=");
            stringBuilder.append(this.disable_boot_mark);
        }
        if (this.enable_reward_ndk != null) {
            stringBuilder.append(", enable_reward_ndk=");
            stringBuilder.append(this.enable_reward_ndk);
        }
        if (this.enable_ndk_crash != null) {
            stringBuilder.append(", enable_ndk_crash=");
            stringBuilder.append(this.enable_ndk_crash);
        }
        if (this.init_sync_timeout != null) {
            stringBuilder.append(", init_sync_timeout=");
            stringBuilder.append(this.init_sync_timeout);
        }
        if (this.gm_price_percent != null) {
            stringBuilder.append(", gm_price_percent=");
            stringBuilder.append(this.gm_price_percent);
        }
        if (!this.gm_price_packages.isEmpty()) {
            stringBuilder.append(", gm_price_packages=");
            stringBuilder.append(this.gm_price_packages);
        }
        if (this.gm_price_cache_switch != null) {
            stringBuilder.append(", gm_price_cache_switch=");
            stringBuilder.append(this.gm_price_cache_switch);
        }
        if (!this.quick_app_schema.isEmpty()) {
            stringBuilder.append(", quick_app_schema=");
            stringBuilder.append(this.quick_app_schema);
        }
        if (this.redirect_link_collection_switch != null) {
            stringBuilder.append(", redirect_link_collection_switch=");
            stringBuilder.append(this.redirect_link_collection_switch);
        }
        if (this.redirect_link_collection_ratio != null) {
            stringBuilder.append(", redirect_link_collection_ratio=");
            stringBuilder.append(this.redirect_link_collection_ratio);
        }
        // The collected entries, the numbers 0 and 2, and the "Android{" prefix and '}' suffix are
        // passed to MessageBuilder.wrap, which produces the returned text.
        return MessageBuilder.wrap(stringBuilder, 0, 2, "Android{", '}');
    }
}
