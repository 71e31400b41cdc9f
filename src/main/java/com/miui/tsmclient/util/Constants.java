/*
 * Central holder of shared string keys, intent actions, URIs and numeric codes, all public static
 * final so that compile-time constants are inlined into callers. Private constructors on the outer
 * class and on each nested holder class block instantiation, leaving only static access.
 * TrafficType is the only part with behaviour: it maps a two-digit trade code to an enum constant
 * and resolves a display string by resource name at call time through ResourceUtils, which needs a
 * Context. NfcEEStatus groups int status codes, and Permission groups permission name strings.
 */
package com.miui.tsmclient.util;

import android.content.Context;

import app.tsm.util.ResourceUtils;

public class Constants {
    public static final String PACKAGE_NAME_TSMCLIENT = "com.miui.tsmclient";
    public static final String PACKAGE_NAME_NEXTPAY = "com.miui.nextpay";
    public static final String PACKAGE_NAME_WALLET = "com.mipay.wallet";
    public static final String PACKAGE_NAME_UNIONPAY = "com.unionpay.tsmservice.mi";

    public static final String URI_SCHEME = "https";
    /**
     * Both operands are literals, so the whole concatenation is a compile-time constant; changing
     * URI_SCHEME changes this host URI too.
     */
    public static final String URI_TSMCLIENT = URI_SCHEME + "://" + "client.vendor.example";

    public static final String PREFIX_VAID = "vaid_";

    public static final String MIPAY_WALLET_HOME_PAGE = "com.mipay.wallet.ui.MipayEntryActivity";
    public static final String MIPAY_WALLET_HOME_PAGE_ACTION = "com.xiaomi.action.VIEW_MIPAY_WALLET";

    public static final String URI_AUTHORITY_MIPAY = "app.wallet.example";
    /**
     * Both wallet URIs are built from URI_SCHEME and URI_AUTHORITY_MIPAY and differ only in their
     * query strings, so editing either shared part moves both together.
     */
    public static final String URI_WALLET_HOME = URI_SCHEME + "://" + URI_AUTHORITY_MIPAY + "?id=mipay.home";
    public static final String MIPAY_WALLET_BANK_CARD_LIST_ACTION =
            URI_SCHEME + "://" + URI_AUTHORITY_MIPAY + "?id=mipay.bankCardList&miref=tsm";

    /**
     * Written as a full literal, so it does not follow URI_SCHEME; changing the shared scheme
     * leaves this address untouched.
     */
    public static final String MIPAY_USER_TERMS =
            "http://cdn.vendor.example/bankCard/protocol/privacy_protocol.html";

    /**
     * Uses its own tsmclient scheme with type and action query parameters rather than URI_SCHEME.
     */
    public static final String MIPAY_BANK_CARD_LIST_ACTION = "tsmclient://card?type=BANKCARD&action=mipay_list";

    public static final int UNIONPAY_SUPPORT_TRADING_RECORD_VERSION = 18;

    public static final String KEY_PACKAGE_NAME = "pkgName";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_INTENT_URI = "intentUri";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_CHANNEL_TSM = "tsmclient";
    public static final String KEY_INTENT = "key_intent";
    public static final String KEY_INTENT_FROM = "key_intent_from";

    public static final String KEY_TYPE = "type";
    public static final String KEY_DEVICE_MODEL = "deviceModel";
    public static final String KEY_CPU_MODEL = "cpuModel";
    // These two key value will both be placed in a bundle
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_RESPONSE = "key_response";

    // request create wallet key
    public static final String KEY_TZID = "tzId";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_KEY_ALG = "keyAlg";
    public static final String KEY_PKX = "pkX";
    public static final String KEY_PKY = "pkY";

    public static final String KEY_FEATURE_TRANSFER = "feature_transfer";

    public static final String EXTRA_CARD_INFO = "card_info";
    public static final String KET_ERROR_CODE = "error_code";
    public static final String KET_ERROR_DESC = "error_desc";

