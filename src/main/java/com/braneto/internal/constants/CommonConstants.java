/*
 * Central compile-time values for the app: result codes grouped into numeric ranges, string keys
 * for bundles, maps and request fields, relative request paths, and a few timing values. Nothing
 * here calls anything else, and there is no shared mutable state. Three boolean flags are the only
 * values computed at run time; they are fixed from file checks when the class first initializes.
 * The String, int and long values are constant expressions that javac copies into every class that
 * reads them, so changing one means recompiling the callers too, not just this class.
 */
package com.braneto.internal.constants;

import java.io.File;

/**
 * Holds only static members and no methods. Because most fields are inlined constants, reading
 * them does not initialize this class; only the first read of DEBUG, STAGING or TEST runs the
 * static initializer.
 */
public class CommonConstants {

    public static final String PACKAGE_NAME = "com.mipay.wallet";
    /**
     * Decided once, during class initialization, by whether the file exists at that moment.
     * Creating or deleting the file later has no effect until the process restarts and the class
     * is initialized again.
     */
    public static final boolean DEBUG = new File("/data/system/payment_debug").exists();
    /**
     * Checked independently of DEBUG and TEST, so any combination of the three flags can be true
     * at once, including STAGING and TEST together.
     */
    public static final boolean STAGING = new File("/data/system/server_staging").exists();
    public static final boolean TEST = new File("/data/system/server_testing").exists();

    /**
     * The product is computed in int arithmetic as 300000 and only then widened to long. That is
     * fine here, but a larger value such as 30 * 24 * 60 * 60 * 1000 (2592000000) would pass the
     * int maximum before widening, so a value that size needs a long literal.
     */
    public static final long FIVE_MINUTES = 5 * 60 * 1000;
    /**
     * One second, in the same millisecond unit as FIVE_MINUTES, so FIVE_MINUTES equals 300 *
     * SECOND.
     */
    public static final long SECOND = 1000;
    /**
     * Declared as int rather than long like the two values above it, so mixing it with them in
     * arithmetic widens it to long.
     */
    public static final int PROGRESS_DIALOG_DELAY = 500;

    public static final String ASSET_PATH = "file:///android_asset/";
    public static final String SERVICE_NUMBER = "400-000-0000";

    public static final String AD_SHARE_PREFERENCES = "ad";

    /**
     * The five AD_ values below are distinct strings, so they can sit side by side in one
     * key-value store without overwriting each other.
     */
    public static final String AD_SHOW_INTERVAL = "ad_show_interval";
    public static final String AD_LAST_SHOWED = "ad_last_showed";
    public static final String AD_COUNTER_LIMIT = "ad_counter_limit";
    public static final String AD_COUNTER_SHOWED = "ad_counter_ad_showed";
    public static final String AD_COUNTER_EXPIRE_TIME_STAMP = "ad_counter_expire_time_stamp";

    // result codes and their ranges
    public interface Mgc {
        /**
         * Interface fields are implicitly public, static and final, so every code here is a public
         * compile-time constant even though it omits the public modifier.
         */
        static final int SUCCESS = 200;

        // 300000000 - 399999999: throttling errors
        static final int BUSINESS_THROTTING_ERROR_START = 300000000;
        /**
         * The nine-digit business ranges never overlap the seven-digit ranges, because 3999999 is
         * below 100000000, so any code falls in at most one range.
         */
        static final int BUSINESS_THROTTING_ERROR_END = 399999999;

        /**
         * Each seven-digit category runs from START to START plus 999999, covering every
         * seven-digit code with that leading digit. For example, 3000004 lies inside 3000000 to
         * 3999999.
         */
        static final int THROTTING_ERROR_START = 3000000;
        static final int THROTTING_VISITS_TOO_FREQUENT = 3000001;
        static final int THROTTING_NEED_SMS_CAPTCHA = 3000002;
        static final int THROTTING_NEED_CVV2 = 3000003;
        static final int THROTTING_NEED_PAYPASS = 3000004;
        static final int THROTTING_FINGERPRINT_CHANGED = 3000005;
        static final int THROTTING_NEED_EXTRA_INFO = 3000006;
        static final int THROTTING_ERROR_END = 3999999;

