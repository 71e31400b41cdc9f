/*
 * Defines a protocol-buffer message for card issuer details and four enums for capture method,
 * apply channel, device type and issue channel. A Builder collects field values and keeps one
 * presence bit per field. buildPartial then copies those values and bits into a CardIssuerInfo,
 * and build also insists on the two required fields. Wire data reaches a builder through PARSER,
 * and mergeFrom folds a parsed or partly parsed message in, field by field. Each enum maps between
 * its wire number and its constant, and finds its descriptor by position in the file descriptor's
 * enum list.
 */
package com.miui.tsmclient.seitsm;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;

import java.io.IOException;

/**
 * Outer holder class: it nests the message and enum types, plus the static descriptor and
 * accessor-table fields they look up, and has no instance members of its own.
 */
public final class DeviceRiskProto {

    /**
     * Message with nine value fields: one CardIssueChannel and eight string-like values. Instances
     * here are filled either by Builder.buildPartial or by the stream constructor that PARSER
     * calls, and bitField0_ records which fields were explicitly set, so a set empty value can be
     * told apart from an unset one.
     */
    public static final class CardIssuerInfo extends
            GeneratedMessage implements MessageOrBuilder {

        /**
         * Entry point that Builder.mergeFrom uses for stream input. parsePartialFrom hands the
         * stream to a CardIssuerInfo constructor and, under the protobuf Parser contract, does not
         * reject a message that lacks required fields; that check is left to build or to the
         * caller.
         */
        public static Parser<CardIssuerInfo> PARSER = new AbstractParser<CardIssuerInfo>() {
            @Override
            public CardIssuerInfo parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new CardIssuerInfo(input, extensionRegistry);
            }
        };

        /**
         * Presence mask copied from the builder in buildPartial: 0x1 for cardIssueChannel, then
         * 0x2 through 0x100 for issuerId through webUrl, in the order buildPartial lists them.
         */
        private int bitField0_;
        /**
         * String-valued fields are held as Object and assigned straight from the builder; no path
         * here converts them.
         */
        private Object webUrl_;
        private Object hotline_;
        private Object bgImage_;
        private Object contactNumber_;
        private Object logoWithBankNameUrl_;
        private Object logoUrl_;
        private Object bankName_;
        private Object issuerId_;
        private CardIssueChannel cardIssueChannel_;

        /**
         * Mutable accumulator for a CardIssuerInfo. Each set or merge step stores the value,
         * raises that field's bit in bitField and calls onChanged so that a parent builder, if
         * there is one, hears of the edit; buildPartial then snapshots the current state.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements MessageOrBuilder {


            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child-builder constructor: passing the parent lets onChanged carry edits up to the
             * enclosing message's builder.
             */
            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Reflection hook: ensureFieldAccessorsInitialized binds the shared table to this
             * message class and builder class before returning it, so reflective get and set
             * through the base class work. cardIssuerInfoAccessorTable must already hold a table
             * when this runs.
             */
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return DeviceRiskProto.cardIssuerInfoAccessorTable
                        .ensureFieldAccessorsInitialized(CardIssuerInfo.class, Builder.class);
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores every field to the value its field initializer gives (UP and empty strings)
             * and drops all presence bits, so afterwards each field counts as unset even though
             * its value equals the default.
             */
            public Builder clear() {
                super.clear();
                cardIssueChannel = CardIssueChannel.UP;
                issuerId = "";
                bankName = "";
                logoUrl = "";
                logoWithBankNameUrl = "";
                contactNumber = "";
                bgImage = "";
                hotline = "";
                webUrl = "";
                // 0x1ff covers the low nine bits, one per field from 0x1 to 0x100; any field added
                // later needs its bit inside this mask as well.
                bitField = (bitField & ~0x000001ff);
                return this;
            }