    public static final String EXTRA_AUTHENTICATION_CODE = "authentication_code";
    public static final String EXTRA_RECHARGE_AMOUNT = "recharge_amount";
    public static final String EXTRA_APPLY_REFUND_AMOUNT = "apply_refund_amount";
    public static final String EXTRA_RETURN_CARD_AUTO_RETURN = "return_card_auto_return";

    public static final String RETURN_SOURCE_TYPE_RETURN_CARD = "RETURN";

    public static final String RETURN_SOURCE_TYPE_MOVE_CARD_RETURN_CARD = "RETURN_ON_SHIFT";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    /**
     * Action codes 1, 2 and 3 must stay distinct so that a reader of the int can tell issue,
     * recharge and remove apart.
     */
    public static final int PARAM_ACTION_TYPE_ISSUE = 1;
    public static final int PARAM_ACTION_TYPE_RECHARGE = 2;
    public static final int PARAM_ACTION_TYPE_REMOVE = 3;

    public static final String EXTRA_FROM_COMMUNITY_APPLY = "from_community_apply";
    public static final String EXTRA_BUSINESS_ID = "business_id";
    public static final String EXTRA_VERSION_CONTROL_ID = "version_control_id";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_SOURCE_CHANNEL = "extra_source_channel";
    public static final String EXTRA_CALLER_PACKAGE_NAME = "callerPackageName";

    public static final String EXTRA_MIFARE_DOOR_CARD_ISSUER_TOKEN =
            "extra_mifare_door_card_issuer_token";

    public static final String ACTION_FINISH = "com.xiaomi.tsmclient.action.FINISH";

    public static final String NEXTPAY_WEBVIEW_EXTRA_URL = "com.miui.nextpay.webView.extra.URL";

    public static final String INTENT_ACTION_NFC_SETTINGS = "android.settings.NFC_SETTINGS";

    public static final String SETTINGS_PACKAGE = "com.android.settings";

    public static final String SETTINGS_FINGERPRINT_CLASS_NAME = "com.android.settings.NewFingerprintActivity";

    public static final String ACTION_UPDATE_CARD_INFO = "com.xiaomi.tsmclient.action.UPDATE_CARD_INFO";

    public static final String ACTION_UPDATE_CARD_LIST = "com.xiaomi.tsmclient.action.UPDATE_CARD_LIST";

    public static final String ENTRY_TYPE_APP = "APP";
    public static final String ENTRY_TYPE_WEB = "WEB";
    public static final String NO_APDU = "no_apdu";

    public static final String EXTRA_DOOR_CARD_BUSINESS_ID = "door_card_business_id";
    public static final String EXTRA_DOOR_CARD_PRODUCT_ID = "extra_door_card_product_id";

    /**
     * Private so that no instance can be created; every member of the class is static.
     */
    private Constants() {}

    /**
     * Holds only permission name strings and cannot be instantiated.
     */
    public static class Permission {
        public static final String TSM_GROUP = "com.miui.tsmclient.permission.TSM_GROUP";
        public static final String HCI_EVENT = "com.miui.nfc.permission.HCI_EVENT";

        private Permission() {}
    }

    /**
     * Each constant pairs a two-digit trade code, from "00" to "09" with no repeats, with the name
     * of a string resource. The code is what getTrafficType matches against, so two constants must
     * never share a code, or the one declared later could never be returned.
     */
    public enum TrafficType {
        TRAFFIC_UNKNOWN("00", "trade_type_unknown"),
        SUBWAY("01", "trade_type_subway"),
        BUS("02", "trade_type_bus"),
        TRAIN("03", "trade_type_train"),
        MAGLEV("04", "trade_type_maglev"),
        LIGHT_RAIL("05", "trade_type_light_trail"),
        TAXI("06", "trade_type_taxi"),
        FERRYBOAT("07", "trade_type_ferry"),
        BRT("08", "trade_type_brt"),
        CONVENIENCE_STORE("09","trade_type_convenience_store");