        // 200000000 - 299999999: user errors
        static final int BUSINESS_USER_ERROR_START = 200000000;
        static final int BUSINESS_USER_ERROR_END   = 299999999;

        /**
         * The user range is split into blocks by the third and fourth digits: 2000xxx, 2010xxx,
         * 2020xxx, 2030xxx and 2040xxx. The blocks are grouped by value, not by where the
         * constants are declared.
         */
        static final int USER_ERROR_START = 2000000;
        static final int USER_ACCOUNT_FROZEN_ERROR = 2000001;
        static final int USER_INVALID_CALL_ERROR = 2000002;
        static final int USER_SERVICE_TOKEN_EXPIRED = 2000003;
        static final int USER_PROCESS_EXPIRED = 2000004;
        static final int USER_ADVICE_UPDATE_VERSION = 2000005;
        static final int USER_MUST_UPDATE_VERSION = 2000006;

        static final int USER_ORDER_INFO_ERROR = 2010001;
        static final int USER_CAPTCHA_VALIDATE_ERROR = 2010002;
        static final int USER_PAYPASS_VALIDATE_ERROR = 2010003;
        static final int USER_ORDER_ID_ERROR = 2010004;
        static final int USER_ACCOUNT_INFO_ERROR = 2010005;
        static final int USER_TRADE_ID_ERROR = 2010006;
        static final int USER_LOGIN_PASS_VALIDATE_ERROR = 2010007;
        /**
         * freeze user to pay today
         */
        static final int USER_PAYPASS_FROZE_PAY_TODAY = 2010008;
        /**
         * freeze user to pay forever
         */
        static final int USER_PAYPASS_FROZE_PAY_FOREVER = 2010009;
        /**
         * the identity is already bind to other user's account
         */
        static final int USER_IDENTITY_OTHER_USE_ERROR = 2010010;

        static final int USER_NOT_VERIFIED_ERROR = 2010017;
        static final int USER_BIND_IDENTITY_ERROR = 2010018;

        /**
         * Values here are not in declaration order, and some numbers in the 2010xxx block are not
         * assigned in this interface (2010011 to 2010015, 2010019, 2010024 to 2010026). Java
         * accepts two constants with the same int value, so a new code must be checked by hand
         * against existing ones to stay unique.
         */
        static final int USER_NEED_IDENTITY_VERIFY_ERROR = 2010021;
        static final int USER_IDENTITY_NOT_MATCH_ERROR = 2010020;
        static final int USER_IDENTITY_NEED_REVIEW = 2010022;
        static final int USER_IDENTITY_VERIFY_FAILED = 2010023;
        static final int USER_RMS_BIND_IDENTITY_ERROR = 2010027;

        /**
         * Declaration order has no effect on range membership. Every user code declared after this
         * line, for example 2020001 or 2040004, still lies between USER_ERROR_START and
         * USER_ERROR_END.
         */
        static final int USER_ERROR_END = 2999999;

        /** 银行卡信息有问题 */
        static final int USER_BANKCARD_INFO_ERROR = 2020001;
        /** 银行卡状态有问题 */
        static final int USER_BANKCARD_STATUS_ERROR = 2020002;
        /** 暂不支持该银行卡 */
        static final int USER_BANKCARD_UNSUPPORT_ERROR = 2020003;
        /** 该银行卡已绑定 */
        static final int USER_BANKCARD_HAS_BINDED_ERROR = 2020004;
        /** 不能添加该类型的卡 */
        static final int USER_BANKCARD_BIND_ONLY_PAY_ERROR = 2020005;
        /** 需要先开通银联信用卡 */
        static final int USER_BANKCARD_NEED_OPEN_CARD_IN_CHINA_UNION_PAY = 2020006;
        /** 暂不支持该信用卡 */
        static final int USER_BANKCARD_CREDIT_UNSUPPORT_ERROR = 2020007;
        /** 该银行卡不能被解绑 */
        static final int USER_BANKCARD_CAN_NOT_UNBIND_ERROR = 2020010;

