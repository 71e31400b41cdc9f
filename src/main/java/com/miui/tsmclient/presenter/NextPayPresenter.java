/*
 * Drives a payment screen through a PaymentView: each request runs a blocking call on the IO
 * scheduler, either to MiTsmManager or to the content provider at TSM_NP_PROVIDER_URI, and maps
 * the outcome onto view methods. Every subscription goes into mSubscriptions, which onInit creates
 * and onRelease unsubscribes, so onInit must run before any request method. Order handling is a
 * chain: verifyOrder calls extractVerifiedOrder, loadFrontUrl calls requestInAppPay, and
 * requestInAppPay calls assembleFrontUrl. Along that chain an empty string means failure and null
 * means the transaction is still pending. pay and paySucceed wrap the UPInAppPayTool that onInit
 * also creates.
 */
package com.miui.tsmclient.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.InAppPayResult;
import com.miui.tsmclient.entity.InAppTransData;
import com.miui.tsmclient.pay.UPInAppPayTool;
import com.miui.tsmclientsdk.MiTsmConstants;
import com.miui.tsmclientsdk.MiTsmManager;
import com.miui.tsmclientsdk.UnSupportedException;

import app.scheduler.SchedulerProvider;
import app.subscriptions.CompositeSubscription;
import app.tsm.util.Logger;
import app.tsm.util.UrlBundleParser;