            /**
             * Copies through a built snapshot rather than field by field: buildPartial captures
             * the values and bits, and mergeFromCardIssuerInfo then copies into a fresh builder
             * the fields the snapshot reports as present.
             */
            public Builder clone() {
                return create().mergeFromCardIssuerInfo(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return DeviceRiskProto.cardIssuerInfoDescriptor2;
            }

            public CardIssuerInfo getDefaultInstanceForType() {
                return CardIssuerInfo.getDefaultInstance();
            }

            /**
             * Works like buildPartial, but if the result's isInitialized returns false, the
             * exception from newUninitializedMessageException is thrown instead of returning an
             * incomplete message.
             */
            public CardIssuerInfo build() {
                CardIssuerInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * The value of every field is copied whether it was set or not; only the presence bits
             * are filtered, so an unset field still carries its default (UP or "") into the
             * message.
             */
            public CardIssuerInfo buildPartial() {
                CardIssuerInfo result = new CardIssuerInfo(this);
                // Builder and message use the same bit layout, so each test copies one bit across
                // unchanged; for example, a builder bitField of 0x3 (channel and issuer id set)
                // gives result.bitField0_ of 0x3.
                int from_bitField0_ = bitField;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                    to_bitField0_ |= 0x00000001;
                }
                result.cardIssueChannel_ = cardIssueChannel;
                if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                    to_bitField0_ |= 0x00000002;
                }
                result.issuerId_ = issuerId;
                if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                    to_bitField0_ |= 0x00000004;
                }
                result.bankName_ = bankName;
                if ((from_bitField0_ & 0x00000008) == 0x00000008) {
                    to_bitField0_ |= 0x00000008;
                }
                result.logoUrl_ = logoUrl;
                if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                    to_bitField0_ |= 0x00000010;
                }
                result.logoWithBankNameUrl_ = logoWithBankNameUrl;
                if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                    to_bitField0_ |= 0x00000020;
                }
                result.contactNumber_ = contactNumber;
                if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                    to_bitField0_ |= 0x00000040;
                }
                result.bgImage_ = bgImage;
                if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                    to_bitField0_ |= 0x00000080;
                }
                result.hotline_ = hotline;
                if ((from_bitField0_ & 0x00000100) == 0x00000100) {
                    to_bitField0_ |= 0x00000100;
                }
                result.webUrl_ = webUrl;
                // The mask is stored only after all nine tests have run, so the message receives
                // the complete set of bits in one assignment.
                result.bitField0_ = to_bitField0_;
                // Base-class hook that tells the builder a message was just built from its current
                // state; the builder stays usable afterwards.
                onBuilt();
                return result;
            }

            /**
             * Generic merge: a CardIssuerInfo takes the typed path below, and any other Message
             * falls back to the base class's descriptor-driven merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof CardIssuerInfo) {
                    return mergeFromCardIssuerInfo((CardIssuerInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only the fields that the other message reports as present and leaves the
             * rest of this builder as it is. For example, merging a message with only bankName set
             * changes bankName and bit 0x4 and nothing else. Unknown fields are merged last.
             */
            public Builder mergeFromCardIssuerInfo(CardIssuerInfo other) {
                // Identity comparison with the shared default instance: merging it would change
                // nothing, so the method returns at once.
                if (other == CardIssuerInfo.getDefaultInstance()) return this;
                // The channel goes through setCardIssueChannel so it gets the same null check and
                // bit 0x1 as a direct set, while the string fields below are assigned directly.
                if (other.hasCardIssueChannel()) {
                    setCardIssueChannel(other.getCardIssueChannel());
                }
                if (other.hasIssuerId()) {
                    // Builder bits match the message's layout: issuerId 0x2, bankName 0x4, and so
                    // on up to webUrl 0x100.
                    bitField |= 0x00000002;
                    issuerId = other.issuerId_;
                    onChanged();
                }
                if (other.hasBankName()) {
                    bitField |= 0x00000004;
                    bankName = other.bankName_;
                    onChanged();
                }
                if (other.hasLogoUrl()) {
                    bitField |= 0x00000008;
                    logoUrl = other.logoUrl_;
                    onChanged();
                }
                if (other.hasLogoWithBankNameUrl()) {
                    bitField |= 0x00000010;
                    logoWithBankNameUrl = other.logoWithBankNameUrl_;
                    onChanged();
                }
                if (other.hasContactNumber()) {
                    bitField |= 0x00000020;
                    contactNumber = other.contactNumber_;
                    onChanged();
                }
                if (other.hasBgImage()) {
                    bitField |= 0x00000040;
                    bgImage = other.bgImage_;
                    onChanged();
                }
                if (other.hasHotline()) {
                    bitField |= 0x00000080;
                    hotline = other.hotline_;
                    onChanged();
                }
                if (other.hasWebUrl()) {
                    bitField |= 0x00000100;
                    webUrl = other.webUrl_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Builder-side required-field check: it returns true only when both cardIssueChannel
             * (bit 0x1) and issuerId (bit 0x2) have been set; the other seven fields are optional.
             */
            public final boolean isInitialized() {
                if (!hasCardIssueChannel()) {

                    return false;
                }
                if (!hasIssuerId()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses one message from the stream and merges it in. If parsing fails with
             * InvalidProtocolBufferException, the finally block still merges the partly read
             * message before the exception leaves, so the builder keeps the fields read before the
             * error.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CardIssuerInfo parsedMessage = null;
                try {
                    parsedMessage = CardIssuerInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was read before the failure.
                    parsedMessage = (CardIssuerInfo) e.getUnfinishedMessage();
                    // Rethrown after the capture so callers still learn of the failure; the merge
                    // runs in finally in either case.
                    throw e;
                } finally {
                    // Null when parsing threw and carried no unfinished message, in which case the
                    // builder is left unchanged.
                    if (parsedMessage != null) {
                        mergeFromCardIssuerInfo(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence mask, with the same bit layout as the message's bitField0_.
             */
            private int bitField;
            /**
             * These initializers equal the values that clear() restores; keep the two in step.
             */
            private CardIssueChannel cardIssueChannel = CardIssueChannel.UP;
            private Object issuerId = "";
            private Object bankName = "";
            private Object logoUrl = "";
            private Object logoWithBankNameUrl = "";
            private Object contactNumber = "";
            private Object bgImage = "";
            private Object hotline = "";
            private Object webUrl = "";

            public boolean hasCardIssueChannel() {
                return (bitField & 0x00000001) == 0x00000001;
            }

            /**
             * Null is rejected with NullPointerException before any state changes, so bit 0x1 is
             * only ever raised together with a non-null value.
             */
            public Builder setCardIssueChannel(CardIssueChannel value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                cardIssueChannel = value;
                onChanged();
                return this;
            }

            public boolean hasIssuerId() {
                return (bitField & 0x00000002) == 0x00000002;
            }
        }
    }

    /**
     * Wire enum in which each constant carries a descriptor index (0-based position) and a wire
     * number (1-based here); getNumber returns the wire number, and the index selects the value
     * descriptor.
     */
    public enum CaptureMethod
        implements ProtocolMessageEnum {
        MANUAL(0, 1),
        NFC(1, 2),
        CAMERA(2, 3),
        UNKNOWN_CAPTURE_METHOD(3, 4),
                ;

                public static final int MANUAL_VALUE = 1;
                public static final int NFC_VALUE = 2;
                public static final int CAMERA_VALUE = 3;
                public static final int UNKNOWN_CAPTURE_METHOD_VALUE = 4;


                public final int getNumber() { return value; }

                        /**
                         * Maps a wire number back to a constant. Numbers outside 1..4, such as 0
                         * or 5, give null rather than an exception, so callers must handle null
                         * for values they do not recognise.
                         */
                        public static CaptureMethod valueOf(int value) {
                            switch (value) {
                                case 1: return MANUAL;
                                case 2: return NFC;
                                case 3: return CAMERA;
                                case 4: return UNKNOWN_CAPTURE_METHOD;
                                default: return null;
                            }
                        }

                        public static Internal.EnumLiteMap<CaptureMethod>
                        internalGetValueMap() {
                            return internalValueMap;
                        }
                        /**
                         * Lookup object handed to the protobuf runtime; it delegates to
                         * valueOf(int), so it gives the same null result for unknown numbers.
                         */
                        private static Internal.EnumLiteMap<CaptureMethod>
                                internalValueMap =
                                new Internal.EnumLiteMap<CaptureMethod>() {
                                    public CaptureMethod findValueByNumber(int number) {
                                        return CaptureMethod.valueOf(number);
                                    }
                                };

                                /**
                                 * Looks up by index, not wire number: MANUAL has index 0 but
                                 * number 1.
                                 */
                                public final Descriptors.EnumValueDescriptor
                                getValueDescriptor() {
                                    return getDescriptor().getValues().get(index);
                                }
                                public final Descriptors.EnumDescriptor
                                getDescriptorForType() {
                                    return getDescriptor();
                                }
                                /**
                                 * Finds this enum at position 7 in the file descriptor's enum
                                 * list. That position must match the order in which the file
                                 * declares its enums, or the wrong descriptor is returned.
                                 */
                                public static final Descriptors.EnumDescriptor
                                getDescriptor() {
                                    return DeviceRiskProto.getFileDescriptor().getEnumTypes().get(7);
                                }

                                /**
                                 * values() returns a new array copy on every call, so the array is
                                 * cached once here for valueOf(desc).
                                 */
                                private static final CaptureMethod[] VALUES = values();

                                /**
                                 * Converts a reflective value descriptor back to a constant by its
                                 * index; for example, a descriptor at index 1 gives NFC. A
                                 * descriptor from another enum type is rejected first, since its
                                 * index would pick an unrelated constant.
                                 */
                                public static CaptureMethod valueOf(
                                        Descriptors.EnumValueDescriptor desc) {
                                    if (desc.getType() != getDescriptor()) {
                                        throw new IllegalArgumentException(
                                                "EnumValueDescriptor is not for this type.");
                                    }
                                    return VALUES[desc.getIndex()];
                                }

                                private final int index;
                                private final int value;

                                private CaptureMethod(int index, int value) {
                                    this.index = index;
                                    this.value = value;
                                }
                            }

    /**
     * Follows the same pattern as CaptureMethod with two constants numbered 1 and 2; its
     * descriptor sits at position 6 of the file's enum list.
     */
    public enum ApplyChannel
        implements ProtocolMessageEnum {
        XIAOMI(0, 1),
        BANK(1, 2),
        ;

        public static final int XIAOMI_VALUE = 1;
        public static final int BANK_VALUE = 2;


        public final int getNumber() { return value; }

        /**
         * Only 1 and 2 are known here; any other number, including 0, returns null.
         */
        public static ApplyChannel valueOf(int value) {
            switch (value) {
                case 1: return XIAOMI;
                case 2: return BANK;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<ApplyChannel>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static Internal.EnumLiteMap<ApplyChannel>
                internalValueMap =
                new Internal.EnumLiteMap<ApplyChannel>() {
                    public ApplyChannel findValueByNumber(int number) {
                        return ApplyChannel.valueOf(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return DeviceRiskProto.getFileDescriptor().getEnumTypes().get(6);
        }

        private static final ApplyChannel[] VALUES = values();

        public static ApplyChannel valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private ApplyChannel(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Four constants numbered 1 to 4, with the descriptor at position 5; otherwise it behaves the
     * same as CaptureMethod.
     */
    public enum DeviceType
        implements ProtocolMessageEnum {
        PHONE(0, 1),
        PAD(1, 2),
        WATCH(2, 3),
        BAND(3, 4),
        ;

        public static final int PHONE_VALUE = 1;
        public static final int PAD_VALUE = 2;
        public static final int WATCH_VALUE = 3;
        public static final int BAND_VALUE = 4;


        public final int getNumber() { return value; }

        /**
         * For example, 3 gives WATCH, while 0 or 5 give null.
         */
        public static DeviceType valueOf(int value) {
            switch (value) {
                case 1: return PHONE;
                case 2: return PAD;
                case 3: return WATCH;
                case 4: return BAND;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<DeviceType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static Internal.EnumLiteMap<DeviceType>
                internalValueMap =
                new Internal.EnumLiteMap<DeviceType>() {
                    public DeviceType findValueByNumber(int number) {
                        return DeviceType.valueOf(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return DeviceRiskProto.getFileDescriptor().getEnumTypes().get(5);
        }

        private static final DeviceType[] VALUES = values();

        public static DeviceType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private DeviceType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Type of the message's cardIssueChannel field. UP, its first constant, is the value a builder
     * holds while that field is unset; the descriptor sits at position 4.
     */
    public enum CardIssueChannel
        implements ProtocolMessageEnum {
        UP(0, 1),
        CMB(1, 2),
        ;

        public static final int UP_VALUE = 1;
        public static final int CMB_VALUE = 2;


        public final int getNumber() { return value; }

        /**
         * 1 gives UP and 2 gives CMB; anything else returns null.
         */
        public static CardIssueChannel valueOf(int value) {
            switch (value) {
                case 1: return UP;
                case 2: return CMB;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<CardIssueChannel>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static Internal.EnumLiteMap<CardIssueChannel>
                internalValueMap =
                new Internal.EnumLiteMap<CardIssueChannel>() {
                    public CardIssueChannel findValueByNumber(int number) {
                        return CardIssueChannel.valueOf(number);
                    }
                };

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return DeviceRiskProto.getFileDescriptor().getEnumTypes().get(4);
        }

        private static final CardIssueChannel[] VALUES = values();

        public static CardIssueChannel valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private CardIssueChannel(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Static descriptors and field accessor tables for reflection. Of these, only
     * cardIssuerInfoDescriptor2 and cardIssuerInfoAccessorTable are read here, both by
     * CardIssuerInfo.Builder, so they must hold values before its getDescriptorForType or
     * internalGetFieldAccessorTable is called.
     */
    private static Descriptors.Descriptor
            logInfoDescriptor;
    private static Descriptors.Descriptor
            accountInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable
            accountInfoFieldAccessorTable;
    private static GeneratedMessage.FieldAccessorTable
            objectTable;
    private static Descriptors.Descriptor
            appDescriptor;
    private static Descriptors.Descriptor
            accountInfoFieldDescriptor;
    private static Descriptors.Descriptor
            localAppDescriptor;
    private static GeneratedMessage.FieldAccessorTable
            platformFieldAccessorTable;
    private static Descriptors.Descriptor
            cardInfoDescriptor;
    /**
     * Returned as-is by Builder.getDescriptorForType.
     */
    private static Descriptors.Descriptor
            cardIssuerInfoDescriptor2;
    /**
     * Returned by Builder.internalGetFieldAccessorTable after being bound to the message and
     * builder classes on first use.
     */
    private static GeneratedMessage.FieldAccessorTable
            cardIssuerInfoAccessorTable;

}
