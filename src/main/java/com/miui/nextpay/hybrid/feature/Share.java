/*
 * Exposes two CALLBACK-mode actions to the hybrid page, both answered through the request's
 * callback. getShareTypeList asks the NextPay content provider for the list and also returns its
 * Response from invoke. share writes the page's raw params to a file under the app's files
 * directory and turns that file into a share URI. It passes the URI to the provider's
 * "mipay_share" call, and shareResponse then wraps the resulting status code and message in a JSON
 * body. An action matching neither name gets a null return and no callback.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.nextpay.hybrid.CustomGsonResponse;
import com.miui.nextpay.hybrid.HybridActivity;
import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.NextPayPresenter;

import app.tsm.util.FileProviderHelper;
import app.tsm.util.Logger;

import java.io.File;
import java.util.Map;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import org.json.JSONObject;

public class Share implements HybridFeature {

    public static final String ACTION_SHARE = "share";
    public static final String ACTION_GET_SHARE_TYPE_LIST = "getShareTypeList";

    private static final String KEY_RESULT = "result";
    private static final String CODE_SUCCESS = "00";
    private static final String PROVIDER_FILE_PATH = "/shareData/share_data.txt";

    private Response getShareTypeList(Request request) {
        Activity activity = request.getNativeInterface().getActivity();

        if (activity == null) {
            return new Response(204, "activity type is not correct");
        }

        ContentResolver contentResolver = activity.getContentResolver();
        Bundle extras = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_share_type_list", null, null);
        // Unlike the Phone lookups, an empty result also counts as failure here: status is 0 only
        // when the bundle holds a non-empty result, otherwise 200.
        int statusCode = (extras != null && !TextUtils.isEmpty(extras.getString(KEY_RESULT))) ?
                0 : 200;
        String data = extras == null ? "" : extras.getString(KEY_RESULT);
        Response response = new Response(statusCode, data);
        request.getCallback().callback(response);
        return response;
    }

    private void share(Request request) {
        Context context = request.getNativeInterface().getActivity();
        // Sharing needs a HybridActivity host. Any other host is answered with code "99" and the
        // generic error message, or a plain message when there is no host at all.
        if (!(context instanceof HybridActivity)) {
            shareResponse(request, "99", context == null ? "activity type is not correct"
                    : context.getString(R.string.share_msg_an_error_occurs));
            return;
        }
        String content = request.getRawParams();
        String fileName = context.getFilesDir() + PROVIDER_FILE_PATH;
        boolean status = FileProviderHelper.saveContentToFile(content, fileName);
        String shareContentUri = FileProviderHelper.getShareUri(context, new File(fileName));
        // These failure defaults are kept when the file was not saved, the URI is empty, or the
        // provider returns no bundle.
        String statusCode = "99";
        String msg = context.getString(R.string.share_msg_an_error_occurs);
        if (status && !TextUtils.isEmpty(shareContentUri)) {
            Bundle bundle = new Bundle();
            bundle.putString("shareParamsContentUri", shareContentUri);
            ContentResolver contentResolver = context.getContentResolver();
            Bundle extras = contentResolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "mipay_share", null, bundle);
            if (extras != null) {
                // A true shareResult gives "00" while msg keeps the generic error string.
                // Otherwise the provider's own statusCode and msg replace the defaults only when
                // statusCode is present, and msg may then be null.
                if (extras.getBoolean("shareResult")) {
                    statusCode = CODE_SUCCESS;
                } else if (extras.containsKey("statusCode")) {
                    statusCode = extras.getString("statusCode");
                    msg = extras.getString("msg");
                }
            }
            Logger.info("WXShare share code:" + statusCode + " msg:" + msg);
        }
        shareResponse(request, statusCode, msg);
    }

    private void shareResponse(Request request, String code, String msg) {
        JSONObject params = new JSONObject();
        // A failed put is only logged, so the callback still fires with whichever fields were set.
        try {
            params.put("statusCode", code);
            params.put("msg", msg);
        } catch (Exception e) {
            Logger.error("share throw Exception", e);
        }
        request.getCallback().callback(new CustomGsonResponse(params.toString()));
    }

    @Override
    public Mode getInvocationMode(Request request) {
        return Mode.CALLBACK;
    }

    @Override
    public Response invoke(Request request) {
        // Both checks run in turn, but an action can match only one, so after share the method
        // reaches the final return null.
        if (TextUtils.equals(request.getAction(), ACTION_SHARE)) {
            share(request);
        }
        if (TextUtils.equals(request.getAction(), ACTION_GET_SHARE_TYPE_LIST)) {
            return getShareTypeList(request);
        }
        return null;
    }

    @Override
    public void setParams(Map<String, String> params) {

    }

}