        private String mType;
        /**
         * This is a resource name, not an int id; it is looked up by name only when getTypeDesc
         * runs, so a renamed resource shows up at run time, not at compile time.
         */
        private String mTypeDescResId;

        TrafficType(String type, String typeDescResId) {
            mType = type;
            mTypeDescResId = typeDescResId;
        }

        /**
         * Linear scan over values() in declaration order. The comparison is called on the stored
         * code, so a null argument does not throw and falls through to TRAFFIC_UNKNOWN. Matching
         * is exact string equality: "02" returns BUS, but "2" or "10" returns TRAFFIC_UNKNOWN.
         */
        public static TrafficType getTrafficType(String type) {
            for (TrafficType trafficType : TrafficType.values()) {
                if (trafficType.mType.equals(type)) {
                    return trafficType;
                }
            }
            return TRAFFIC_UNKNOWN;
        }

        public String getType() {
            return mType;
        }

        /**
         * Resolves the stored resource name through ResourceUtils on every call, so it needs a
         * Context each time and caches nothing.
         */
        public String getTypeDesc(Context context) {
            return ResourceUtils.getStringByName(context, mTypeDescResId);
        }
    }

    /**
     * Direction codes share the two-digit string form of TrafficType codes; "00" here is a
     * separate namespace from TRAFFIC_UNKNOWN's "00", so the two sets must not be mixed when
     * decoding.
     */
    public static final String INBOUNT = "00";
    public static final String OUTBOUUND = "01";
    public static final String ONEWAY = "02";
    public static final String GET_ON = "03";
    public static final String GET_OFF = "04";

    public static final String KEY_PAY_TYPE = "key_pay_type";
    public static final String KEY_PAY_ENTRY_STRING = "key_pay_entry_string";
    public static final String KEY_PAY_AMOUNT = "key_pay_amount";
    public static final String KEY_PAY_TITLE = "key_pay_title";
    public static final String KEY_CASHIER_LIST = "key_cashier_list";
    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_SP_TOKEN = "extra_sp_token";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";
    public static final String EXTRA_RESULT = "result";

    public static final String ACTION_PAY_TOOL = "com.miui.tsmclient.action.PAY_TOOL";

    public static final String ACTION_REQUEST_INAPP_TRANSACTION = "com.miui.tsmclient.action.REQUEST_INAPP_TRANSACTION";

    public static final String ACTION_REQUEST_PIN = "com.miui.tsmclient.action.REQUEST_PIN";

    public static final String ACTION_ENTRY_NEXTPAY_COMMUNITY_CARD_APPLY = "com.miui.nextpay.intent.action.COMMUNITY_CARD_APPLY";
    public static final String ACTION_ENTRY_NEXTPAY_WEBVIEW = "com.miui.nextpay.intent.action.WEBVIEW";
    public static final String ACTION_ENTRY_NEXTPAY_HYBRID = "com.miui.nextpay.intent.action.HYBRID";

    public static final String EXTRAS_KEY_WITHDRAW = "extras_key_withdraw";

    public static final String ACTION_CACHE_CARD_ART = "com.miui.tsmclient.action.CACHE_CARD_ART";

    public static final String ACTION_QUERY_CARDS = "com.miui.tsmclient.action.QUERY_CARDS";
    public static final String ACTION_CLEAR_CARDS = "com.miui.tsmclient.action.CLEAR_CARDS";

    public static final String KEY_EXTRA = "extras";
    public static final String KEY_ENTRY = "entry";

    public static final String NEXTPAY_EXTRA_KEY_LOCK_DEFAULT_TITLE = "lock_default_title";
    public static final String NEXTPAY_EXTRA_KEY_DEFAULT_TITLE = "default_title";
    public static final String EXTRA_ACCOUNT_CARDS_TYPE = "account_cards_type";
    public static final String EXTRA_VALUE_ACCOUNT_TRANSIT_CARDS = "account_transit_cards";

    public static final String EXTRA_SEARCH_LOCATION = "extra_search_location";
    public static final String EXTRA_PRE_LOAD = "pre_load";