        /**
         * The 2030xxx block, next to the 2020xxx block above and the 2040xxx block below.
         */
        static final int USER_TRADE_EXPIRED = 2030001;
        static final int USER_TRADE_HAS_PAID = 2030002;
        static final int USER_TRADE_CANCEL = 2030003;
        /**
         * The value 2010016 belongs to the 2010xxx block by number, whatever its position among
         * these declarations.
         */
        static final int USER_TRADE_PAYUSER_ERROR = 2010016;

        // 转账
        /** 自己给自己转账 */
        static final int USER_TRANSFER_ONESELF = 2040001;
        /** 未认证用户转账 */
        static final int USER_TRANSFER_NOT_VERIFIED_ERROR = 2040002;
        /** 被转账用户账户冻结 */
        static final int USER_TRANSFER_ACCOUNT_FROZEN_ERROR = 2040003;
        /** 转账用户不存在 */
        static final int USER_TRANSFER_USER_NOT_EXIST = 2040004;

        // 100000000 - 199999999: system errors
        static final int BUSINESS_SYSTEM_ERROR_START = 100000000;
        static final int BUSINESS_SYSTEM_ERROR_END = 199999999;

        /**
         * The system range uses the same block layout as the user range: 1000xxx, 1010xxx,
         * 1020xxx, 1030xxx and 1040xxx.
         */
        static final int SYSTEM_ERROR_START = 1000000;
        static final int SYSTEM_DEFAULT_ERROR = 1000001;
        static final int SYSTEM_REDIS_ERROR = 1000002;
        static final int SYSTEM_NETWORK_ERROR = 1000003;
        static final int SYSTEM_DB_ERROR = 1000004;
        static final int SYSTEM_CAPTCHA_SEND_ERROR = 1000005;
        static final int SYSTEM_PROCESS_ID_EMPTY = 1000006;
        static final int SYSTEM_PROCESS_ERROR = 1000007;

        static final int SYSTEM_USER_QUERY_ERROR = 1010001;
        static final int SYSTEM_PAYPASS_NOT_SETTED = 1010002;
        static final int SYSTEM_PAYPASS_HAS_SETTED = 1010003;
        static final int SYSTEM_PAYPASS_SET_ERROR = 1010004;
        static final int SYSTEM_PAYPASS_VALIDATE_ERROR = 1010005;
        static final int SYSTEM_PAYPASS_QUERY_ERROR = 1010006;
        static final int SYSTEM_CAPTCHA_VALIDATE_ERROR = 1010007;


        static final int SYSTEM_BANKCARD_NO_ERROR = 1020001;
        static final int SYSTEM_BANKCARD_INFO_ERROR = 1020002;
        static final int SYSTEM_BANKCARD_BIND_ERROR = 1020003;
        static final int SYSTEM_BANKCARD_QUERY_ERROR = 1020004;
        static final int SYSTEM_BANKCARD_UNBIND_ERROR = 1020005;

        /**
         * Shares the 1030xxx block with the four codes that follow, so a test on the block alone
         * cannot tell this code from them.
         */
        static final int SYSTEM_ACCOUNT_QUERY_ERROR = 1030001;

        static final int SYSTEM_TRADE_CREATE_ERROR = 1030002;
        static final int SYSTEM_TRADE_SAVE_ERROR = 1030003;
        static final int SYSTEM_TRADE_PAY_ERROR = 1030004;
        static final int SYSTEM_TRADE_QUERY_ERROR = 1030005;

        static final int SYSTEM_GATE_TRADE_CREATE_ERROR = 1040001;
        static final int SYSTEM_GATE_TRADE_PAY_ERROR = 1040002;
        static final int SYSTEM_ERROR_END = 1999999;

        /**
         * Both SUCCESS (200) and this value (201) are far below 1000000, so no range test in this
         * interface classifies either of them.
         */
        static final int DEFAULT_ERROR = 201;
    }

