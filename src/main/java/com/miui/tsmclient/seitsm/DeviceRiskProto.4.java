/*
 * Defines protocol-buffer message classes for device risk data: DeviceRiskInfo with its nested
 * builder, and CardIssuerInfo. Static descriptors and field accessor tables at the top are the
 * shared reflection state that the message and builder methods read. Data enters DeviceRiskInfo
 * through builder setters, through merging from another DeviceRiskInfo, or by parsing with PARSER.
 * buildPartial then copies the builder's values into a new message and remaps the builder's
 * presence bits into the message's own layout. CardIssuerInfo exposes its field numbers, a shared
 * default instance whose fields are filled in by a static initializer, and parse entry points that
 * delegate to its PARSER.
 */
package com.miui.tsmclient.seitsm;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;

/**
 * Groups the static descriptor state and the nested message types; every member declared here is
 * static.
 */
public final class DeviceRiskProto {

    /**
     * Paired descriptor and FieldAccessorTable statics. The builder reads deviceRiskInfoDescriptor
     * and deviceRiskInfoFieldAccessorTable, and CardIssuerInfo.getDescriptor reads
     * cardIssuerInfoDescriptor2, so those must hold values before reflection or getDescriptor is
     * used.
     */
    private static Descriptors.Descriptor messageDescriptorA;
    private static GeneratedMessage.FieldAccessorTable messageTableB;
    private static Descriptors.Descriptor messageDescriptorC;
    private static GeneratedMessage.FieldAccessorTable messageTableD;
    private static Descriptors.Descriptor capturedDataDescriptor;
    private static Descriptors.Descriptor deviceInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable deviceInfoFieldAccessorTable;
    private static Descriptors.Descriptor bankInfoDescriptor;
    private static Descriptors.Descriptor deviceRiskInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable bankInfoFieldAccessorTable;
    private static GeneratedMessage.FieldAccessorTable deviceRiskInfoFieldAccessorTable;
    private static Descriptors.Descriptor accountInfoDescriptor;
    private static Descriptors.Descriptor accountInfoFieldDescriptor;
    private static GeneratedMessage.FieldAccessorTable accountInfoFieldAccessorTable;
    private static Descriptors.Descriptor nestedDescriptorC1;
    private static GeneratedMessage.FieldAccessorTable nestedTableD1;
    private static Descriptors.Descriptor builderDescriptor;
    private static GeneratedMessage.FieldAccessorTable cardInfoFieldAccessorTable;
    private static Descriptors.Descriptor nestedDescriptorG1;
    private static GeneratedMessage.FieldAccessorTable nestedTableH;
    private static Descriptors.Descriptor logInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable logInfoFieldAccessorTable;
    private static Descriptors.Descriptor errorInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable builderFieldAccessorTable;
    private static Descriptors.Descriptor cardIssuerInfoDescriptor;
    private static Descriptors.Descriptor cardIssuerInfoDescriptor2;
    private static GeneratedMessage.FieldAccessorTable cardIssuerInfoFieldAccessorTable;
    private static Descriptors.Descriptor nestedDescriptorO;
    private static GeneratedMessage.FieldAccessorTable nestedTableP;
    private static Descriptors.Descriptor nestedDescriptorQ;
    private static Descriptors.Descriptor nestedDescriptorS;
    private static Descriptors.Descriptor contextInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable contextInfoFieldAccessorTable;
    private static Descriptors.Descriptor nestedDescriptorW;
    private static GeneratedMessage.FieldAccessorTable nestedTableX;
    private static Descriptors.Descriptor nestedDescriptorY;
    private static GeneratedMessage.FieldAccessorTable nestedTableZ;

