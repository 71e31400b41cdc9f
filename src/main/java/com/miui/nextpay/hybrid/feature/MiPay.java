/*
 * Serves two hybrid web actions, getUserInfo and startUserAuth. It queries a content provider at
 * NextPayPresenter.TSM_NP_PROVIDER_URI for card presence, bank authorization status and wrapped
 * secure-element data, then answers through the request callback with a JSON string built by
 * getCallBackResult. When startUserAuth finds no card or no authorization, it shows a dialog on
 * the UI thread. The dialog's positive button registers a one-shot lifecycle listener and starts
 * an activity for result; that listener either re-queries the status on a thread pool and answers,
 * or, after a card was added, chains into the authorization dialog. Fields keep the two dialogs,
 * the dialog checkbox and the last reserved and channelID values across calls.
 */
package com.miui.nextpay.hybrid.feature;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miui.nextpay.hybrid.CustomGsonResponse;
import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.SeInfoResponse.ResponseData;
import com.miui.tsmclient.presenter.NextPayPresenter;

import app.tsm.util.Logger;
import app.tsm.util.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import braneto.hybrid.HybridFeature;
import braneto.hybrid.LifecycleListener;
import braneto.hybrid.NativeInterface;
import braneto.hybrid.Request;
import braneto.hybrid.Response;