    public static final String KEY_INTENT_URI = "intentUri";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_URL = "url";
    public static final String KEY_ENTRY = "entry";
    public static final String KEY_NEED_LOGIN = "needLogin";
    public static final String KEY_META = "meta";
    public static final String KEY_NAME = "name";
    public static final String KEY_SMS_TEMPLATE = "smsTemplate";

    public static final String KEY_MI_REF_DEFAULT = "wallet";
    public static final String KEY_MI_REF = "miref";

    public static final String KEY_ID = "id";
    public static final String KEY_COUNT = "count";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PAGE_NO = "pageNo";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_DATA = "data";
    /**
     * Same string as KEY_ANALYTICS_SESSION. If both are written into one map or bundle, they
     * address the same entry.
     */
    public static final String KEY_SESSION = "session";

    public static final String KEY_SETTING_FRAGMENT = "settingFragment";
    public static final String KEY_SETTING_FRAGMENT_TITLE = "settingFragmentTitle";

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_RESULT = "result";
    public static final String KEY_PAY_RESULT_DESC = "payResultDesc";

    /**
     * Starts with the same text as PACKAGE_NAME but is written out in full rather than built from
     * it, so a change to one does not carry over to the other.
     */
    public static final String KEY_HYBRID_ACTION = "com.mipay.wallet.MIPAY_HYBRID";

    public static final String KEY_FRAGMENT = "fragment";
    public static final String KEY_FRAGMENT_ARGUMENTS = "fragmentArguments";
    public static final String KEY_FRAGMENT_TITLE = "fragmentTitle";
    public static final String KEY_FRAGMENT_FLAG = "fragmentFlag";
    public static final String KEY_FRAGMENT_REQUEST_CODE = "fragmentRequestCode";
    public static final String KEY_FRAGMENT_RESULT_WHO = "fragmentResultWho";
    public static final String KEY_FRAGMENT_RESULT = "fragmentResult";

    public static final String KEY_TARGET_MD5 = "targetMd5";
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_DEST_FILE_PATH = "destFilePath";
    public static final String KEY_FILE_URL = "fileUrl";
    public static final String KEY_RETURN_URL = "returnUrl";

    public static final String KEY_PACKAGE_NAME = "packageName";

    /**
     * Same value "mac" as KEY_ANALYTICS_MAC, so the two collide if they share a container.
     */
    public static final String KEY_ADDRESS_MAC = "mac";
    public static final String KEY_ADDRESS_IP = "ip";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_SUB_SUMMARY = "subSummary";
    /**
     * Same value as KEY_ANALYTICS_USERID.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_FILE_MD5 = "fileMd5";

    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_CURRENT_VERSION = "currentVersion";
    /**
     * Same value as KEY_ANALYTICS_VERSION, but different from KEY_CURRENT_VERSION just above.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_CAN_CANCEL = "canCancel";
    /**
     * all process start with this number
     */
    public static final String KEY_PROGRESS_START = "progressStart";

    /**
     * the unique progress flag
     */
    public static final String KEY_PROCESS_ID = "processId";

    /**
     * the progress flag of process parent into child process
     */
    public static final String KEY_PARENT_PROCESS_ID = "parentProcessId";

    // in what way to run this process
    public static final String KEY_PROCESS_TYPE = "processType";

    public static final String KEY_ANNOUNCEMENT = "announcement";

    // jump back logic
    public static final String FLAG_JUMP_BACK_POINT = "jumpbackpoint";

    public static final String KEY_PUB_KEY = "pubKey";

    public static final String KEY_ERR_THROWABLE = "errThrowable";
    public static final String KEY_ERR_ID = "errId";
    /**
     * Differs from KEY_EID_ERR_CODE only by letter case ("errcode" versus "errCode"). String keys
     * are case-sensitive, so these are two separate entries.
     */
    public static final String KEY_ERR_CODE = "errcode";
    public static final String KEY_ERR_DESC = "errDesc";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_EID_ERR_CODE = "errCode";

