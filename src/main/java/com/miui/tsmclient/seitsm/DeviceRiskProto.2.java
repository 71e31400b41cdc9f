/*
 * Holds a protocol buffer message that describes a device's risk profile (device, account, billing
 * and score fields), along with static handles to its descriptors. Messages come from PARSER,
 * through parseFrom or parseDelimitedFrom, or from the builder that newBuilder returns. They are
 * read through per-field getters. Each text field holds either a String or a UTF-8 ByteString, and
 * its two getters convert between the forms on demand and store the converted form back in the
 * field. getSerializedSize adds up the encoded size of each singular field whose bit in bitField0_
 * is set, every element of the two repeated string lists and the unknown fields, then caches the
 * total.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Groups the message class with static descriptor references; the getters only return those static
 * fields, so each yields null until something assigns it.
 */
public final class DeviceRiskProto {
    private static Descriptors.Descriptor deviceRiskInfoDescriptor;
    private static Descriptors.FileDescriptor fileDescriptor;
    private static Descriptors.Descriptor accountInfoDescriptor;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Immutable-style message: state is filled once at construction and then only read, apart from
     * the lazy String/ByteString swaps and the cached size.
     */
    public static final class DeviceRiskInfo extends GeneratedMessage
            implements MessageOrBuilder {
        /**
         * Shared empty message; the static block below fills its fields after this initializer has
         * run, because static initializers execute in textual order.
         */
        private static final DeviceRiskInfo DEFAULT_INSTANCE = new DeviceRiskInfo(true);
        /**
         * Wire field numbers 1 to 23; in getSerializedSize, 17 (riskReasonCode) and 19
         * (fullDeviceNumber) are handled as repeated lists and all the others as singular fields.
         */
        public static final int DEVICETYPE_FIELD_NUMBER = 1;
        public static final int DEVICELANGUAGE_FIELD_NUMBER = 2;
        public static final int DEVICENAME_FIELD_NUMBER = 3;
        public static final int APPLYCHANNEL_FIELD_NUMBER = 4;
        public static final int DEVICELOCATION_FIELD_NUMBER = 5;
        public static final int EXTENSIVEDEVICELOCATION_FIELD_NUMBER = 6;
        public static final int CAPTUREMETHOD_FIELD_NUMBER = 7;
        public static final int ACCOUNTEMAILLIFE_FIELD_NUMBER = 8;
        public static final int CARDHOLDERNAME_FIELD_NUMBER = 9;
        public static final int BILLINGADDRESS_FIELD_NUMBER = 10;
        public static final int BILLINGZIP_FIELD_NUMBER = 11;
        public static final int RISKSCORE_FIELD_NUMBER = 12;
        public static final int RISKSTANDARDVERSION_FIELD_NUMBER = 13;
        public static final int DEVICESCORE_FIELD_NUMBER = 14;
        public static final int ACCOUNTSCORE_FIELD_NUMBER = 15;
        public static final int PHONENUMBERSCORE_FIELD_NUMBER = 16;
        public static final int RISKREASONCODE_FIELD_NUMBER = 17;
        public static final int DEVICENUMBER_FIELD_NUMBER = 18;
        public static final int FULLDEVICENUMBER_FIELD_NUMBER = 19;
        public static final int SOURCEIP_FIELD_NUMBER = 20;
        public static final int DEVICESIMNUMBER_FIELD_NUMBER = 21;
        public static final int ACCOUNTIDHASH_FIELD_NUMBER = 22;
        public static final int DEVICEMODEL_FIELD_NUMBER = 23;
        /**
         * Shared by parseFrom, parseDelimitedFrom and getParserForType; each parse builds a new
         * message through the stream constructor rather than reusing an instance.
         */
        public static Parser<DeviceRiskInfo> PARSER = new AbstractParser<DeviceRiskInfo>() {
            @Override
            public DeviceRiskInfo parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                return new DeviceRiskInfo(stream, lite);
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * Presence bits for the singular fields in field-number order, skipping the repeated
         * fields 17 and 19: 0x1 is field 1 up to 0x8000 for field 16, then 0x10000 is field 18,
         * 0x20000 field 20 and 0x100000 field 23.
         */
        private int bitField0_;
        private DeviceType deviceType_;
        /**
         * Either a String or a ByteString; getDeviceLanguage and getDeviceLanguageBytes replace it
         * with whichever form they produce.
         */
        private Object deviceLanguage_;
        private Object deviceName_;
        private DeviceRiskProto.ApplyChannel applyChannel_;
        private Object deviceLocation_;
        private Object extensiveDeviceLocation_;
        private CaptureMethod captureMethod_;
        private Object accountEmailLife_;
        private Object cardHolderName_;
        private Object billingAddress_;
        private Object billingZip_;
        private int riskScore_;
        private Object riskStandardVersion_;
        private int deviceScore_;
        private int accountScore_;
        private int phoneNumberScore_;
        /**
         * Repeated field 17; it has no presence bit, so an empty list simply contributes nothing
         * to the size.
         */
        private LazyStringList riskReasonCode_;
        private Object deviceNumber_;
        private LazyStringList fullDeviceNumber_;
        private Object sourceIP_;
        private int deviceSIMNumber_;
        private Object accountIDHash_;
        private Object deviceModel_;
        private final UnknownFieldSet unknownFields;
        /**
         * -1 means no cached result has been stored yet.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means the size has not been computed; after the first getSerializedSize call the
         * stored value is returned as is, so field contents must not change afterwards.
         */
        private int memoizedSerializedSize = -1;

        static {
            // Gives the default instance its empty strings, zero scores, empty lists and the enum
            // constants named in initFields, so its getters never return null.
            DEFAULT_INSTANCE.initFields();
        }

        public static DeviceRiskInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return deviceRiskInfoDescriptor;
        }

        /**
         * Assigns every field its default; the lists share LazyStringArrayList.EMPTY rather than
         * each getting a fresh list.
         */
        private void initFields() {
            deviceType_ = DeviceType.PHONE;
            deviceLanguage_ = "";
            deviceName_ = "";
            applyChannel_ = DeviceRiskProto.ApplyChannel.XIAOMI;
            deviceLocation_ = "";
            extensiveDeviceLocation_ = "";
            captureMethod_ = CaptureMethod.MANUAL;
            accountEmailLife_ = "";
            cardHolderName_ = "";
            billingAddress_ = "";
            billingZip_ = "";
            riskScore_ = 0;
            riskStandardVersion_ = "";
            deviceScore_ = 0;
            accountScore_ = 0;
            phoneNumberScore_ = 0;
            riskReasonCode_ = LazyStringArrayList.EMPTY;
            deviceNumber_ = "";
            fullDeviceNumber_ = LazyStringArrayList.EMPTY;
            sourceIP_ = "";
            deviceSIMNumber_ = 0;
            accountIDHash_ = "";
            deviceModel_ = "";
        }

        /**
         * Delegates to the builder's factory; the builder is the way to produce a message with
         * chosen values.
         */
        public static DeviceRiskInfoBuilder newBuilder() {
            return DeviceRiskInfoBuilder.createBuilder();
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can be read one after another from the same stream.
         */
        public static DeviceRiskInfo parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Throws InvalidProtocolBufferException when the bytes are not a well-formed encoding of
         * this message.
         */
        public static DeviceRiskInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Size of repeated field 19; valid indexes for the two element getters below run from 0 to
         * this value minus one.
         */
        public int getFullDeviceNumberCount() {
            return fullDeviceNumber_.size();
        }

        /**
         * An index outside that range throws IndexOutOfBoundsException from the list.
         */
        public String getFullDeviceNumber(int index) {
            return (String) fullDeviceNumber_.get(index);
        }

        /**
         * Returns the element as UTF-8 bytes, which is the form getSerializedSize measures.
         */
        public ByteString getFullDeviceNumberBytes(int index) {
            return fullDeviceNumber_.getByteString(index);
        }

        /**
         * Returns the backing list object itself, not a copy.
         */
        public List<String> getFullDeviceNumberList() {
            return fullDeviceNumber_;
        }

        public int getRiskReasonCodeCount() {
            return riskReasonCode_.size();
        }

        /**
         * Same indexing rule as getFullDeviceNumber, applied to field 17.
         */
        public String getRiskReasonCode(int index) {
            return (String) riskReasonCode_.get(index);
        }

        public ByteString getRiskReasonCodeBytes(int index) {
            return riskReasonCode_.getByteString(index);
        }

        /**
         * Also returns the backing list; getSerializedSize uses its size to count one tag per
         * element.
         */
        public List<String> getRiskReasonCodeList() {
            return riskReasonCode_;
        }

        /**
         * A String is returned directly. A ByteString is decoded as UTF-8, and the decoded text is
         * cached only when the bytes are valid UTF-8.
         */
        public String getBillingAddress() {
            Object ref = billingAddress_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // When the bytes are invalid UTF-8, the field keeps the original ByteString, so later
            // serialization writes the exact received bytes instead of the lossy decoded text;
            // each call then decodes again.
            if (bs.isValidUtf8()) {
                billingAddress_ = s;
            }

            return s;
        }

        /**
         * Encodes a String value as UTF-8 once and stores the ByteString, so getSerializedSize and
         * later writes reuse it; a call to getBillingAddress switches the field back to a String
         * only when the bytes are valid UTF-8.
         */
        public ByteString getBillingAddressBytes() {
            Object ref = billingAddress_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            billingAddress_ = b;
            return b;
        }

        /**
         * Same lazy decode-and-cache rule as getBillingAddress, applied to field 11.
         */
        public String getBillingZip() {
            Object ref = billingZip_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                billingZip_ = s;
            }

            return s;
        }

        public ByteString getBillingZipBytes() {
            Object ref = billingZip_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            billingZip_ = b;
            return b;
        }

        /**
         * Enum fields are stored directly, so no conversion is needed.
         */
        public CaptureMethod getCaptureMethod() {
            return captureMethod_;
        }

        /**
         * Decodes field 8 lazily; invalid UTF-8 leaves the stored bytes untouched.
         */
        public String getAccountEmailLife() {
            Object ref = accountEmailLife_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountEmailLife_ = s;
            }

            return s;
        }

