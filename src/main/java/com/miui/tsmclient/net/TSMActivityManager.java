/*
 * Asks the server for activity data tied to an event type. It loads the account for the host's
 * service id, builds an authenticated GET request against ActivityHost, and maps the data field
 * into an ActivityResponseInfo with Gson. initHost sets mHost, which the query reads both for the
 * service id and for the request.
 */
package com.miui.tsmclient.net;

import android.content.Context;

import com.google.gson.Gson;
import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.common.net.host.ActivityHost;
import com.miui.tsmclient.entity.ActivityResponseInfo;
import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclient.util.EnvironmentConfig;
import com.miui.tsmclient.util.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

public class TSMActivityManager extends BaseAuthManager {
    @Override
    protected void initHost() {
        mHost = new ActivityHost();
    }

    /**
     * Same query, sent with an empty extra string.
     */
    public ActivityResponseInfo queryActivityInfoByEventType(Context context, CardInfo cardInfo, String eventType) throws IOException, InterruptedException {
        return queryActivityInfoByEventType(context, cardInfo, eventType, "");
    }

    /**
     * Returns null when the account is missing or invalid, when an AuthApiException occurs (it is
     * logged with its code and message), or when the data field is null. Other declared exceptions
     * reach the caller.
     */
    public ActivityResponseInfo queryActivityInfoByEventType(Context context, CardInfo cardInfo, String eventType, String extra) throws IOException, InterruptedException {
        AccountInfo accountInfo = mAccountManager.loadAccountInfo(context, mHost.getServiceId());
        ActivityResponseInfo activityResponseInfo = null;
        if (accountInfo == null || !accountInfo.isValid()) {
            LogUtils.e("queryActivityInfoByEventType failed, account info is null or invalid");
            return null;
        }
        String cplc = "";
        // A null cardInfo is replaced so that getTerminal can be called. Without NFC support, cplc
        // is sent as an empty string.
        if (cardInfo == null) {
            cardInfo = new CardInfo("DUMMY");
        }
        if (EnvironmentConfig.isSupportNfc()) {
            cplc = cardInfo.getTerminal().getCPLC();
        }
        AuthRequest request = AuthRequest.AuthRequestBuilder
                .newBuilder(accountInfo, mHost, "api/%s/activity/common/handleBizEvent", AuthRequest.RespContentType.json)
                .addParams("userId", accountInfo.getUserId())
                .addParams("cplc", cplc)
                .addParams("eventType", eventType)
                .addParams("extra", extra)
                .create();
        try {
            // The data field must be a JSON object for this cast to work, because handleResult
            // returns it as is.
            JSONObject result = (JSONObject) sendGetRequest(context, accountInfo, request);
            if (result != null) {
                activityResponseInfo = new Gson().fromJson(result.toString(), ActivityResponseInfo.class);
            }
        } catch (AuthApiException e) {
            LogUtils.e("queryActivityInfoByEventType failed with an apiException, code:" + e.mErrorCode + ", msg:" + e.mErrorMsg, e);
            return null;
        }
        return activityResponseInfo;
    }
}
