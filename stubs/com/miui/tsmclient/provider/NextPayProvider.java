// Stands in for the companion card-service app's content provider
// (content://com.miui.tsmclient.nextpay.provider). A plain host-side stand-in written from this
// app's callers: it answers each method from its input and from settings that a run or a test sets
// (set(name, value), else the system property "companion.<name>"). Register it with
// Robolectric.setupContentProvider(NextPayProvider.class, NextPayProvider.AUTHORITY).
package com.miui.tsmclient.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NextPayProvider extends ContentProvider {
    public static final String AUTHORITY = "com.miui.tsmclient.nextpay.provider";

    /**
     * Settings read by the methods below:
     * payStringPattern (regex a pay string must match to be accepted, default any non-empty),
     * userAuthCode (added to the redirect URL by add_user_auth_code; unset: no pay URL),
     * verifyOrder ("true": orders are verified), hasMiPayCard ("true"/"false"),
     * authorizationStatus (int; unset: no answer), cplc, userId, phoneNumber (unset: no answer),
     * shareTypes (JSON list text), shareStatusCode and shareMsg (a failed share; unset: shared).
     */
    private static final Map<String, String> SETTINGS = new HashMap<>();
    private static String sLastShared;

    public static void set(String name, String value) {
        synchronized (SETTINGS) {
            SETTINGS.put(name, value);
        }
    }

    public static void reset() {
        synchronized (SETTINGS) {
            SETTINGS.clear();
        }
        sLastShared = null;
    }

    /** The content of the last share the companion read, or null. */
    public static String getLastShared() {
        return sLastShared;
    }

    private static String setting(String name) {
        synchronized (SETTINGS) {
            if (SETTINGS.containsKey(name)) {
                return SETTINGS.get(name);
            }
        }
        return System.getProperty("companion." + name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "check_pay_string": {
                String pattern = setting("payStringPattern");
                if (!TextUtils.isEmpty(arg) && (pattern == null || arg.matches(pattern))) {
                    result.putString("payString", arg);
                }
                return result;
            }
            case "add_user_auth_code": {
                String code = setting("userAuthCode");
                if (!TextUtils.isEmpty(arg) && code != null) {
                    result.putString("payUrl", Uri.parse(arg).buildUpon()
                            .appendQueryParameter("authCode", code).build().toString());
                }
                return result;
            }
            case "verify_order":
                result.putBoolean("verifyResult", !TextUtils.isEmpty(arg)
                        && Boolean.parseBoolean(setting("verifyOrder")));
                return result;
            case "has_mipay_card":
                result.putBoolean("hasMiPayCard", Boolean.parseBoolean(setting("hasMiPayCard")));
                return result;
            case "query_bank_authorization_status":
                if (setting("authorizationStatus") == null) {
                    return null;
                }
                result.putInt("status", Integer.parseInt(setting("authorizationStatus")));
                return result;
            case "get_wrap_se_info":
                result.putString("wrapSeInfo", json("cplc", setting("cplc"), "userId", setting("userId")));
                return result;
            case "get_cplc":
                return answer(setting("cplc") == null ? null : json("cplc", setting("cplc"), null, null));
            case "get_phone_number":
                return answer(setting("phoneNumber"));
            case "get_user_id":
                return answer(setting("userId"));
            case "get_share_type_list":
                return answer(setting("shareTypes"));
            case "mipay_share":
                return share(extras == null ? null : extras.getString("shareParamsContentUri"));
            default:
                return null;
        }
    }

    /** Reads the shared content through the given URI, as the companion's share screen does. */
    private Bundle share(String contentUri) {
        Bundle result = new Bundle();
        String content = null;
        if (!TextUtils.isEmpty(contentUri)) {
            try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(contentUri))) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
                content = sb.toString();
            } catch (Exception e) {
                content = null;
            }
        }
        sLastShared = content;
        String code = setting("shareStatusCode");
        result.putBoolean("shareResult", !TextUtils.isEmpty(content) && code == null);
        if (code != null) {
            result.putString("statusCode", code);
            result.putString("msg", setting("shareMsg"));
        }
        return result;
    }

    private static Bundle answer(String value) {
        if (value == null) {
            return null;
        }
        Bundle result = new Bundle();
        result.putString("result", value);
        return result;
    }

    private static String json(String key1, String value1, String key2, String value2) {
        JSONObject json = new JSONObject();
        try {
            json.put(key1, value1);
            if (key2 != null) {
                json.put(key2, value2);
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