import rx.Observable;
import rx.Subscription;
import subscriber.ResultSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NextPayPresenter extends BasePresenter<PaymentView> implements PaymentPresenter {
    /**
     * Authority for the provider methods add_user_auth_code, check_pay_string and verify_order,
     * each called through ContentResolver.call.
     */
    public static final Uri TSM_NP_PROVIDER_URI = Uri.parse("content://com.miui.tsmclient.nextpay.provider");
    /**
     * Holds every request subscription so that onRelease can cancel them all at once. It stays
     * null until onInit runs.
     */
    private CompositeSubscription mSubscriptions;
    private UPInAppPayTool mUPPayTool;

    @Override
    public void checkInAppStatus() {
        // The status query blocks the IO thread for up to 3000 ms. Results are observed on the
        // main thread, so the callbacks below can update the view directly.
        Subscription subscription = Observable.fromCallable(new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                return MiTsmManager.getInstance()
                        .getMiPayStatus(mContext)
                        .getResult(3000, TimeUnit.MILLISECONDS);
            }
        })
                .subscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Bundle>() {
                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached when the result arrives, and then the
                        // result is dropped.
                        PaymentView view = getView();
                        if (view == null) {
                            return;
                        }

                        // UnSupportedException and any unrecognised error both fall back to the
                        // empty state. Only OperationCanceledException shows the interrupted
                        // message.
                        if (e instanceof UnSupportedException) {
                            view.showEmpty();
                        } else if (e instanceof OperationCanceledException) {
                            view.onError(mContext.getString(R.string.error_interrupted));
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        PaymentView view = getView();
                        if (view == null) {
                            return;
                        }

                        if (null == bundle) {
                            view.onError(mContext.getString(R.string.error_common));
                            return;
                        }

                        int resultCode = bundle.getInt("key_result_code");
                        // With result code 0, mipay_status decides the outcome: status 6 or 2
                        // dismisses the dialog, and any other status shows the empty state.
                        if (resultCode == 0) {
                            int status = bundle.getInt("mipay_status");
                            if (status == 6
                                    || status == 2) {
                                view.dismissDialog();
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            // -1 means no message. For example, code 305 maps to
                            // error_find_device_off and is shown through onError. An unlisted code
                            // such as 999 calls showEmpty and leaves msgId at -1, so no error is
                            // shown.
                            int msgId = -1;
                            switch (resultCode) {
                                case 307:
                                    msgId = R.string.error_nfc_off;
                                    break;
                                case 308:
                                    msgId = R.string.nfc_routing_not_ese;
                                    break;
                                case 305:
                                    msgId = R.string.error_find_device_off;
                                    break;
                                case 304:
                                    msgId = R.string.error_no_xiaomi_account_for_mipay;
                                     break;
                                default:
                                    view.showEmpty();
                                    break;
                            }
                            if (msgId != -1) {
                                view.onError(mContext.getString(msgId));
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends the auth code as the provider argument and emits the returned payUrl. It emits "" when
     * the provider returns null, and showMessage is still called with that empty string.
     */
    public void addUserAuthCode(final String authCode) {
        Subscription subscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Bundle result = getContext().getContentResolver().call(TSM_NP_PROVIDER_URI, "add_user_auth_code", authCode, new Bundle());
                if (result != null) {
                    return result.getString("payUrl", "");
                }

                return "";
            }
        }).subscribeOn(SchedulerProvider.getIoScheduler()).compose(bindToPresenter())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure in the provider call, whatever its cause, is shown as the
                        // same domain error.
                        getView().onError(mContext.getString(R.string.nextpay_scan_code_union_pay_domain_error));
                    }

                    @Override
                    public void onNext(String payUrl) {
                        super.onNext(payUrl);
                        getView().showMessage(payUrl);
                    }
                });
        mSubscriptions.add(subscription);
    }

    public String buildRequestUrl(MiPayTagInfo tagInfo, boolean isFromLockScreen) {
        return tagInfo.getRequestUrl(isFromLockScreen);
    }

    /**
     * payString goes as the call argument and payType in the extras. The provider's returned
     * payString, which may differ from the input, is what the view displays.
     */
    public void checkPayString(final String payString, final String payType) {
        Subscription subscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Bundle bundle = new Bundle();
                bundle.putString("payType", payType);
                // bundle is reassigned to the provider's reply, which can be null.
                bundle = getContext().getContentResolver().call(TSM_NP_PROVIDER_URI, "check_pay_string", payString, bundle);
                if (bundle != null) {
                    return bundle.getString("payString", "");
                }

                return "";
            }
        }).subscribeOn(SchedulerProvider.getIoScheduler())
                .compose(bindToPresenter())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onError(mContext.getString(R.string.nextpay_scan_code_union_pay_domain_error));
                    }

                    @Override
                    public void onNext(String payString) {
                        super.onNext(payString);
                        // An empty reply means the code cannot be handled, so the not-supported
                        // hint and icon are shown. Otherwise the returned string becomes the
                        // title.
                        if (TextUtils.isEmpty(payString)) {
                            getView().showImage(mContext.getString(R.string.nextpay_scan_code_union_pay_not_supported_hint),
                                    mContext.getResources().getDrawable(R.drawable.icon_scan_not_support));
                        } else {
                            getView().showTitle(payString);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    protected void onInit() {
        super.onInit();
        mSubscriptions = new CompositeSubscription();
        mUPPayTool = new UPInAppPayTool();
    }

    @Override
    protected void onRelease() {
        // Null check covers a release that happens without a prior onInit.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        super.onRelease();
    }

    /**
     * Wraps orderInfo as {"orderInfo": ...} before handing it to the pay tool. If put throws, the
     * error is only logged and no payment is started.
     */
    public void pay(Activity activity, String orderInfo, Bundle extraBundle) {
        JSONObject info = new JSONObject();
        try {
            info.put("orderInfo", orderInfo);
            mUPPayTool.pay(activity, info.toString(), extraBundle);
        } catch (JSONException e) {
            Logger.error("failed to build pay string for tag pay", e);
        }
    }

    /**
     * Returns false for activity results belonging to other requests, so the caller can route
     * onActivityResult. Otherwise it returns true only when parsePayResult yields 0, and missing
     * result data passes null extras.
     */
    public boolean paySucceed(int requestCode, Intent data) {
        if (requestCode != mUPPayTool.getPayRequestCode()) {
            return false;
        }

        int payResult = mUPPayTool.parsePayResult(mContext, null, data == null ? null : data.getExtras());
        if (payResult == 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns true immediately after scheduling the work, so the return value says nothing about
     * the verification outcome.
     */
    @Override
    public boolean verifyOrder(final String order) {
        Subscription subscription = Observable.fromCallable(() ->
                extractVerifiedOrder(order)).subscribeOn(SchedulerProvider.getIoScheduler())
                .compose(bindToPresenter())
                .subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onNext(String verifiedOrder) {
                        super.onNext(verifiedOrder);
                        // A null from extractVerifiedOrder arrives here and is handled the same as
                        // an empty string: loading is hidden and no transaction starts.
                        if (TextUtils.isEmpty(verifiedOrder)) {
                            getView().hideLoading();
                        } else {
                            loadFrontUrl(verifiedOrder);
                        }
                    }
                });

        mSubscriptions.add(subscription);
        return true;
    }

    /**
     * Parses the query string into a bundle and keeps its frontUrl. It converts the bundle into
     * in-app transaction parameters and requests the transaction on the UP channel, blocking until
     * done. On result 0 it reports the pay result and builds the front URL from that report's
     * code.
     */
    private String requestInAppPay(String queryString) throws Exception {
        Bundle outUrlBundle = UrlBundleParser.parse(queryString);
        String frontUrl = outUrlBundle.getString("frontUrl", "");
        Bundle outParamsBundle = InAppTransData.transitionToInAppTransDataBundle(outUrlBundle);
        try {
            Bundle resultBundle = MiTsmManager.getInstance().requestInAppTransaction(
                    getContext(), outParamsBundle, MiTsmConstants.Channel.UP).getResult();
            if (resultBundle != null) {
                // -1 stands in for a missing code, so a bundle without the key is treated as a
                // failure.
                int resultCode = resultBundle.getInt("key_result_code", -1);
                Logger.info("requestInAppTransaction requestInAppTransaction resultCode: " + resultCode + " frontUrl:"+frontUrl);
                if (resultCode == 0) {
                    Bundle payResultBundle = MiTsmManager.getInstance().notifyPayResult(getContext(), InAppPayResult.assemblePayResult(resultBundle)).getResult();
                    if (payResultBundle != null) {
                        int payResultCode = payResultBundle.getInt("key_result_code", -1);
                        Logger.info("requestInAppTransaction notifyPayResult payResultCode: " + payResultCode);
                        return assembleFrontUrl(frontUrl, payResultCode);
                    }
                } else if (resultCode == 202) {
                    // null is kept distinct from "": loadFrontUrl shows loading for null and retry
                    // for an empty string.
                    return null;
                }
            }
        } catch (Exception e) {
            // Exceptions inside this block are swallowed and produce "", which shows retry. A
            // parse failure from UrlBundleParser happens outside the try, reaches onError, and
            // shows retry too.
            Logger.error("requestInAppTransaction getResult fail ",e);
        }
        return "";
    }

    /**
     * Takes everything after the first '?', URL-decodes it, and asks the provider to verify it.
     * For example, "x?a%3D1" decodes to "a=1", which is returned only if verifyResult is true.
     */
    private String extractVerifiedOrder(String input) throws Exception {
        // Returns null when there is no '?' or when '?' is the last character, because then no
        // order text follows.
        if (!input.contains("?") || input.indexOf("?") >= input.length() - 1) {
            return null;
        }

        final String encodedOrder = input.substring(input.indexOf("?") + 1);

        try {
            final String decodedOrder = URLDecoder.decode(encodedOrder, "UTF-8");
            final Bundle result = getContext().getContentResolver().call(TSM_NP_PROVIDER_URI, "verify_order",
                    decodedOrder, new Bundle());
            if (result != null && result.getBoolean("verifyResult", false)) {
                return decodedOrder;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("verifyOrder decode fail ",e);
        }

        return null;
    }

    /**
     * Maps the front-URL result to the view: null shows loading, a non-empty string shows the
     * hint, and "" or any error shows retry.
     */
    private void loadFrontUrl(String orderUrl) {
        Subscription subscription = Observable.fromCallable(() ->
                requestInAppPay(orderUrl)).subscribeOn(SchedulerProvider.getIoScheduler())
                .compose(bindToPresenter())
                .subscribe(new ResultSubscriber<String>() {

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        Logger.logFailure("requestInAppTransaction getResult onError ", th.getMessage());
                        getView().showRetry();
                    }

                    @Override
                    public void onNext(String frontUrl) {
                        super.onNext(frontUrl);
                        Logger.info("requestInAppTransaction onNext frontUrl: " + frontUrl);
                        if (frontUrl == null) {
                            getView().showLoading();
                        } else if (!TextUtils.isEmpty(frontUrl)) {
                            getView().showHint(frontUrl);
                        } else {
                            getView().showRetry();
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Decodes the prefix. Pay code 0 returns the URL unchanged; any other code is appended as an
     * error_code parameter.
     */
    private String assembleFrontUrl(String frontUrlPrefix, int payResultCode) {
        try {
            String frontUrl;
            if (!TextUtils.isEmpty(frontUrlPrefix)) {
                frontUrl = URLDecoder.decode(frontUrlPrefix, "UTF-8");
                if (payResultCode == 0) {
                    return frontUrl;
                } else if (frontUrl.contains("?")) {
                    return frontUrl + "&error_code=" + payResultCode;
                } else {
                    return frontUrl + "?error_code=" + payResultCode;
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("assembleFrontUrl decode fail ",e);
        }
        // Reached for an empty prefix or a decode failure, and the empty result makes the view
        // show retry.
        return "";
    }
}
