/*
 * Models a card issuer record as a protocol buffers message with nine optional fields: an enum
 * channel plus eight string fields such as issuer id, bank name, logo links, phone numbers and a
 * web address. Bytes enter through the stream-reading constructor, which PARSER and each static
 * parseFrom overload use. That constructor records each field it finds as a bit in bitField0_.
 * Getters turn stored bytes into strings lazily and cache the result, while writeTo and
 * getSerializedSize turn them back into bytes and consult the same bits, so only fields that were
 * present are written. Reflection goes through the static accessor table kept by the outer class,
 * and builders handle construction and copying.
 */
package com.miui.tsmclient.seitsm;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message descriptors and reflection accessor tables; CardIssuerInfo reads
 * cardIssuerInfoAccessorTable from here.
 */
public final class DeviceRiskProto {
    private static com.google.protobuf.Descriptors.Descriptor accountInfoDescriptor;
    private static com.google.protobuf.Descriptors.Descriptor cardIssuerInfoDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable accountInfoFieldAccessorTable;
    /**
     * internalGetFieldAccessorTable dereferences this table, so it must hold a non-null table
     * before any reflective access on CardIssuerInfo.
     */
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardIssuerInfoAccessorTable;

    /**
     * Message value; after construction the only changes are the string/bytes caching in the
     * getters and the memoized flags, and none of these alters what the message contains.
     */
    public static final class CardIssuerInfo extends GeneratedMessage implements MessageOrBuilder {
        /**
         * Parser behind each static parseFrom and parseDelimitedFrom; parsePartialFrom hands the
         * stream to the reading constructor, and the library's parseFrom wrappers then reject a
         * result whose isInitialized is false.
         */
        public static Parser<CardIssuerInfo> PARSER = new AbstractParser<CardIssuerInfo>() {
            @Override
            public CardIssuerInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CardIssuerInfo(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance returned by getDefaultInstanceForType; it is built with the
         * no-init constructor, so bitField0_ is 0 and every has method returns false.
         */
        private static final CardIssuerInfo defaultInstance = new CardIssuerInfo(true);
        /**
         * Presence bits, one per field: field number n uses bit 1 << (n - 1), so field 1 (channel)
         * is 1 and field 9 (web URL) is 256. Only set bits are serialized or counted in the size.
         */
        private int bitField0_;
        /**
         * Each string field holds either a ByteString straight from the wire or a String, and its
         * getters switch it between the two; both forms stand for the same text when the bytes are
         * valid UTF-8.
         */
        private Object bankName_;
        private Object bgImage_;
        private CardIssueChannel cardIssueChannel_;
        private Object contactNumber_;
        private Object hotline_;
        private Object issuerId_;
        private Object logoUrl_;
        private Object logoWithBankNameUrl_;
        /**
         * Tri-state cache for isInitialized: -1 means not yet checked, 0 means a required field is
         * missing, 1 means complete.
         */
        private byte memoizedIsInitialized = (byte) -1;
        /**
         * Cached result of getSerializedSize, where -1 means not yet computed. The cache holds
         * because the field values and presence bits are not changed once the message is
         * constructed.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Holds unrecognised tags and out-of-range enum numbers, so that writeTo can emit them
         * again after the known fields.
         */
        private final UnknownFieldSet unknownFields;
        private Object webUrl_;

        /**
         * Used when a builder builds the message; takes the unknown fields the builder collected.
         */
        private CardIssuerInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only used for defaultInstance; the flag is ignored and no field is read or set.
         */
        private CardIssuerInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        // Reads tagged fields until end of input; unrecognised enum values and tags go to the unknown field set.
        private CardIssuerInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns (field number << 3) | wire type, or 0 at end of input.
                    // Example: field 2 with length-delimited wire type 2 gives (2 << 3) | 2 = 18,
                    // and field 1 as a varint gives (1 << 3) | 0 = 8.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            int rawValue = input.readEnum();
                            CardIssueChannel value = CardIssueChannel.valueOf(rawValue);
                            // An enum number that CardIssueChannel does not know is kept as varint
                            // field 1 in the unknown fields, so writeTo still emits it. Bit 1
                            // stays clear, however, so hasCardIssueChannel returns false and
                            // isInitialized fails.
                            if (value == null) {
                                unknownFieldsBuilder.mergeVarintField(1, rawValue);
                            } else {
                                this.bitField0_ |= 1;
                                this.cardIssueChannel_ = value;
                            }
                            break;
                        }
                        case 18:
                            this.bitField0_ |= 2;
                            // Stores the raw bytes without a UTF-8 check, and decoding waits until
                            // getIssuerId is called. A repeated tag overwrites the earlier value,
                            // so the last occurrence wins.
                            this.issuerId_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.bankName_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.logoUrl_ = input.readBytes();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.logoWithBankNameUrl_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.contactNumber_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.bgImage_ = input.readBytes();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.hotline_ = input.readBytes();
                            break;
                        // Field 9 with wire type 2: (9 << 3) | 2 = 74.
                        case 74:
                            this.bitField0_ |= 256;
                            this.webUrl_ = input.readBytes();
                            break;
                        default:
                            // parseUnknownField stores the field in unknownFieldsBuilder and
                            // returns false only when the tag ends a group, which stops the loop.
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception so callers can see what was
                // read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped in the protocol buffer exception type, with the
                // partial message attached, so callers have a single exception type to catch.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even on failure, so a partial message attached to an exception still
                // carries the unknown fields read so far.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public CardIssuerInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the table to this class and its builder class
            // on first use.
            return DeviceRiskProto.cardIssuerInfoAccessorTable.ensureFieldAccessorsInitialized(CardIssuerInfo.class, CardIssuerInfoBuilder.class);
        }

