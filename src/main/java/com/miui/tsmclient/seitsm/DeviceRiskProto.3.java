/*
 * Defines a protocol buffer message that holds device, account, billing and risk-score data, along
 * with its static parse entry points, a stream-parsing constructor, presence checks and
 * serialization. Parsing runs from the static parse methods through PARSER into the private stream
 * constructor. That constructor reads tags until the input ends, records each singular field's
 * presence in bitField0_, and keeps unrecognized tags and enum numbers in an unknown-field set.
 * writeTo reverses this, emitting only fields whose presence bit is set, in ascending field-number
 * order, and then the preserved unknown fields. Reflective access goes through a static accessor
 * table held by the outer class.
 */
package com.miui.tsmclient.seitsm;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class DeviceRiskProto {
    private static Descriptors.Descriptor accountInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable cardIssuerInfoFieldAccessorTable;
    private static Descriptors.Descriptor builderDescriptor;
    /**
     * Shared by every DeviceRiskInfo instance; internalGetFieldAccessorTable reads it, so it must
     * hold a table before any reflective field access happens.
     */
    private static GeneratedMessage.FieldAccessorTable deviceRiskInfoFieldAccessorTable;
    private static Descriptors.Descriptor enumDescriptor;

    public static final class DeviceRiskInfo extends GeneratedMessage implements MessageOrBuilder {
        /**
         * Built with the no-init constructor, so only its unknown-field set is given a value;
         * getDefaultInstanceForType returns this single shared object.
         */
        private static final DeviceRiskInfo DEFAULT_INSTANCE = new DeviceRiskInfo(true);
        /**
         * Every static parse method delegates here. The library parse methods that wrap
         * parsePartialFrom also check isInitialized, which always passes for this message.
         */
        public static Parser<DeviceRiskInfo> PARSER = new AbstractParser<DeviceRiskInfo>() {
            @Override
            public DeviceRiskInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // All decoding happens in the private stream constructor; a failure there surfaces
                // as InvalidProtocolBufferException carrying the partly filled message.
                return new DeviceRiskInfo(input, extensionRegistry);
            }
        };
        /**
         * String fields are typed Object because each holds either the raw ByteString read off the
         * wire or a decoded String, and the accessors switch between the two on demand.
         */
        private Object accountEmailLife_;
        private Object accountIDHash_;
        private int accountScore_;
        private ApplyChannel applyChannel_;
        private Object billingAddress_;
        private Object billingZip_;
        /**
         * One presence bit per singular field, in declaration order from 1 for deviceType up to
         * 1048576 for deviceModel; repeated fields have no bit here. Because field 17 is repeated,
         * bits from field 18 onward sit one position lower than the field number: field 21,
         * deviceSIMNumber, uses 262144, which is 1 << 18.
         */
        private int bitField0_;
        private CaptureMethod captureMethod_;
        private Object cardHolderName_;
        private Object deviceLanguage_;
        private Object deviceLocation_;
        private Object deviceModel_;
        private Object deviceName_;
        private Object deviceNumber_;
        private int deviceSIMNumber_;
        private int deviceScore_;
        private DeviceType deviceType_;
        private Object extensiveDeviceLocation_;
        /**
         * Repeated field 19; after parsing, the stream constructor wraps it in an unmodifiable
         * list.
         */
        private LazyStringList fullDeviceNumber_;
        /**
         * Caches the isInitialized answer: -1 means not yet computed, 1 means true.
         */
        private byte memoizedIsInitialized = -1;
        private int phoneNumberScore_;
        private int riskScore_;
        /**
         * Repeated field 17; it gets one entry per occurrence of that tag, in wire order.
         */
        private LazyStringList riskReasonCode_;
        private Object riskStandardVersion_;
        /**
         * Holds either a ByteString or a String, as managed by getSourceIP and getSourceIPBytes.
         */
        private Object sourceIP_;
        private final UnknownFieldSet unknownFields;

        /**
         * Gives a builder preloaded with the prototype's contents; toBuilder uses this to copy the
         * current message.
         */
        public static DeviceRiskInfoBuilder newBuilder(DeviceRiskInfo prototype) {
            return newBuilder().mergeFromInfo(prototype);
        }

        /**
         * Reads a varint length prefix first, so several messages can be read one after another
         * from the same stream.
         */
        public static DeviceRiskInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static DeviceRiskInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeviceRiskInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeviceRiskInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeviceRiskInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static DeviceRiskInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static DeviceRiskInfo parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static DeviceRiskInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Used when a builder produces a message; the builder's unknown fields are carried over so
         * they are written out again.
         */
        private DeviceRiskInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * The flag is ignored; this constructor only exists to make DEFAULT_INSTANCE without
         * reading any input.
         */
        private DeviceRiskInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads one tag at a time. A tag is (field number << 3) | wire type, so 8 is field 1 as a
         * varint and 138 is field 17 length-delimited (17 * 8 + 2). Each known tag stores its
         * value and sets the matching presence bit.
         */
        private DeviceRiskInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Tracks, only within this parse, which repeated lists have been given a fresh mutable
            // list. These bits are independent of bitField0_: 65536 here means riskReasonCode_,
            // while 65536 in bitField0_ means deviceNumber.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop through
                        // case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // An enum number that DeviceType does not know is kept as a varint
                                // under field 1 in the unknown fields, so a later writeTo still
                                // emits it even though hasDeviceType stays false.
                                int rawValue = input.readEnum();
                                DeviceType value = DeviceType.valueOf(rawValue);
                                if (value != null) {
                                    this.bitField0_ |= 1;
                                    this.deviceType_ = value;
                                    break;
                                } else {
                                    unknownFields2.mergeVarintField(1, rawValue);
                                    break;
                                }
                            case 18:
                                this.bitField0_ |= 2;
                                // Only the raw bytes are stored; they are decoded to a String
                                // lazily, on first String access.
                                this.deviceLanguage_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.deviceName_ = input.readBytes();
                                break;
                            case 32:
                                int rawValue2 = input.readEnum();
                                ApplyChannel value2 = ApplyChannel.valueOf(rawValue2);
                                if (value2 != null) {
                                    this.bitField0_ |= 8;
                                    this.applyChannel_ = value2;
                                    break;
                                } else {
                                    unknownFields2.mergeVarintField(4, rawValue2);
                                    break;
                                }
                            case 42:
                                this.bitField0_ |= 16;
                                this.deviceLocation_ = input.readBytes();
                                break;
                            case 50:
                                this.bitField0_ |= 32;
                                this.extensiveDeviceLocation_ = input.readBytes();
                                break;
                            case 56:
                                int rawValue3 = input.readEnum();
                                CaptureMethod value3 = CaptureMethod.valueOf(rawValue3);
                                if (value3 != null) {
                                    this.bitField0_ |= 64;
                                    this.captureMethod_ = value3;
                                    break;
                                } else {
                                    unknownFields2.mergeVarintField(7, rawValue3);
                                    break;
                                }
                            case 66:
                                this.bitField0_ |= 128;
                                this.accountEmailLife_ = input.readBytes();
                                break;
                            case 74:
                                this.bitField0_ |= 256;
                                this.cardHolderName_ = input.readBytes();
                                break;
                            case 82:
                                this.bitField0_ |= 512;
                                this.billingAddress_ = input.readBytes();
                                break;
                            case 90:
                                this.bitField0_ |= 1024;
                                this.billingZip_ = input.readBytes();
                                break;
                            case 96:
                                this.bitField0_ |= 2048;
                                // Int32 fields read the varint straight into an int; a repeated
                                // tag overwrites the earlier value, so the last occurrence wins.
                                this.riskScore_ = input.readInt32();
                                break;
                            case 106:
                                this.bitField0_ |= 4096;
                                this.riskStandardVersion_ = input.readBytes();
                                break;
                            case 112:
                                this.bitField0_ |= 8192;
                                this.deviceScore_ = input.readInt32();
                                break;
                            case 120:
                                this.bitField0_ |= 16384;
                                this.accountScore_ = input.readInt32();
                                break;
                            case 128:
                                this.bitField0_ |= 32768;
                                this.phoneNumberScore_ = input.readInt32();
                                break;
                            case 138:
                                // The list is created on the first occurrence of tag 138 and then
                                // reused for later occurrences, so three tags give three entries
                                // in arrival order.
                                if ((mutable_bitField0_ & 65536) != 65536) {
                                    this.riskReasonCode_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 65536;
                                }
                                this.riskReasonCode_.add(input.readBytes());
                                break;
                            case 146:
                                this.bitField0_ |= 65536;
                                this.deviceNumber_ = input.readBytes();
                                break;
                            case 154:
                                if ((mutable_bitField0_ & 262144) != 262144) {
                                    this.fullDeviceNumber_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 262144;
                                }
                                this.fullDeviceNumber_.add(input.readBytes());
                                break;
                            case 162:
                                this.bitField0_ |= 131072;
                                this.sourceIP_ = input.readBytes();
                                break;
                            case 168:
                                this.bitField0_ |= 262144;
                                this.deviceSIMNumber_ = input.readInt32();
                                break;
                            case 178:
                                this.bitField0_ |= 524288;
                                this.accountIDHash_ = input.readBytes();
                                break;
                            case 186:
                                this.bitField0_ |= 1048576;
                                this.deviceModel_ = input.readBytes();
                                break;
                            default:
                                // parseUnknownField stores any unrecognized tag in unknownFields2
                                // and returns false on an end-group tag, which also stops the
                                // loop.
                                if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so callers can
                        // see the fields that were read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        // Any other stream failure is turned into the protobuf exception type,
                        // with the partial message attached.
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable e3) {
                    // Freeze what was parsed so far before passing the error on
                    if ((mutable_bitField0_ & 65536) == 65536) {
                        // The same freezing as after a normal parse is done here, so the partial
                        // message attached to the exception cannot be changed through its lists.
                        this.riskReasonCode_ = new UnmodifiableLazyStringList(this.riskReasonCode_);
                    }
                    if ((mutable_bitField0_ & 262144) == 262144) {
                        this.fullDeviceNumber_ = new UnmodifiableLazyStringList(this.fullDeviceNumber_);
                    }
                    this.unknownFields = unknownFields2.build();
                    makeExtensionsImmutable();
                    throw e3;
                }
            }
            // Wraps the lists so the finished message cannot be changed through its repeated
            // fields; a list that never got an entry is left as initFields set it.
            if ((mutable_bitField0_ & 65536) == 65536) {
                this.riskReasonCode_ = new UnmodifiableLazyStringList(this.riskReasonCode_);
            }
            if ((mutable_bitField0_ & 262144) == 262144) {
                this.fullDeviceNumber_ = new UnmodifiableLazyStringList(this.fullDeviceNumber_);
            }
            // Unrecognized tags and unknown enum numbers become this message's unknown-field set,
            // and writeTo appends it.
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the shared table to this class and its builder
            // class the first time it is used.
            return DeviceRiskProto.deviceRiskInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceRiskInfo.class, DeviceRiskInfoBuilder.class);
        }

        public String getSourceIP() {
            Object ref = this.sourceIP_;
            if (ref instanceof String) {
                return (String) ref;
            }
            // Cache the decoded string only when the bytes are valid UTF-8
            ByteString bytes = (ByteString) ref;
            String decoded = bytes.toStringUtf8();
            // Invalid UTF-8 is left as bytes so that re-serializing writes the original bytes
            // unchanged instead of the lossy decoded text.
            if (bytes.isValidUtf8()) {
                this.sourceIP_ = decoded;
            }
            return decoded;
        }

        /**
         * The reverse of getSourceIP: a String is encoded once and cached as a ByteString, which
         * writeTo uses through this method.
         */
        public ByteString getSourceIPBytes() {
            Object ref = this.sourceIP_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.sourceIP_ = bytes;
                return bytes;
            }
            return (ByteString) ref;
        }

        public boolean hasDeviceType() {
            // Presence is taken only from bitField0_, never from the field's value, so a field
            // explicitly set to 0 or "" still reports true.
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasDeviceLanguage() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasDeviceName() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasApplyChannel() {
            return (this.bitField0_ & 8) == 8;
        }

        public boolean hasDeviceLocation() {
            return (this.bitField0_ & 16) == 16;
        }

        public boolean hasExtensiveDeviceLocation() {
            return (this.bitField0_ & 32) == 32;
        }

        public boolean hasCaptureMethod() {
            return (this.bitField0_ & 64) == 64;
        }

        public boolean hasAccountEmailLife() {
            return (this.bitField0_ & 128) == 128;
        }

        public boolean hasCardHolderName() {
            return (this.bitField0_ & 256) == 256;
        }

        public boolean hasBillingAddress() {
            return (this.bitField0_ & 512) == 512;
        }

        public boolean hasBillingZip() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public boolean hasRiskScore() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public boolean hasRiskStandardVersion() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public boolean hasDeviceScore() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public boolean hasAccountScore() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public boolean hasPhoneNumberScore() {
            return (this.bitField0_ & 32768) == 32768;
        }

        public boolean hasDeviceNumber() {
            // Field 18 uses bit 65536, which is 1 << 16, not 1 << 17, because repeated field 17
            // takes no bit.
            return (this.bitField0_ & 65536) == 65536;
        }

        public boolean hasSourceIP() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public boolean hasDeviceSIMNumber() {
            return (this.bitField0_ & 262144) == 262144;
        }

        public boolean hasAccountIDHash() {
            return (this.bitField0_ & 524288) == 524288;
        }

        public boolean hasDeviceModel() {
            return (this.bitField0_ & 1048576) == 1048576;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, the first call stores 1 and every call returns true.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            // Java serialization goes through the replacement object supplied by the superclass,
            // not through these fields directly.
            return super.writeReplace();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // The size is computed before any bytes are written; the return value is discarded.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                // Enums are written by their wire number, not by ordinal.
                output.writeEnum(1, this.deviceType_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getDeviceLanguageBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeEnum(4, this.applyChannel_.getNumber());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, getDeviceLocationBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getExtensiveDeviceLocationBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeEnum(7, this.captureMethod_.getNumber());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getAccountEmailLifeBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeBytes(9, getCardHolderNameBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeBytes(10, getBillingAddressBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeBytes(11, getBillingZipBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeInt32(12, this.riskScore_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeBytes(13, getRiskStandardVersionBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeInt32(14, this.deviceScore_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                output.writeInt32(15, this.accountScore_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                output.writeInt32(16, this.phoneNumberScore_);
            }
            // Repeated fields are written once per element with the same field number; an empty
            // list writes nothing.
            for (int i = 0; i < this.riskReasonCode_.size(); i++) {
                output.writeBytes(17, this.riskReasonCode_.getByteString(i));
            }
            if ((this.bitField0_ & 65536) == 65536) {
                output.writeBytes(18, getDeviceNumberBytes());
            }
            for (int i2 = 0; i2 < this.fullDeviceNumber_.size(); i2++) {
                output.writeBytes(19, this.fullDeviceNumber_.getByteString(i2));
            }
            if ((this.bitField0_ & 131072) == 131072) {
                output.writeBytes(20, getSourceIPBytes());
            }
            if ((this.bitField0_ & 262144) == 262144) {
                output.writeInt32(21, this.deviceSIMNumber_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                output.writeBytes(22, getAccountIDHashBytes());
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                output.writeBytes(23, getDeviceModelBytes());
            }
            // Unknown fields go last, after the known fields 1 to 23, so data this class does not
            // model survives a parse and re-write.
            getUnknownFields().writeTo(output);
        }

        @Override
        public DeviceRiskInfoBuilder toBuilder() {
            // Builds a new builder filled from this message; changing the builder does not change
            // this instance.
            return newBuilder(this);
        }

        @Override
        protected DeviceRiskInfoBuilder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            // Used by the library when this message is nested inside a parent builder; the parent
            // is passed on so that changes can be reported back up to it.
            return new DeviceRiskInfoBuilder(parent);
        }

        @Override
        public DeviceRiskInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public DeviceRiskInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