    public static final String ACTION_NOTIFY_PAY_RESULT = "com.miui.tsmclient.action.NOTIFY_PAY_RESULT";
    // load cache to show immediately on activity
    public static final String EXTRA_LOADING_CACHE_ON_ACTIVITY = "loading_cache_on_activity";
    public static final String EXTRA_OUT_OPERATION = "out_operation";

    // The event source is provided in onReceiverEvents. Distinguish different
    // events by the same event ID.
    public static final String KEY_EVENT_SOURCE = "event_source";
    // used to distinguish business type at cashier
    public static final String KEY_BUSINESS_TYPE = "key_business_type";
    // used to distinguish event source type from some event callbacks
    public static final String KEY_EVENT_SOURCE_TYPE = "event_source_type";

    public static final String EVENT_SOURCE_KEY_DOUBLE_CLICK = "key_double_click";

    public static final String EVENT_SOURCE_KEY_RF_ON = "key_rf_on";
    public static final String KET_SWITCH_PAGE_DATA = "switch_page_data";
    public static final String KEY_UPGRADE_FLAG = "key_upgrade_flag";
    public static final String KEY_UPGRADE_FRONT_CONFIG_JSON = "key_upgrade_config_json";
    public static final String KEY_ORDER_ID = "order_id";

    /**
     * A fixed notification id; posting again with the same id through the platform's
     * NotificationManager replaces the earlier notification instead of adding a second one.
     */
    public static final int SERVICE_NOTIFICATION_ID = 1001;

    public static final String KEY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";

    public static final String KEY_ENCRYPT_CARDINFO = "key_encrypt_card_info";

    // 触发交通卡余额提醒查询的时间偏移
    public static final long TIME_OFFSET = 3 * 60 * 60 * 1000L;

    // 交通卡余额提醒阈值，当清分预测值少于该值时应当激活提醒
    public static final int TRANS_CARD_BALANCE_NOTIFICATION_QUOTA = 700;

    /**
     * Inclusive-looking bounds 1 and 100; the lower limit must stay below the upper one, or no
     * value can fall between them.
     */
    public static final int BALANCE_THRESHOLD_LOWER_LIMIT = 1;

    public static final int BALANCE_THRESHOLD_UPPER_LIMIT = 100;

    // 消费预测各字符意义
    public static final String CONSUMPTION_UNKNOWN = "FF";

    public static final String QUICK_ENROLL_CARD_FLAG = "01";

    /**
     * Status codes: -1 for an unknown error, 0 for the normal state, and distinct positive values
     * 1 to 3 for each blocking condition.
     */
    public static class NfcEEStatus {
        public static final int NFC_EE_ERROR_UNKNOWN = -1;
        public static final int NFC_EE_NORMAL = 0;
        public static final int NFC_DISABLED = 1;
        public static final int SE_RESTRICTED = 2;
        public static final int ESE_ROUTE_DISABLED = 3;

        private NfcEEStatus() {}
    }

    public static final String EXTRA_MIFARE_TYPE = "extra_mifare_type";

    public static final String EXTRA_MIFARE_CPU_CARD_APPLY_CHANNEL = "extra_mifare_cpu_card_apply_channel";

    public static final String EXTRA_MIFARE_TAG = "extra_mifare_tag";
    public static final String EXTRA_CITY_ID = "extra_city_id";

    public static final String EXTRA_CARD_TYPE = "card_type";
    public static final String EXTRA_CARD_LIST = "card_list";
    // 传入时代表充值，配合充值金额使用。
    public static final String EXTRA_DO_RECHARGE = "do_recharge";

    /**
     * Key and value together form the query pair "id=mipay.ocr", in the same id= form used in
     * URI_WALLET_HOME's query.
     */
    public static final String URI_PARAMETER_OCR_KEY_ID = "id";
    public static final String URI_PARAMETER_OCR_VALUE = "mipay.ocr";

    public static final String NEXTPAY_WEBVIEW_EXTRA_KEY_SHOW_PROTOCOL = "show_protocol";
}