        @Override
        public Parser<CardIssuerInfo> getParserForType() {
            return PARSER;
        }

        /**
         * The getters do not consult this bit; call it to learn whether field 1 was present in the
         * input.
         */
        public boolean hasCardIssueChannel() {
            return (this.bitField0_ & 1) == 1;
        }

        public CardIssueChannel getCardIssueChannel() {
            return this.cardIssueChannel_;
        }

        public boolean hasIssuerId() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Returns the cached String if there is one; otherwise it decodes the bytes as UTF-8 and
         * caches the String only when the bytes are valid UTF-8. Invalid bytes stay stored as a
         * ByteString, so each call decodes them again, with replacement characters, while
         * serialization still writes the original bytes. The other string getters follow the same
         * pattern.
         */
        public String getIssuerId() {
            Object ref = this.issuerId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.issuerId_ = s;
            }
            return s;
        }

        /**
         * Inverse of getIssuerId: if a String is cached, it is encoded once as UTF-8 and replaced
         * by the ByteString, which writeTo and getSerializedSize then reuse. Example: "ABC"
         * becomes three bytes, and later calls return that same stored ByteString.
         */
        public ByteString getIssuerIdBytes() {
            Object ref = this.issuerId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.issuerId_ = b;
            return b;
        }

        public boolean hasBankName() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getBankName() {
            Object ref = this.bankName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bankName_ = s;
            }
            return s;
        }

        public ByteString getBankNameBytes() {
            Object ref = this.bankName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.bankName_ = b;
            return b;
        }

        public boolean hasLogoUrl() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getLogoUrl() {
            Object ref = this.logoUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.logoUrl_ = s;
            }
            return s;
        }

        public ByteString getLogoUrlBytes() {
            Object ref = this.logoUrl_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.logoUrl_ = b;
            return b;
        }

        public boolean hasLogoWithBankNameUrl() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getLogoWithBankNameUrl() {
            Object ref = this.logoWithBankNameUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.logoWithBankNameUrl_ = s;
            }
            return s;
        }

        public ByteString getLogoWithBankNameUrlBytes() {
            Object ref = this.logoWithBankNameUrl_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.logoWithBankNameUrl_ = b;
            return b;
        }

        public boolean hasContactNumber() {
            return (this.bitField0_ & 32) == 32;
        }

        public String getContactNumber() {
            Object ref = this.contactNumber_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.contactNumber_ = s;
            }
            return s;
        }

        public ByteString getContactNumberBytes() {
            Object ref = this.contactNumber_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.contactNumber_ = b;
            return b;
        }

        public boolean hasBgImage() {
            return (this.bitField0_ & 64) == 64;
        }

        public String getBgImage() {
            Object ref = this.bgImage_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bgImage_ = s;
            }
            return s;
        }

        public ByteString getBgImageBytes() {
            Object ref = this.bgImage_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.bgImage_ = b;
            return b;
        }

        public boolean hasHotline() {
            return (this.bitField0_ & 128) == 128;
        }

        public String getHotline() {
            Object ref = this.hotline_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.hotline_ = s;
            }
            return s;
        }

        public ByteString getHotlineBytes() {
            Object ref = this.hotline_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.hotline_ = b;
            return b;
        }

        public boolean hasWebUrl() {
            return (this.bitField0_ & 256) == 256;
        }

        public String getWebUrl() {
            Object ref = this.webUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.webUrl_ = s;
            }
            return s;
        }

        public ByteString getWebUrlBytes() {
            Object ref = this.webUrl_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.webUrl_ = b;
            return b;
        }

        @Override
        public final boolean isInitialized() {
            // Example: a message with both channel and issuer id present caches 1 and returns
            // true, while one missing the issuer id caches 0 and returns false; later calls skip
            // the checks. Only fields 1 and 2 are required, and the other seven may be absent.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) -1) {
                if (!hasCardIssueChannel()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                } else if (hasIssuerId()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                } else {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            } else if (isInitialized == (byte) 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills memoizedSerializedSize before writing; the returned value is not used here.
            getSerializedSize();
            // Fields are written in ascending field number, each only when its presence bit is
            // set. These are the same bits getSerializedSize checks, so the written length matches
            // the computed size.
            if ((this.bitField0_ & 1) == 1) {
                output.writeEnum(1, this.cardIssueChannel_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getIssuerIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getBankNameBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getLogoUrlBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, getLogoWithBankNameUrlBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getContactNumberBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, getBgImageBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getHotlineBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeBytes(9, getWebUrlBytes());
            }
            // Unknown fields, including out-of-range channel numbers, are appended after the known
            // fields.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // After the first call this returns the cached total without recomputing it.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Each term counts the tag plus the payload. For example, channel number 1 in
                // field 1 takes one tag byte and one value byte, 2 in all, and a 5-byte bank name
                // in field 3 takes 1 + 1 + 5 = 7.
                size = 0 + CodedOutputStream.computeEnumSize(1, this.cardIssueChannel_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                // Calling getIssuerIdBytes here may convert a cached String into a ByteString, so
                // writeTo later reuses those bytes instead of encoding the text again.
                size += CodedOutputStream.computeBytesSize(2, getIssuerIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getBankNameBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getLogoUrlBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getLogoWithBankNameUrlBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getContactNumberBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, getBgImageBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getHotlineBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, getWebUrlBytes());
            }
            // Unknown fields add their own encoded size, matching what writeTo appends at the end.
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            // Lets GeneratedMessage choose the object that Java serialization writes in place of
            // this one.
            return super.writeReplace();
        }

        /**
         * Each overload passes straight to PARSER; malformed or incomplete data ends in
         * InvalidProtocolBufferException, and the stream forms also declare IOException for read
         * failures.
         */
        public static CardIssuerInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CardIssuerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CardIssuerInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CardIssuerInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CardIssuerInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can share one
         * stream; it returns null if the stream is already at its end.
         */
        public static CardIssuerInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CardIssuerInfo parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CardIssuerInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public CardIssuerInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from an empty builder and copies in the prototype's fields through
         * mergeFromCardIssuerInfo.
         */
        public static CardIssuerInfoBuilder newBuilder(CardIssuerInfo prototype) {
            return newBuilder().mergeFromCardIssuerInfo(prototype);
        }

        @Override
        public CardIssuerInfoBuilder toBuilder() {
            // The returned builder is seeded with this message's fields, so it can produce a
            // modified variant.
            return newBuilder(this);
        }

        @Override
        protected CardIssuerInfoBuilder newBuilderForType(BuilderParent parent) {
            // Returns a builder tied to a parent builder, for use when this message is edited as a
            // nested field.
            return new CardIssuerInfoBuilder(parent);
        }
    }
}