    /**
     * 日志上报相关字段
     */
    public static final String KEY_ANALYTICS_CATEGORY_COMMON = "common";

    /**
     * Values are short camelCase wire names that any receiving side has to match exactly.
     */
    public static final String KEY_ANALYTICS_ANDROID_ID = "androidId";
    public static final String KEY_ANALYTICS_IMEI = "imei";
    public static final String KEY_ANALYTICS_SMALL_DEVICE_ID = "smallDeviceId";
    public static final String KEY_ANALYTICS_MAC = "mac";
    public static final String KEY_ANALYTICS_PACKAGE = "package";
    /**
     * This key and the next use two-letter values rather than the words in their names. A lookup
     * by "country" or "language" will not find them.
     */
    public static final String KEY_ANALYTICS_COUNTRY = "co";
    public static final String KEY_ANALYTICS_LANGUAGE = "la";
    public static final String KEY_ANALYTICS_BRAND = "brand";
    public static final String KEY_ANALYTICS_OS = "os";
    public static final String KEY_ANALYTICS_PLATFORM = "platform";
    public static final String KEY_ANALYTICS_VERSION = "version";
    public static final String KEY_ANALYTICS_BOOT_TIME = "bootTime";
    public static final String KEY_ANALYTICS_IMSI = "imsi";
    public static final String KEY_ANALYTICS_ICCID = "iccid";
    public static final String KEY_ANALYTICS_LOCATION = "location";
    public static final String KEY_ANALYTICS_CELL_LOCATION = "cellLocation";
    public static final String KEY_ANALYTICS_SESSION = "session";
    public static final String KEY_ANALYTICS_USERID = "userId";

    public static final String KEY_ANALYTICS_PHONE_TYPE = "phoneType";
    public static final String KEY_ANALYTICS_NETWORK_TYPE = "networkType";
    public static final String KEY_ANALYTICS_NETWORK_OPERATOR = "networkOperator";
    public static final String KEY_ANALYTICS_NETWORK_OPERATOR_NAME = "networkOperatorName";
    public static final String KEY_ANALYTICS_NETWORK_METER = "networkMeter";
    public static final String KEY_ANALYTICS_PHONE_NUMBER = "phoneNumber";

    public static final String KEY_ANALYTICS_SENSOR_LIST = "sensorList";
    public static final String KEY_ANALYTICS_WIFI_SSID = "wifiSSID";
    public static final String KEY_ANALYTICS_WIFI_BSSID = "wifiBSSID";
    public static final String KEY_ANALYTICS_WIFI_GATEWAY = "wifiGateway";
    public static final String KEY_ANALYTICS_ELAPSED_REALTIME = "elapsedRealtime";
    public static final String KEY_ANALYTICS_VERSION_CODE = "versionCode";

    public static final String KEY_ANALYTICS_MODEL = "model";
    public static final String KEY_ANALYTICS_MANUFACTURER = "manufacturer";
    public static final String KEY_ANALYTICS_DEVICE = "device";
    public static final String KEY_ANALYTICS_PRODUCT = "product";

    public static final String KEY_ANALYTICS_SDK = "sdk";
    public static final String KEY_ANALYTICS_DEVICE_SOFTWARE_VERSION = "deviceSoftwareVersion";
    public static final String KEY_ANALYTICS_MIUI_VERSION = "miuiVersion";
    public static final String KEY_ANALYTICS_MIUI_UI_VERSION = "miuiUiVersion";
    public static final String KEY_ANALYTICS_MIUI_UI_VERSION_CODE = "miuiUiVersionCode";
    public static final String KEY_ANALYTICS_ROM_CHANNEL = "romChannel";
    public static final String KEY_ANALYTICS_DISPLAY_RESOLUTION = "displayResolution";
    public static final String KEY_ANALYTICS_DISPLAY_DENSITY = "displayDensity";
    public static final String KEY_ANALYTICS_APK_SIGN = "apkSign";
    public static final String KEY_ANALYTICS_APK_CHANNEL = "apkChannel";
    public static final String KEY_ANALYTICS_UUID = "uuid";
    public static final String KEY_ANALYTICS_HARDWARE = "hardware";
    public static final String KEY_ANALYTICS_BUILD_DISLAY = "buildDisplay";
    public static final String KEY_ANALYTICS_BUILD_TAGS = "buildTags";
    public static final String KEY_ANALYTICS_BUILD_TYPE = "buildType";
    public static final String KEY_ANALYTICS_BUILD_HOST = "buildHost";
    public static final String KEY_ANALYTICS_SCREEN_SIZE = "screenSize";
    public static final String KEY_ANALYTICS_TOTAL_STORAGE = "totalStorage";
    public static final String KEY_ANALYTICS_OAID = "oaid";