        public ByteString getAccountEmailLifeBytes() {
            Object ref = accountEmailLife_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            accountEmailLife_ = b;
            return b;
        }

        /**
         * Decodes field 9 lazily with the same caching rule.
         */
        public String getCardHolderName() {
            Object ref = cardHolderName_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                cardHolderName_ = s;
            }

            return s;
        }

        public ByteString getCardHolderNameBytes() {
            Object ref = cardHolderName_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            cardHolderName_ = b;
            return b;
        }

        public int getAccountScore() {
            return accountScore_;
        }

        /**
         * Decodes field 2; returns "" on a default message because initFields stores an empty
         * String.
         */
        public String getDeviceLanguage() {
            Object ref = deviceLanguage_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceLanguage_ = s;
            }

            return s;
        }

        public ByteString getDeviceLanguageBytes() {
            Object ref = deviceLanguage_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceLanguage_ = b;
            return b;
        }

        public String getDeviceLocation() {
            Object ref = deviceLocation_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceLocation_ = s;
            }

            return s;
        }

        public ByteString getDeviceLocationBytes() {
            Object ref = deviceLocation_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceLocation_ = b;
            return b;
        }

        /**
         * Decodes field 23, the last field that getSerializedSize counts before the unknown
         * fields.
         */
        public String getDeviceModel() {
            Object ref = deviceModel_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceModel_ = s;
            }

            return s;
        }

        public ByteString getDeviceModelBytes() {
            Object ref = deviceModel_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceModel_ = b;
            return b;
        }

        public String getDeviceName() {
            Object ref = deviceName_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceName_ = s;
            }

            return s;
        }

        public ByteString getDeviceNameBytes() {
            Object ref = deviceName_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceName_ = b;
            return b;
        }

        /**
         * Decodes field 18, whose presence bit is 0x10000 because repeated field 17 takes no bit.
         */
        public String getDeviceNumber() {
            Object ref = deviceNumber_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                deviceNumber_ = s;
            }

            return s;
        }

        /**
         * Note that getSerializedSize calls this getter, so measuring the message can turn a
         * String field into a ByteString.
         */
        public ByteString getDeviceNumberBytes() {
            Object ref = deviceNumber_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            deviceNumber_ = b;
            return b;
        }

        public int getDeviceSIMNumber() {
            return deviceSIMNumber_;
        }

        public int getDeviceScore() {
            return deviceScore_;
        }

        public DeviceType getDeviceType() {
            return deviceType_;
        }

        /**
         * Decodes field 6 with the same lazy rule.
         */
        public String getExtensiveDeviceLocation() {
            Object ref = extensiveDeviceLocation_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                extensiveDeviceLocation_ = s;
            }

            return s;
        }

        public ByteString getExtensiveDeviceLocationBytes() {
            Object ref = extensiveDeviceLocation_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            extensiveDeviceLocation_ = b;
            return b;
        }

        @Override
        public Parser<DeviceRiskInfo> getParserForType() {
            return PARSER;
        }

        public int getPhoneNumberScore() {
            return phoneNumberScore_;
        }

        /**
         * Returns 0 when the field was not set, because initFields uses 0 and the bit check only
         * affects encoding.
         */
        public int getRiskScore() {
            return riskScore_;
        }

        /**
         * Decodes field 13 with the same lazy rule.
         */
        public String getRiskStandardVersion() {
            Object ref = riskStandardVersion_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                riskStandardVersion_ = s;
            }

            return s;
        }

        public ByteString getRiskStandardVersionBytes() {
            Object ref = riskStandardVersion_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            riskStandardVersion_ = b;
            return b;
        }

        @Override
        public int getSerializedSize() {
            // The first call computes the size and later calls return it.
            if (memoizedSerializedSize != -1) return memoizedSerializedSize;

            int size = 0;
            // Tag plus varint value; for example field 1 with enum number 0 takes one tag byte and
            // one value byte, 2 in total.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeEnumSize(1, deviceType_.getNumber());
            }

            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeBytesSize(2, getDeviceLanguageBytes());
            }

            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeBytesSize(3, getDeviceNameBytes());
            }

            // Field 4 is counted only when bit 0x8 is set, even if applyChannel_ differs from its
            // default.
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeEnumSize(4, applyChannel_.getNumber());
            }

            if ((bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeBytesSize(5, getDeviceLocationBytes());
            }

            if ((bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getExtensiveDeviceLocationBytes());
            }

            if ((bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeEnumSize(7, captureMethod_.getNumber());
            }

            if ((bitField0_ & 0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeBytesSize(8, getAccountEmailLifeBytes());
            }

            if ((bitField0_ & 0x00000100) == 0x00000100) {
                size += CodedOutputStream.computeBytesSize(9, getCardHolderNameBytes());
            }

            if ((bitField0_ & 0x00000200) == 0x00000200) {
                size += CodedOutputStream.computeBytesSize(10, getBillingAddressBytes());
            }

            if ((bitField0_ & 0x00000400) == 0x00000400) {
                size += CodedOutputStream.computeBytesSize(11, getBillingZipBytes());
            }

            // int32 values use varints; a negative score is sign-extended and takes 10 bytes,
            // while values 0 to 127 take 1.
            if ((bitField0_ & 0x00000800) == 0x00000800) {
                size += CodedOutputStream.computeInt32Size(12, riskScore_);
            }

            if ((bitField0_ & 0x00001000) == 0x00001000) {
                size += CodedOutputStream.computeBytesSize(13, getRiskStandardVersionBytes());
            }

            if ((bitField0_ & 0x00002000) == 0x00002000) {
                size += CodedOutputStream.computeInt32Size(14, deviceScore_);
            }

            if ((bitField0_ & 0x00004000) == 0x00004000) {
                size += CodedOutputStream.computeInt32Size(15, accountScore_);
            }

            if ((bitField0_ & 0x00008000) == 0x00008000) {
                size += CodedOutputStream.computeInt32Size(16, phoneNumberScore_);
            }

            {
                // Repeated fields have no presence bit; each element adds its length prefix and
                // UTF-8 bytes, so an empty list adds 0.
                int dataSize = 0;
                for (int i = 0; i < riskReasonCode_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(riskReasonCode_.getByteString(i));
                }

                size += dataSize;
                // Fields 17 and 19 with wire type 2 have tags 138 and 154, both above 127, so each
                // tag is a two-byte varint. For example, ["A1","B"] gives 3 + 2 data bytes plus 2
                // * 2 tag bytes, 9 in total.
                size += 2 * getRiskReasonCodeList().size();
            }

            // The bits now lag the field numbers by one: field 18 uses 0x10000 because field 17
            // has no bit.
            if ((bitField0_ & 0x00010000) == 0x00010000) {
                size += CodedOutputStream.computeBytesSize(18, getDeviceNumberBytes());
            }

            {
                // Field 19 is counted like field 17: each element contributes its length-prefixed
                // UTF-8 bytes.
                int dataSize = 0;
                for (int i = 0; i < fullDeviceNumber_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(fullDeviceNumber_.getByteString(i));
                }

                size += dataSize;
                size += 2 * getFullDeviceNumberList().size();
            }

            // After field 19 the lag grows to two, so field 20 uses bit 0x20000.
            if ((bitField0_ & 0x00020000) == 0x00020000) {
                size += CodedOutputStream.computeBytesSize(20, getSourceIPBytes());
            }

            if ((bitField0_ & 0x00040000) == 0x00040000) {
                size += CodedOutputStream.computeInt32Size(21, deviceSIMNumber_);
            }

            // Field 22 uses bit 0x80000.
            if ((bitField0_ & 0x00080000) == 0x00080000) {
                size += CodedOutputStream.computeBytesSize(22, getAccountIDHashBytes());
            }

            if ((bitField0_ & 0x00100000) == 0x00100000) {
                size += CodedOutputStream.computeBytesSize(23, getDeviceModelBytes());
            }

            // Unknown fields read from the wire are counted too, so they are preserved when the
            // message is written back out.
            size += getUnknownFields().getSerializedSize();
            // Cached permanently; later field changes would not update it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes field 22 lazily with the same caching rule as the other text getters.
         */
        public String getAccountIDHash() {
            Object ref = accountIDHash_;
            if (ref instanceof String) return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                accountIDHash_ = s;
            }

            return s;
        }

        /**
         * Called by getSerializedSize when bit 0x80000 is set; it caches the encoded bytes.
         */
        public ByteString getAccountIDHashBytes() {
            Object ref = accountIDHash_;
            if (!(ref instanceof String)) return (ByteString) ref;
            ByteString b = ByteString.copyFromUtf8((String) ref);
            accountIDHash_ = b;
            return b;
        }

        /**
         * Returns the stored enum, which is XIAOMI on a default message per initFields.
         */
        public DeviceRiskProto.ApplyChannel getApplyChannel() {
            return applyChannel_;
        }

    }
}
