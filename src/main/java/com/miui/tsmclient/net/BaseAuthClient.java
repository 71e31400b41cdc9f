/*
 * Turns a raw response body into a result, or into an AuthApiException, for every auth client.
 */
package com.miui.tsmclient.net;

import android.text.TextUtils;

import com.miui.tsmclient.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAuthClient implements IAuthClient {
    /**
     * An empty body throws code 16. For json, a missing errCode reads as 0 through optInt and so
     * also throws. Only errCode 200 returns the data field, which is null if absent. A body that
     * does not parse throws code 16, and other content types return the body unchanged.
     */
    protected Object handleResult(String response, AuthRequest.RespContentType respContentType) throws AuthApiException {
        if (TextUtils.isEmpty(response)) {
            throw new AuthApiException(16);
        }
        if (respContentType == AuthRequest.RespContentType.json) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errorCode = jsonObject.optInt("errCode");
                if (errorCode != 200) {
                    String errorMsg = jsonObject.optString("errDesc");
                    throw new AuthApiException(errorCode, errorMsg);
                }
                return jsonObject.opt("data");
            } catch (JSONException e) {
                LogUtils.e("failed to parse tsm api response", e);
                throw new AuthApiException(16);
            }
        }
        return response;
    }
}