    public static final String KEY_ANALYTICS_CARRIER = "carrier";
    public static final String KEY_ANALYTICS_COUNTRY_ISO = "countryIso";
    public static final String KEY_ANALYTICS_SIM_OPERATOR_NAME = "simOperatorName";
    public static final String KEY_ANALYTICS_SIM_COUNTRY_ISO = "simCountryIso";

    public static final String KEY_ANALYTICS_UP_TIME = "upTime";
    public static final String KEY_ANALYTICS_BLUETOOTH_MAC = "bluetoothMac";
    // device specific information
    public static final String KEY_ANALYTICS_DEVICE_CONFIG = "deviceConfig";
    /**
     * The four CPU keys are separate strings from KEY_ANALYTICS_HARDWARE, so hardware details
     * reported under both keys land in different entries.
     */
    public static final String KEY_ANALYTICS_CPU_TYPE = "cpuType";
    public static final String KEY_ANALYTICS_CPU_HARDWARE = "cpuHardware";
    public static final String KEY_ANALYTICS_CPU_SPEED = "cpuSpeed";
    public static final String KEY_ANALYTICS_CPU_SERIAL = "cpuSerial";


    /**
     * Distinct from KEY_ANALYTICS_DEVICE_SOFTWARE_VERSION and KEY_ANALYTICS_SDK, so each
     * version-related value has its own entry.
     */
    public static final String KEY_ANALYTICS_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_ANALYTICS_SYSTEM_RELEASE = "systemRelease";
    public static final String KEY_ANALYTICS_XIAOMI_DEVICE_TOKEN = "xiaomiDeviceToken";
    /**
     * 代表一个新的调用链
     */
    public static final String KEY_JUMP_BACK_CONTINUE = "jumpBackContinue";
    /**
     * 逐层返回后最终实际的跳转目标
     */
    public static final String KEY_JUMP_BACK_RESULT = "jumpBackResult";

    /**
     * 网络接口路径
     */
    public static final String URL_PATH_DEVICE = "api/device";

    /**
     * A relative path with no host and no leading slash, like URL_PATH_DEVICE. The base it is
     * joined to has to supply the separator.
     */
    public static final String URL_PATH_GET_SMS_TEMPLATE = "creditCard/api/bill/getSmsTemplate";

    /**
     * request flags
     */
    public static final String NET_SERVICE_FLAG_UPLOAD = "upload";
    /**
     * Flags are plain lowercase strings compared by value. Each one differs from the others, so
     * they can be told apart reliably.
     */
    public static final String NET_SERVICE_FLAG_FILE_DOWNLOAD = "file_download";
    /**
     * The value holds a word that the constant's name does not, so any match should use this
     * constant rather than a string rebuilt from the name.
     */
    public static final String NET_SERVICE_FLAG_NEW_SMS_DOWNLOAD = "new_sms_understand_download";
    /**
     * Like the other flags, this is only a string; this class gives it no further meaning.
     */
    public static final String NET_SERVICE_FLAG_NULL_URL_PATH = "null_url_path";

    /**
     * A second package name, separate from PACKAGE_NAME, for referring to another installed
     * application rather than this one.
     */
    public static final String MARKET_PACKAGE_NAME = "com.xiaomi.market";
}