    /**
     * Holds device, account, billing and risk-scoring values. In this code its underscore fields
     * are written by DeviceRiskInfoBuilder.buildPartial, which assigns them directly, and by the
     * stream constructor that PARSER calls.
     */
    public static final class DeviceRiskInfo extends GeneratedMessage implements MessageOrBuilder {
        /**
         * Each parse delegates to the stream-reading constructor. A parse error surfaces as
         * InvalidProtocolBufferException, which builder mergeFrom relies on to recover the partly
         * read message.
         */
        public static Parser<DeviceRiskInfo> PARSER = new AbstractParser<DeviceRiskInfo>() {
            @Override
            public DeviceRiskInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new DeviceRiskInfo(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Presence bits of the message, set only by buildPartial here. Bits 0x1 to 0x8000 match
         * the builder's, but the remaining bits are packed closer together because the two
         * repeated lists have no presence bit. For example, deviceNumber is 0x20000 in the builder
         * and 0x10000 here, and deviceModel is 0x400000 in the builder and 0x100000 here.
         */
        private int bitField0_;
        /**
         * String-valued fields are typed Object, as in generated protobuf code, so they can hold
         * either a String or a ByteString. mergeFromInfo copies that raw object without converting
         * it.
         */
        private Object accountEmailLife_;
        private Object accountIDHash_;
        private int accountScore_;
        private ApplyChannel applyChannel_;
        private Object billingAddress_;
        private Object billingZip_;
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
         * Repeated string fields have no presence bit. An empty list is how "not set" shows, and
         * mergeFromInfo tests isEmpty instead of a has-method.
         */
        private LazyStringList fullDeviceNumber_;
        private int phoneNumberScore_;
        private LazyStringList riskReasonCode_;
        private int riskScore_;
        private Object riskStandardVersion_;
        private Object sourceIP_;

        /**
         * Mutable accumulator for a DeviceRiskInfo. Setters record presence bits, and buildPartial
         * snapshots the values into a new message. The builder stays usable after building,
         * because its lists are frozen and copied again before any further change.
         */
        public static final class DeviceRiskInfoBuilder extends GeneratedMessage.Builder<DeviceRiskInfoBuilder> implements MessageOrBuilder {
            /**
             * One bit per field, covering bits 0 to 22. Two bits have a different job: 0x10000 and
             * 0x40000 mean that riskReasonCode and fullDeviceNumber are private mutable copies
             * owned by this builder, not that those fields are present.
             */
            private int bitField0;
            /**
             * Some string fields get their "" default here and the rest in both constructors.
             * Either way, no string field starts null, and buildPartial copies every field
             * unconditionally.
             */
            private Object accountEmailLife = "";
            private Object accountIDHash;
            private int accountScore;
            private ApplyChannel applyChannel;
            private Object billingAddress = "";
            private Object billingZip = "";
            private CaptureMethod captureMethod;
            private Object cardHolderName = "";
            private Object deviceLanguage = "";
            private Object deviceLocation = "";
            private Object deviceModel;
            private Object deviceName = "";
            private Object deviceNumber;
            private int deviceSIMNumber;
            private int deviceScore;
            private DeviceType deviceType;
            private Object extensiveDeviceLocation = "";
            private LazyStringList fullDeviceNumber;
            private int phoneNumberScore;
            private LazyStringList riskReasonCode;
            private int riskScore;
            private Object riskStandardVersion = "";
            private Object sourceIP;

            /**
             * The enum defaults PHONE, XIAOMI and MANUAL match what clear() restores. Lists start
             * as the shared immutable EMPTY and are copied only when first modified.
             */
            private DeviceRiskInfoBuilder() {
                deviceType = DeviceType.PHONE;
                applyChannel = ApplyChannel.XIAOMI;
                captureMethod = CaptureMethod.MANUAL;
                riskReasonCode = LazyStringArrayList.EMPTY;
                deviceNumber = "";
                fullDeviceNumber = LazyStringArrayList.EMPTY;
                sourceIP = "";
                accountIDHash = "";
                deviceModel = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Attaches the builder to a parent, so onChanged can notify that parent. The field
             * initialization repeats the no-arg constructor and clear(), so a changed default must
             * be updated in all three.
             */
            private DeviceRiskInfoBuilder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                deviceType = DeviceType.PHONE;
                applyChannel = ApplyChannel.XIAOMI;
                captureMethod = CaptureMethod.MANUAL;
                riskReasonCode = LazyStringArrayList.EMPTY;
                deviceNumber = "";
                fullDeviceNumber = LazyStringArrayList.EMPTY;
                sourceIP = "";
                accountIDHash = "";
                deviceModel = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Fresh detached builder; clone uses it as the merge target.
             */
            private static DeviceRiskInfoBuilder create() {
                return new DeviceRiskInfoBuilder();
            }

            /**
             * Null is rejected before any state changes, so a failed call leaves the builder as it
             * was. Setting "" still marks deviceNumber present through bit 0x20000.
             */
            public DeviceRiskInfoBuilder setDeviceNumber(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x20000;
                this.deviceNumber = value;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted, including 0 and negatives. Setting 0 still marks the field
             * present, which differs from clear(): clear() also stores 0 but leaves the bit unset.
             */
            public DeviceRiskInfoBuilder setDeviceSIMNumber(int value) {
                bitField0 |= 0x100000;
                this.deviceSIMNumber = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setDeviceScore(int value) {
                bitField0 |= 0x2000;
                this.deviceScore = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setDeviceType(DeviceType value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 1;
                this.deviceType = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setExtensiveDeviceLocation(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x20;
                this.extensiveDeviceLocation = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setPhoneNumberScore(int value) {
                bitField0 |= 0x8000;
                this.phoneNumberScore = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setRiskScore(int value) {
                bitField0 |= 0x800;
                this.riskScore = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setRiskStandardVersion(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x1000;
                this.riskStandardVersion = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setSourceIP(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x80000;
                this.sourceIP = value;
                onChanged();
                return this;
            }

            /**
             * The list is made mutable first, because it may be the shared EMPTY list or a list
             * borrowed from another message during a merge. Adding to either of those would fail
             * or change someone else's data.
             */
            public DeviceRiskInfoBuilder addAllFullDeviceNumber(Iterable<String> values) {
                ensureFullDeviceNumberIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.fullDeviceNumber);
                onChanged();
                return this;
            }

            /**
             * Appends to riskReasonCode through the same copy-on-write step as fullDeviceNumber.
             */
            public DeviceRiskInfoBuilder addAllRiskReasonCode(Iterable<String> values) {
                ensureRiskReasonCodeIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.riskReasonCode);
                onChanged();
                return this;
            }

            /**
             * Copy-on-write. The first mutation copies the current contents into a new
             * LazyStringArrayList and sets 0x40000, and later mutations reuse that copy. After
             * mergeFromInfo borrows another message's list and clears the bit, the next add copies
             * it, so the other message is left untouched.
             */
            private void ensureFullDeviceNumberIsMutable() {
                if ((this.bitField0 & 0x40000) != 0x40000) {
                    this.fullDeviceNumber = new LazyStringArrayList(this.fullDeviceNumber);
                    this.bitField0 |= 0x40000;
                }
            }

            private void ensureRiskReasonCodeIsMutable() {
                if ((this.bitField0 & 0x10000) != 0x10000) {
                    this.riskReasonCode = new LazyStringArrayList(this.riskReasonCode);
                    this.bitField0 |= 0x10000;
                }
            }

            /**
             * Does nothing in either branch; this builder has no nested message fields that need
             * field builders.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    // No nested message fields need field builders here.
                }
            }

            /**
             * Same as buildPartial, except that it throws when the resulting message reports
             * itself uninitialized.
             */
            @Override
            public DeviceRiskInfo build() {
                DeviceRiskInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DeviceRiskInfo buildPartial() {
                // Captures the presence bits once, so the list-freezing steps below can change
                // this.bitField0 without affecting the translation.
                DeviceRiskInfo result = new DeviceRiskInfo(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                // Each presence bit is copied only if it is set, but every value is copied
                // regardless. An unset field therefore carries its default value into the message
                // with its bit clear.
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.deviceType_ = this.deviceType;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.deviceLanguage_ = this.deviceLanguage;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.deviceName_ = this.deviceName;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.applyChannel_ = this.applyChannel;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.deviceLocation_ = this.deviceLocation;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.extensiveDeviceLocation_ = this.extensiveDeviceLocation;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.captureMethod_ = this.captureMethod;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.accountEmailLife_ = this.accountEmailLife;
                if ((from_bitField0_ & 0x00000100) == 0x00000100) {
                    to_bitField0_ |= 0x00000100;
                }
                result.cardHolderName_ = this.cardHolderName;
                if ((from_bitField0_ & 0x00000200) == 0x00000200) {
                    to_bitField0_ |= 0x00000200;
                }
                result.billingAddress_ = this.billingAddress;
                if ((from_bitField0_ & 0x00000400) == 0x00000400) {
                    to_bitField0_ |= 0x00000400;
                }
                result.billingZip_ = this.billingZip;
                if ((from_bitField0_ & 0x00000800) == 0x00000800) {
                    to_bitField0_ |= 0x00000800;
                }
                result.riskScore_ = this.riskScore;
                if ((from_bitField0_ & 0x00001000) == 0x00001000) {
                    to_bitField0_ |= 0x00001000;
                }
                result.riskStandardVersion_ = this.riskStandardVersion;
                if ((from_bitField0_ & 0x00002000) == 0x00002000) {
                    to_bitField0_ |= 0x00002000;
                }
                result.deviceScore_ = this.deviceScore;
                if ((from_bitField0_ & 0x00004000) == 0x00004000) {
                    to_bitField0_ |= 0x00004000;
                }
                result.accountScore_ = this.accountScore;
                if ((from_bitField0_ & 0x00008000) == 0x00008000) {
                    to_bitField0_ |= 0x00008000;
                }
                result.phoneNumberScore_ = this.phoneNumberScore;
                // Freezes the list. It is wrapped as unmodifiable and the ownership bit is
                // cleared, so the builder and the message share one read-only list, and a later
                // add in the builder makes a fresh copy instead of changing the built message.
                if ((this.bitField0 & 0x00010000) == 0x00010000) {
                    this.riskReasonCode = new UnmodifiableLazyStringList(this.riskReasonCode);
                    this.bitField0 &= ~0x00010000;
                }
                result.riskReasonCode_ = this.riskReasonCode;
                // From here on, the target bits are shifted down to skip the two list bits.
                // deviceNumber moves from 0x20000 to 0x10000, and sourceIP from 0x80000 to
                // 0x20000.
                if ((from_bitField0_ & 0x00020000) == 0x00020000) {
                    to_bitField0_ |= 0x00010000;
                }
                result.deviceNumber_ = this.deviceNumber;
                if ((this.bitField0 & 0x00040000) == 0x00040000) {
                    this.fullDeviceNumber = new UnmodifiableLazyStringList(this.fullDeviceNumber);
                    this.bitField0 &= ~0x00040000;
                }
                result.fullDeviceNumber_ = this.fullDeviceNumber;
                if ((from_bitField0_ & 0x00080000) == 0x00080000) {
                    to_bitField0_ |= 0x00020000;
                }
                result.sourceIP_ = this.sourceIP;
                // deviceSIMNumber moves from 0x100000 to 0x40000, accountIDHash from 0x200000 to
                // 0x80000, and deviceModel from 0x400000 to 0x100000.
                if ((from_bitField0_ & 0x00100000) == 0x00100000) {
                    to_bitField0_ |= 0x00040000;
                }
                result.deviceSIMNumber_ = this.deviceSIMNumber;
                if ((from_bitField0_ & 0x00200000) == 0x00200000) {
                    to_bitField0_ |= 0x00080000;
                }
                result.accountIDHash_ = this.accountIDHash;
                if ((from_bitField0_ & 0x00400000) == 0x00400000) {
                    to_bitField0_ |= 0x00100000;
                }
                result.deviceModel_ = this.deviceModel;
                // Only the translated bits are stored; the two list-ownership bits never reach the
                // message.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Restores the constructor defaults. The masks overlap and widen as the method goes
             * on: ~0x7 and ~0x3F clear bits already cleared before, ~0xFFFF covers every scalar
             * field up to phoneNumberScore, and the final ~0x7FFFFF clears all of bits 0 to 22.
             */
            @Override
            public DeviceRiskInfoBuilder clear() {
                super.clear();
                this.deviceType = DeviceType.PHONE;
                this.bitField0 = this.bitField0 & ~0x00000001;
                this.deviceLanguage = "";
                this.deviceName = "";
                this.bitField0 = this.bitField0 & ~0x00000007;
                this.applyChannel = ApplyChannel.XIAOMI;
                this.deviceLocation = "";
                this.extensiveDeviceLocation = "";
                this.bitField0 = this.bitField0 & ~0x0000003F;
                this.captureMethod = CaptureMethod.MANUAL;
                this.accountEmailLife = "";
                this.cardHolderName = "";
                this.billingAddress = "";
                this.billingZip = "";
                this.riskScore = 0;
                this.riskStandardVersion = "";
                this.deviceScore = 0;
                this.accountScore = 0;
                this.phoneNumberScore = 0;
                this.bitField0 = this.bitField0 & ~0x0000FFFF;
                // Lists are reset to the shared EMPTY instance; the final mask also clears their
                // ownership bits, so the next add copies before writing.
                this.riskReasonCode = LazyStringArrayList.EMPTY;
                this.deviceNumber = "";
                this.fullDeviceNumber = LazyStringArrayList.EMPTY;
                this.sourceIP = "";
                this.deviceSIMNumber = 0;
                this.accountIDHash = "";
                this.deviceModel = "";
                // After this line, bitField0 has no bits set below 0x800000, so every field reads
                // as absent.
                this.bitField0 = this.bitField0 & ~0x007FFFFF;
                return this;
            }

            /**
             * Round-trips through buildPartial. As a side effect, this builder's lists are frozen,
             * and the clone starts by sharing them until either side modifies them.
             */
            @Override
            public DeviceRiskInfoBuilder clone() {
                return create().mergeFromInfo(buildPartial());
            }

            /**
             * Uses the shared static descriptor, which must already hold a value when reflection
             * calls this method.
             */
            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return DeviceRiskProto.deviceRiskInfoDescriptor;
            }

            /**
             * Binds the shared accessor table to these two classes on first use, so that
             * reflective get and set go through the generated accessors.
             */
            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return DeviceRiskProto.deviceRiskInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceRiskInfo.class, DeviceRiskInfoBuilder.class);
            }

            /**
             * Always true, so build() accepts whatever buildPartial produces without checking any
             * field here.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public DeviceRiskInfo getDefaultInstanceForType() {
                return DeviceRiskInfo.getDefaultInstance();
            }

            /**
             * The stream is parsed into a separate message and then merged in. On a parse error,
             * the partly read message is still merged in the finally block before the exception is
             * rethrown, so the builder keeps every field read before the failure.
             */
            @Override
            public DeviceRiskInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                DeviceRiskInfo parsed = null;
                try {
                    parsed = DeviceRiskInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (DeviceRiskInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFromInfo(parsed);
                    }
                }
                return this;
            }

            /**
             * A DeviceRiskInfo goes through the field-by-field merge. Any other message type falls
             * back to the generic reflection-based merge in the superclass.
             */
            @Override
            public DeviceRiskInfoBuilder mergeFrom(Message other) {
                if (other instanceof DeviceRiskInfo) {
                    return mergeFromInfo((DeviceRiskInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merge rule: each field present in the other message overwrites this builder's value,
             * each repeated list is appended, and unknown fields are merged. Merging the default
             * instance is skipped by an identity check, because it has no fields set.
             */
            public DeviceRiskInfoBuilder mergeFromInfo(DeviceRiskInfo other) {
                if (other == DeviceRiskInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasDeviceType()) {
                    setDeviceType(other.getDeviceType());
                }
                // String fields are copied as raw objects, bypassing the setter's null check. The
                // value may be a ByteString taken from a parsed message.
                if (other.hasDeviceLanguage()) {
                    this.bitField0 |= 0x00000002;
                    this.deviceLanguage = other.deviceLanguage_;
                    onChanged();
                }
                if (other.hasDeviceName()) {
                    this.bitField0 |= 0x00000004;
                    this.deviceName = other.deviceName_;
                    onChanged();
                }
                if (other.hasApplyChannel()) {
                    setApplyChannel(other.getApplyChannel());
                }
                if (other.hasDeviceLocation()) {
                    this.bitField0 |= 0x00000010;
                    this.deviceLocation = other.deviceLocation_;
                    onChanged();
                }
                if (other.hasExtensiveDeviceLocation()) {
                    this.bitField0 |= 0x00000020;
                    this.extensiveDeviceLocation = other.extensiveDeviceLocation_;
                    onChanged();
                }
                if (other.hasCaptureMethod()) {
                    setCaptureMethod(other.getCaptureMethod());
                }
                if (other.hasAccountEmailLife()) {
                    this.bitField0 |= 0x00000080;
                    this.accountEmailLife = other.accountEmailLife_;
                    onChanged();
                }
                if (other.hasCardHolderName()) {
                    this.bitField0 |= 0x00000100;
                    this.cardHolderName = other.cardHolderName_;
                    onChanged();
                }
                if (other.hasBillingAddress()) {
                    this.bitField0 |= 0x00000200;
                    this.billingAddress = other.billingAddress_;
                    onChanged();
                }
                if (other.hasBillingZip()) {
                    this.bitField0 |= 0x00000400;
                    this.billingZip = other.billingZip_;
                    onChanged();
                }
                if (other.hasRiskScore()) {
                    setRiskScore(other.getRiskScore());
                }
                if (other.hasRiskStandardVersion()) {
                    this.bitField0 |= 0x00001000;
                    this.riskStandardVersion = other.riskStandardVersion_;
                    onChanged();
                }
                if (other.hasDeviceScore()) {
                    setDeviceScore(other.getDeviceScore());
                }
                if (other.hasAccountScore()) {
                    setAccountScore(other.getAccountScore());
                }
                if (other.hasPhoneNumberScore()) {
                    setPhoneNumberScore(other.getPhoneNumberScore());
                }
                // If this builder's list is empty, the other message's list is borrowed without
                // copying, and the ownership bit is cleared so the next mutation copies it.
                // Otherwise the items are appended, for example [a] merged with [b, c] gives [a,
                // b, c]. Duplicates are kept.
                if (!other.riskReasonCode_.isEmpty()) {
                    if (this.riskReasonCode.isEmpty()) {
                        this.riskReasonCode = other.riskReasonCode_;
                        this.bitField0 &= ~0x00010000;
                    } else {
                        ensureRiskReasonCodeIsMutable();
                        this.riskReasonCode.addAll(other.riskReasonCode_);
                    }
                    onChanged();
                }
                if (other.hasDeviceNumber()) {
                    this.bitField0 |= 0x00020000;
                    this.deviceNumber = other.deviceNumber_;
                    onChanged();
                }
                if (!other.fullDeviceNumber_.isEmpty()) {
                    if (this.fullDeviceNumber.isEmpty()) {
                        this.fullDeviceNumber = other.fullDeviceNumber_;
                        this.bitField0 &= ~0x00040000;
                    } else {
                        ensureFullDeviceNumberIsMutable();
                        this.fullDeviceNumber.addAll(other.fullDeviceNumber_);
                    }
                    onChanged();
                }
                if (other.hasSourceIP()) {
                    this.bitField0 |= 0x00080000;
                    this.sourceIP = other.sourceIP_;
                    onChanged();
                }
                if (other.hasDeviceSIMNumber()) {
                    setDeviceSIMNumber(other.getDeviceSIMNumber());
                }
                if (other.hasAccountIDHash()) {
                    this.bitField0 |= 0x00200000;
                    this.accountIDHash = other.accountIDHash_;
                    onChanged();
                }
                if (other.hasDeviceModel()) {
                    this.bitField0 |= 0x00400000;
                    this.deviceModel = other.deviceModel_;
                    onChanged();
                }
                // Unknown fields are merged last, so fields this class does not recognize survive
                // a merge.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Null is rejected before any change; any other value, including "", marks the field
             * present with bit 0x80.
             */
            public DeviceRiskInfoBuilder setAccountEmailLife(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000080;
                this.accountEmailLife = value;
                onChanged();
                return this;
            }

            /**
             * Same pattern as the other string setters; the presence bit is 0x200000, which
             * becomes 0x80000 in the built message.
             */
            public DeviceRiskInfoBuilder setAccountIDHash(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00200000;
                this.accountIDHash = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setAccountScore(int value) {
                bitField0 |= 0x00004000;
                this.accountScore = value;
                onChanged();
                return this;
            }

            /**
             * Enum setters reject null like the string setters, so an enum field never holds null.
             */
            public DeviceRiskInfoBuilder setApplyChannel(ApplyChannel value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000008;
                this.applyChannel = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setBillingAddress(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000200;
                this.billingAddress = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setBillingZip(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000400;
                this.billingZip = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setCaptureMethod(CaptureMethod value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000040;
                this.captureMethod = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setCardHolderName(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000100;
                this.cardHolderName = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setDeviceLanguage(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000002;
                this.deviceLanguage = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setDeviceLocation(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000010;
                this.deviceLocation = value;
                onChanged();
                return this;
            }

            /**
             * Uses the highest builder bit, 0x400000, the one the final clear() mask still covers.
             */
            public DeviceRiskInfoBuilder setDeviceModel(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00400000;
                this.deviceModel = value;
                onChanged();
                return this;
            }

            public DeviceRiskInfoBuilder setDeviceName(String value) {
                if (value == null) throw new NullPointerException();
                bitField0 |= 0x00000004;
                this.deviceName = value;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Message for card issuer details: an issuing channel enum plus eight string fields, numbered
     * 1 to 9 in the order initFields sets them.
     */
    public static final class CardIssuerInfo extends GeneratedMessage implements MessageOrBuilder {
        /**
         * Wire field numbers: cardIssueChannel 1, issuerId 2, bankName 3, logoUrl 4,
         * logoWithBankNameUrl 5, contactNumber 6, bgImage 7, hotline 8, webUrl 9.
         */
        public static final int CARDISSUECHANNEL_FIELD_NUMBER = 1;
        public static Parser<CardIssuerInfo> PARSER = new AbstractParser<CardIssuerInfo>() {
            @Override
            public CardIssuerInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CardIssuerInfo(input, extensionRegistry);
            }
        };
        public static final int BANKNAME_FIELD_NUMBER = 3;
        /**
         * Created during class initialization but filled in only by the static block below. Until
         * that block runs, this instance's fields are unset.
         */
        private static final CardIssuerInfo defaultInstance = new CardIssuerInfo(true);
        public static final int ISSUERID_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        public static final int BGIMAGE_FIELD_NUMBER = 7;
        public static final int CONTACTNUMBER_FIELD_NUMBER = 6;
        public static final int HOTLINE_FIELD_NUMBER = 8;
        public static final int LOGOURL_FIELD_NUMBER = 4;
        public static final int LOGOWITHBANKNAMEURL_FIELD_NUMBER = 5;
        public static final int WEBURL_FIELD_NUMBER = 9;
        private Object bankName_;

        private int bitField0_;
        private Object bgImage_;
        private CardIssueChannel cardIssueChannel_;
        private Object contactNumber_;
        private Object hotline_;
        private Object issuerId_;
        private Object logoUrl_;
        private Object logoWithBankNameUrl_;
        /**
         * Cache markers. A value of -1 means "not yet computed", so the initialization check and
         * the serialized size are each worked out at most once and then reused.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Final, so the set of unparsed fields is fixed for the life of the instance.
         */
        private final UnknownFieldSet unknownFields;
        private Object webUrl_;

        static {
            // Runs after every static initializer declared above it, including defaultInstance, so
            // the default instance has its field defaults before any caller outside class
            // initialization can reach it.
            defaultInstance.initFields();
        }

        /**
         * Defaults: the channel is UP and every string is "". This is the state of the shared
         * default instance.
         */
        private void initFields() {
            this.cardIssueChannel_ = CardIssueChannel.UP;
            this.issuerId_ = "";
            this.bankName_ = "";
            this.logoUrl_ = "";
            this.logoWithBankNameUrl_ = "";
            this.contactNumber_ = "";
            this.bgImage_ = "";
            this.hotline_ = "";
            this.webUrl_ = "";
        }

        /**
         * Shared instance returned by every call; callers must not expect a distinct object.
         */
        public static CardIssuerInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Returns cardIssuerInfoDescriptor2, not cardIssuerInfoDescriptor; the result is whatever
         * that static field holds at the time of the call.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return DeviceRiskProto.cardIssuerInfoDescriptor2;
        }

        /**
         * Builders come only from this factory; there is no public constructor.
         */
        public static CardIssuerInfoBuilder newBuilder() {
            return CardIssuerInfoBuilder.createBuilder();
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read in sequence from one stream.
         */
        public static CardIssuerInfo parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Parses the whole ByteString as one message and throws InvalidProtocolBufferException on
         * malformed input.
         */
        public static CardIssuerInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
    }
}