import miuix.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPay implements HybridFeature {

    /**
     * Request code for the card-entrance activity; the lifecycle listener matches it and, only on
     * RESULT_OK, moves on to the authorization dialog.
     */
    private static final int REQUEST_CODE_BANK_CARD_ENTRANCE = 10;

    // 银行卡处理
    private static final String PATH_BANK_CARD_ENTRANCE = "https://cards.example?type=BANKCARD&action=mipay_list&source_channel=nextpay";

    // 用户协议
    private static final String PARAM_REAL_NAME_AUTHENTICATION_USER_AGREEMENT_URL = "https://tsm.95516.com/TSM/res/unionpay/rnasaMiPay.html";
    private static final String PARAM_QUICK_PASS_USER_AGREEMENT_URL = "https://base.95516.com/s/wl/WebAPP/helpAgree/page/agreement/user.html?cntryCode=86";

    /**
     * Relative path that goes through NetworkUtils.buildUrl before it is opened in the hybrid
     * activity for the authorization step.
     */
    private static final String URL_BANK_ACCOUNT_STATUS = "views/bank/public/index.html#/phone/1";
    /**
     * Provider status meaning not authorized. It is also the default when the provider returns no
     * bundle or no status key, so a missing answer counts as unauthorized.
     */
    private static final int BANK_AUTHORIZATION_STATUS_UNAUTHORIZED = 1;
    /**
     * Request code for the authorization page; when its result arrives, the listener re-queries
     * the status whatever the result code is.
     */
    private static final int REQUEST_CODE_BANK_AUTHORIZATION = 11;


    // channelId
    private static final String PARAM_CHANNEL_ID = "channelID";

    // 保留字段
    private static final String PARAM_RESERVED = "reserved";

    // 事件
    private static final String KEY_EVENT = "event";

    // 获取用户数据
    private static final String ACTION_GET_USER_INFO = "getUserInfo";

    // 发起身份认证
    private static final String ACTION_START_USER_AUTH = "startUserAuth";

    /**
     * Event names written into the callback JSON; they equal the action strings, so the page gets
     * back the name of the action it invoked.
     */
    private static final String VALUE_START_USER_AUTH = "startUserAuth";
    private static final String VALUE_GET_USER_INFO = "getUserInfo";
    private static final String KEY_CPLC = "cplc"; // 卡的安全数据
    private static final String KEY_MANUFACTURER_ID = "manufacturerID"; // 小米:mi
    private static final String KEY_CHANNEL_ID = "channelID";
    private static final String KEY_OPEN_ID = "openId";
    private static final String KEY_RESULT_CODE = "resultCode";
    private static final String KEY_RESERVED = "reserved";

    /**
     * Key of the nested object that carries the result code again, together with cplc, openId and
     * the manufacturer id.
     */
    private static final String KEY_RESULT_JSON = "resultJson";

    private static final String VALUE_XIAOMI_MANUFACTURER_ID = "mi";

    /**
     * Used only by the lifecycle listener, to run the provider queries after the authorization
     * page returns; a registered listener shuts it down in onDestroy.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();

    // 自定义授权弹窗
    private AlertDialog mAuthorizationApplicationDialog;

    // 去添加银行卡提示弹窗
    private AlertDialog mAddMiPayCardDialog;

    // 弹窗内部cb
    private CheckBox mDialogCheckBox;

    /**
     * Echoed in every callback and overwritten by each request. A result delivered later through
     * the lifecycle listener reads the values of its own request instead. After a JSON parse
     * failure the previous values stay.
     */
    private String mReserved = "";
    private String mChannelId = "";


    @Override
    public void setParams(Map<String, String> params) {

    }

    @Override
    public Mode getInvocationMode(Request request) {
        // Always callback mode: every answer goes through request.getCallback(), and invoke itself
        // returns null.
        return Mode.CALLBACK;
    }

    @Override
    public Response invoke(Request request) {
        Activity activity = request.getNativeInterface().getActivity();
        // A missing activity is answered at once with 204, because every later step needs its
        // content resolver or its UI thread.
        if (activity == null) {
            request.getCallback().callback(new Response(204, "activity type is not correct"));
            return null;
        }
        // Actions are matched exactly; any other action returns null without a callback.
        if (TextUtils.equals(request.getAction(), ACTION_GET_USER_INFO)) {
            getUserInfo(request);
        }
        if (TextUtils.equals(request.getAction(), ACTION_START_USER_AUTH)) {
            startUserAuth(request);
        }
        return null;
    }

    /**
     * Answers with result code 0 plus card data when the provider reports any status other than
     * unauthorized. It answers with -1 and empty card fields when the status is unauthorized or
     * the params are not valid JSON, and sends no callback when the request or its raw params are
     * empty.
     */
    private void getUserInfo(Request request) {
        if (request == null || TextUtils.isEmpty(request.getRawParams())) return;
        NativeInterface nativeInterface = request.getNativeInterface();
        Activity activity = nativeInterface.getActivity();
        try {
            JSONObject jsonObject = new JSONObject(request.getRawParams());
            // Stored in fields so the -1 answer below, outside the try, can still echo them.
            mReserved = jsonObject.optString(PARAM_RESERVED);
            mChannelId = jsonObject.optString(PARAM_CHANNEL_ID);
            // A provider status of 1, or no bundle at all, falls through to the -1 answer; any
            // other value, for example 0, gives the 0 answer.
            if (queryBankAuthorizationStatus(activity) != BANK_AUTHORIZATION_STATUS_UNAUTHORIZED) {
                String cplcJson = getWrapSeInfo(activity);
                ResponseData responseData = ResponseData.fromJson(cplcJson);
                String callBackResult = getCallBackResult(VALUE_GET_USER_INFO, mReserved, mChannelId, String.valueOf(0), responseData);
                request.getCallback().callback(new CustomGsonResponse(callBackResult));
                // This return keeps the -1 answer below from also being sent.
                return;
            }
        } catch (JSONException e) {
            Logger.error("execute getUserInfo failed ", e);
        }
        // Reached after a JSON parse failure or an unauthorized status.
        String callBackResult = getCallBackResult(VALUE_GET_USER_INFO, mReserved, mChannelId, String.valueOf(-1), null);
        request.getCallback().callback(new CustomGsonResponse(callBackResult));
    }

    /**
     * Checks for a card first and the authorization second. Only the already-authorized case
     * answers here; both dialog cases answer later through the lifecycle listener, and not at all
     * if the user cancels.
     */
    private void startUserAuth(Request request) {
        if (request == null || TextUtils.isEmpty(request.getRawParams())) return;
        NativeInterface nativeInterface = request.getNativeInterface();
        Activity activity = nativeInterface.getActivity();
        try {
            JSONObject jsonObject = new JSONObject(request.getRawParams());
            mReserved = jsonObject.optString(PARAM_RESERVED);
            mChannelId = jsonObject.optString(PARAM_CHANNEL_ID);
        } catch (JSONException e) {
            Logger.error("execute startUserAuth failed ", e);
        }

        // 检查是否有mipay卡
        if (hasMiPayCard(activity)) {
            // 检查授权状态
            if (queryBankAuthorizationStatus(activity) == BANK_AUTHORIZATION_STATUS_UNAUTHORIZED) {
                // The callback for this request waits until the listener sees the authorization
                // page's result.
                showAuthorizationApplicationDialog(request, nativeInterface, activity);
            } else {
                String cplcJson = getWrapSeInfo(activity);
                ResponseData responseData = ResponseData.fromJson(cplcJson);
                String callBackResult = getCallBackResult(VALUE_START_USER_AUTH, mReserved, mChannelId, String.valueOf(0), responseData);
                request.getCallback().callback(new CustomGsonResponse(callBackResult));
            }
        } else {
            //没有mipay卡，就弹框去添加mipay卡
            showAddMiPayCardDialog(request, nativeInterface, activity);
        }
    }

    /**
     * 获取带密的加密卡安全数据
     */
    private String getWrapSeInfo(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // Calls provider method get_wrap_se_info and reads wrapSeInfo. Without a bundle the result
        // is an empty string; with a bundle that lacks the key, getString gives null.
        Bundle bundle = resolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "get_wrap_se_info", null, null);
        String cplcJson = "";
        if (bundle != null) {
            cplcJson = bundle.getString("wrapSeInfo");
        }
        return cplcJson;
    }

    /**
     * 检查银行卡授权状态
     */
    private int queryBankAuthorizationStatus(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // Callers treat any status other than 1 as authorized.
        Bundle bundle = resolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "query_bank_authorization_status", null, null);
        int bankAuthorizationStatus = BANK_AUTHORIZATION_STATUS_UNAUTHORIZED;
        if (bundle != null) {
            bankAuthorizationStatus = bundle.getInt("status", bankAuthorizationStatus);
        }
        return bankAuthorizationStatus;
    }

    /**
     * 检查mipay卡
     */
    private boolean hasMiPayCard(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // False when there is no bundle or no hasMiPayCard key, since getBoolean defaults to
        // false.
        Bundle bundle = resolver.call(NextPayPresenter.TSM_NP_PROVIDER_URI, "has_mipay_card", null, null);
        boolean hasMiPayCard = false;
        if (bundle != null) {
            hasMiPayCard = bundle.getBoolean("hasMiPayCard");
        }
        return hasMiPayCard;
    }

    // 显示添加银行卡提示弹窗
    private void showAddMiPayCardDialog(Request request, NativeInterface nativeInterface, Activity activity) {
        activity.runOnUiThread(() -> {
            // Rebuilt unless on screen, so the button lambdas capture this call's request,
            // nativeInterface and activity.
            if (mAddMiPayCardDialog == null || !mAddMiPayCardDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.add_union_pay));
                builder.setMessage(activity.getString(R.string.add_union_pay_message));
                // The listener is registered before the activity starts, so it is in place when
                // the result with REQUEST_CODE_BANK_CARD_ENTRANCE comes back.
                builder.setPositiveButton(activity.getString(R.string.addition), (dialog, which) -> {
                    addLifecycleListener(request, nativeInterface, activity);
                    Intent intent = new Intent();
                    intent.setPackage("com.miui.tsmclient");
                    intent.setData(Uri.parse(PATH_BANK_CARD_ENTRANCE));
                    activity.startActivityForResult(intent, REQUEST_CODE_BANK_CARD_ENTRANCE);
                });
                // Cancel only closes the dialog; no callback is sent for this request.
                builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                });
                mAddMiPayCardDialog = builder.create();
            }
            // A request arriving while the dialog is visible gets no new dialog; the visible one
            // keeps the earlier call's request.
            if (mAddMiPayCardDialog != null && !mAddMiPayCardDialog.isShowing()) {
                mAddMiPayCardDialog.show();
            }
        });
    }

    // 显示自定义授权弹窗
    private void showAuthorizationApplicationDialog(Request request, NativeInterface nativeInterface, Activity activity) {
        activity.runOnUiThread(() -> {
            // The dialog is created before setView so that the checkbox listener in the custom
            // view can reach this same dialog's positive button.
            if (mAuthorizationApplicationDialog == null || !mAuthorizationApplicationDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                mAuthorizationApplicationDialog = builder.create();
                mAuthorizationApplicationDialog.setView(createCustomerDialogView(mAuthorizationApplicationDialog,activity));
                mAuthorizationApplicationDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.authorization),
                        (dialog, which) -> {
                            // Checked again on click; only then is the listener added and the
                            // authorization page opened under REQUEST_CODE_BANK_AUTHORIZATION.
                            if (mDialogCheckBox.isChecked()) {
                                addLifecycleListener(request, nativeInterface, activity);
                                startNextPayHybridForResult(activity, NetworkUtils.buildUrl(URL_BANK_ACCOUNT_STATUS), REQUEST_CODE_BANK_AUTHORIZATION);
                            }
                        });
                // Cancel sends no callback for this request.
                mAuthorizationApplicationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
                        (dialog, which) -> {
                        });
            }
            if (mAuthorizationApplicationDialog != null && !mAuthorizationApplicationDialog.isShowing()) {
                mAuthorizationApplicationDialog.show();
                // getButton returns the button only after show(). The initial enabled state
                // copies the checkbox.
                mAuthorizationApplicationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mDialogCheckBox.isChecked());
            }
        });
    }

    /**
     * Inflates the layout and keeps its checkbox in mDialogCheckBox for the button code above.
     * Checking or unchecking the box enables or disables the positive button.
     */
    private View createCustomerDialogView(AlertDialog dialog, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_custom_layout, null);
        mDialogCheckBox = view.findViewById(R.id.checkbox);
        mDialogCheckBox
                .setOnCheckedChangeListener((buttonView, isChecked) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isChecked));
        TextView textView = view.findViewById(R.id.tv_agreement);
        textView.setText(buildAgreementContent(activity));
        // LinkMovementMethod is what makes the ClickableSpans in the agreement text respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Builds agree, protocol one, protocol two and protocol three in that order. The first and
     * last parts get the agreement colour; the two middle parts get the link colour and a click
     * handler each. Offsets come from the builder length after each append: with a 2-char agree
     * and a 6-char protocol one, the first link spans 2 to 8 and protocol two starts at 8.
     */
    private SpannableStringBuilder buildAgreementContent(Activity activity) {
        String agree = activity.getString(R.string.agree);
        SpannableStringBuilder builder = new SpannableStringBuilder(agree);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.agreement_text_color)),
                0, agree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(activity.getString(R.string.union_pay_agree_protocol_one));
        // The length after this append is both the end of protocol one and the start of protocol
        // two.
        int protocolOneLength = builder.length();
        builder.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.bind_bank_card_link_color)),
                agree.length(),
                protocolOneLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 单独处理可点击的Span
        builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull View widget) {
                        // No branch of the lifecycle listener handles request code 0, so the
                        // agreement page's result is not acted on.
                        startNextPayHybridForResult(activity, PARAM_REAL_NAME_AUTHENTICATION_USER_AGREEMENT_URL, 0);
                    }

                    @Override
                    public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                }, agree.length(), protocolOneLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(activity.getString(R.string.union_pay_agree_protocol_two));
        int protocolTwoLength = builder.length();
        builder.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.bind_bank_card_link_color)),
                protocolOneLength,
                protocolTwoLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull View widget) {
                        startNextPayHybridForResult(activity, PARAM_QUICK_PASS_USER_AGREEMENT_URL, 0);
                    }

                    @Override
                    public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                }, protocolOneLength, protocolTwoLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(activity.getString(R.string.union_pay_agree_protocol_three));
        // The last span runs from the end of protocol two to the end of the builder, which covers
        // the third part.
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.agreement_text_color)),
                protocolTwoLength,
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Opens url in the hybrid activity of the package set on the intent, for result under
     * requestCode.
     */
    private void startNextPayHybridForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent("com.miui.nextpay.intent.action.HYBRID");
        intent.setPackage("com.miui.nextpay");
        intent.putExtra("com.miui.sdk.hybrid.extra.URL", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns an empty object on malformed JSON, so optString below yields empty strings instead
     * of throwing.
     */
    private JSONObject parseParams(Request request) {
        try {
            return new JSONObject(request.getRawParams());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void addLifecycleListener(Request request, NativeInterface nativeInterface, Activity activity) {
        // Reads reserved and channelID from this request itself, so the answer sent later belongs
        // to this request.
        final JSONObject params = parseParams(request);
        final String reserved = params.optString(PARAM_RESERVED);
        final String channelId = params.optString(PARAM_CHANNEL_ID);
        nativeInterface.addLifecycleListener(new LifecycleListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The listener removes itself on the first activity result it sees, whatever the
                // request code, and only then acts on code 11 or 10.
                nativeInterface.removeLifecycleListener(this);
                if (requestCode == REQUEST_CODE_BANK_AUTHORIZATION) {
                    // The status is re-queried on the pool. The answer is 0 with card data if
                    // authorization now holds, otherwise -1 with empty card fields.
                    mThreadPool.execute(() -> {
                        String callBackResult;
                        if (queryBankAuthorizationStatus(activity) != BANK_AUTHORIZATION_STATUS_UNAUTHORIZED) {
                            String cplcJson = getWrapSeInfo(activity);
                            ResponseData responseData = ResponseData.fromJson(cplcJson);
                            callBackResult = getCallBackResult(VALUE_START_USER_AUTH, reserved, channelId, String.valueOf(0), responseData);
                        } else {
                            callBackResult = getCallBackResult(VALUE_START_USER_AUTH, reserved, channelId, String.valueOf(-1), null);
                        }
                        request.getCallback().callback(new CustomGsonResponse(callBackResult));
                    });
                } else if (requestCode == REQUEST_CODE_BANK_CARD_ENTRANCE && resultCode == Activity.RESULT_OK) {
                    // After a card was added, the flow continues to the authorization dialog,
                    // whose button registers a fresh listener.
                    showAuthorizationApplicationDialog(request, nativeInterface, activity);
                }

            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mThreadPool != null) {
                    // shutdown lets queued tasks finish but accepts no new ones for this feature
                    // instance.
                    mThreadPool.shutdown();
                }
            }
        });
    }

    /**
     * Builds {event, reserved, channelID, resultCode, resultJson:{cplc, openId, resultCode,
     * manufacturerID}}, and a null responseData gives empty cplc and openId. For example, a failed
     * getUserInfo yields event getUserInfo with resultCode "-1" at both levels.
     */
    private String getCallBackResult(String action, String reserved, String channelId, String resultCode, ResponseData responseData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EVENT, action);
            jsonObject.put(KEY_RESERVED, reserved);
            jsonObject.put(KEY_CHANNEL_ID, channelId);
            jsonObject.put(KEY_RESULT_CODE, resultCode);
            JSONObject resultJson = new JSONObject();
            resultJson.put(KEY_CPLC, responseData == null ? "" : responseData.getCplc());
            resultJson.put(KEY_OPEN_ID, responseData == null ? "" : responseData.getUserId());
            resultJson.put(KEY_RESULT_CODE, resultCode);
            resultJson.put(KEY_MANUFACTURER_ID, VALUE_XIAOMI_MANUFACTURER_ID);
            jsonObject.put(KEY_RESULT_JSON, resultJson);
        } catch (JSONException e) {
            // A put failure is logged, and whatever was added before it is returned.
            Logger.error("execute getCallBackResult failed ", e);
        }
        return jsonObject.toString();
    }
}
