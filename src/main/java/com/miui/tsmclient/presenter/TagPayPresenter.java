/*
 * Presenter for tag payment that runs slow work on io threads with RxJava and reports the outcomes
 * to the TagPayContract view. checkInAppStatus queries the pay status through MiTsmManager and
 * waits up to 3 seconds. checkPayString and addUserAuthCode call a content provider and pass the
 * strings it returns back to the view. Every subscription goes into the CompositeSubscription
 * created in onInit, so onRelease can cancel them together; onInit must therefore run before any
 * of these calls. UPInAppPayTool starts the payment and parses its result.
 */
package com.miui.tsmclient.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.miui.tsmclient.R;
import com.miui.tsmclient.common.task.SimpleSubscriber;
import com.miui.tsmclient.pay.UPInAppPayTool;
import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclientsdk.MiTsmFuture;
import com.miui.tsmclientsdk.MiTsmManager;
import com.miui.tsmclientsdk.UnSupportedException;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TagPayPresenter extends BasePresenter<TagPayContract.View> implements TagPayContract.Presenter {
    /**
     * Content provider that checkPayString and addUserAuthCode both reach through
     * ContentResolver.call, using the method names below.
     */
    private static final Uri TSM_NP_PROVIDER_URI = Uri.parse("content://com.miui.tsmclient.nextpay.provider");
    private static final String METHOD_SCAN_PAY_CHECK_PAY_STRING = "check_pay_string";
    private static final String METHOD_SCAN_PAY_ADD_USER_AUTH_CODE = "add_user_auth_code";
    private static final String PARAM_PAY_URL = "payUrl";
    private static final String PARAM_PAY_STRING = "payString";
    private static final String PARAM_PAY_TYPE = "payType";
    /**
     * Created in onInit and unsubscribed in onRelease. Each async call adds its subscription here.
     */
    private CompositeSubscription mSubscriptions;
    private UPInAppPayTool mUPPayTool;

    @Override
    protected void onInit() {
        super.onInit();
        mSubscriptions = new CompositeSubscription();
        mUPPayTool = new UPInAppPayTool();
    }

    @Override
    protected void onRelease() {
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
        }
        super.onRelease();
    }

    @Override
    public void checkInAppStatus() {
        // The callable runs on an io thread, and the result is delivered on the main thread, where
        // the view is updated.
        Subscription subscription = Observable.fromCallable(new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                MiTsmManager miTsmManager = MiTsmManager.getInstance();
                MiTsmFuture<Bundle> future = miTsmManager.getMiPayStatus(mContext);
                // Blocks the io thread for at most 3000 ms. Any exception thrown here is routed to
                // onError below instead of onNext.
                return future.getResult(3000, TimeUnit.MILLISECONDS);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new SimpleSubscriber<Bundle>() {
                    @Override
                    public void onNext(Bundle result) {
                        // The view may already be detached when the result arrives; in that case
                        // the result is dropped silently.
                        TagPayContract.View view = getView();
                        if (view == null) {
                            return;
                        }
                        if (result == null) {
                            view.onError(mContext.getString(R.string.error_common));
                            return;
                        }
                        // mipay_status is read only when the result code is 0. Any other code
                        // either selects an error message or falls back to not-supported.
                        int resultCode = result.getInt("key_result_code");
                        if (resultCode == 0) {
                            int mipayStatus = result.getInt("mipay_status");
                            // Only statuses 6 and 2 count as ready; for example, status 1 leads to
                            // onInAppNotSupport.
                            if (mipayStatus == 6
                                    || mipayStatus == 2) {
                                view.onInAppReady();
                            } else {
                                view.onInAppNotSupport();
                            }
                        } else {
                            switch (resultCode) {
                                case 305:
                                    view.onError(mContext.getString(R.string.error_find_device_off));
                                    break;
                                case 304:
                                    view.onError(mContext.getString(R.string.error_no_xiaomi_account_for_mipay));
                                    break;
                                case 307:
                                    view.onError(
                                            mContext.getString(R.string.error_nfc_off));
                                    break;
                                case 308:
                                    view.onError(mContext.getString(R.string.nfc_routing_not_ese));
                                    break;
                                // Unlisted codes are not shown as errors; the view is told that
                                // in-app pay is unsupported instead.
                                default:
                                    view.onInAppNotSupport();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TagPayContract.View view = getView();
                        if (view == null) {
                            return;
                        }
                        // UnSupportedException and any unlisted failure both end in
                        // onInAppNotSupport. Only OperationCanceledException produces an error
                        // message.
                        if (throwable instanceof UnSupportedException) {
                            view.onInAppNotSupport();
                        } else if (throwable instanceof OperationCanceledException) {
                            view.onError(mContext.getString(R.string.error_interrupted));
                        } else {
                            view.onInAppNotSupport();
                        }
                    }
                });
        // Tracked here so that onRelease can cancel a query that is still waiting on its 3-second
        // result.
        mSubscriptions.add(subscription);
    }

    /**
     * Thin delegate: MiPayTagInfo decides the URL for the open and closed cases.
     */
    public String buildRequestUrl(MiPayTagInfo tagInfo, boolean isOpen) {
        return tagInfo.getRequestUrl(isOpen);
    }

    /**
     * The order id is wrapped as {"orderInfo": orderId} and passed to the pay tool as a JSON
     * string. If building the JSON fails, the error is logged and no payment is started.
     */
    public void pay(Activity activity, String orderId, Bundle extras) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderInfo", orderId);

            mUPPayTool.pay(activity, jsonObject.toString(), extras);
        } catch (JSONException e) {
            LogUtils.e("failed to build pay string for tag pay", e);
        }
    }

    /**
     * Returns true only when the request code matches the pay tool's code, data is present and the
     * parsed status is 0. For example, a matching request code with null data returns false.
     */
    public boolean paySucceed(int requestCode, Intent data) {
        if (requestCode != mUPPayTool.getPayRequestCode()) {
            return false;
        }
        if (data == null) {
            return false;
        }
        // The second argument is passed as null, so only the result extras are parsed.
        int status = mUPPayTool.parsePayResult(mContext, null, data.getExtras());
        return status == 0;
    }

    /**
     * Sends the scanned string to the provider method check_pay_string, with the pay type as an
     * extra. An empty answer is reported to the view as unsupported instead of as a success.
     */
    public void checkPayString(final String payString, final String payType) {
        Subscription subscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Bundle extras = new Bundle();
                extras.putString(PARAM_PAY_TYPE, payType);
                ContentResolver resolver = getContext().getContentResolver();
                // payString travels as the arg parameter of the call, and payType travels in the
                // extras bundle.
                Bundle result = resolver.call(TSM_NP_PROVIDER_URI,
                        METHOD_SCAN_PAY_CHECK_PAY_STRING,
                        payString, extras);
                // A null bundle and a missing or null value both become an empty string, so onNext
                // never receives null.
                return null != result ? result.getString(PARAM_PAY_STRING, "") : "";
            }
        }).subscribeOn(Schedulers.io()).compose(this.<String>bindToPresenter()).subscribe(
                new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the callable, such as an exception thrown by the provider
                        // call, shows the domain error message.
                        super.onError(e);
                        getView().onError(mContext.getString(
                                R.string.nextpay_scan_code_union_pay_domain_error));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // An empty string, the fallback from the provider step above, is shown as
                        // the not-supported hint.
                        if (TextUtils.isEmpty(s)) {
                            getView().onError(mContext.getString(
                                    R.string.nextpay_scan_code_union_pay_not_supported_hint));
                        } else {
                            getView().onCheckPayStringSucceed(s);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Passes payUrl to the provider method add_user_auth_code and forwards the payUrl value that
     * comes back.
     */
    public void addUserAuthCode(final String payUrl) {
        Subscription subscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                ContentResolver resolver = getContext().getContentResolver();
                Bundle result = resolver.call(TSM_NP_PROVIDER_URI,
                        METHOD_SCAN_PAY_ADD_USER_AUTH_CODE,
                        payUrl, null);
                // Null handling matches checkPayString. Here, though, an empty string still
                // reaches onAddUserAuthCodeSucceed instead of producing an error.
                return null != result ? result.getString(PARAM_PAY_URL, "") : "";
            }
        }).subscribeOn(Schedulers.io()).compose(this.<String>bindToPresenter()).subscribe(
                new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        getView().onAddUserAuthCodeSucceed(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getView().onError(mContext.getString(
                                R.string.nextpay_scan_code_union_pay_domain_error));
                    }
                });
        // Tracked here so that onRelease also unsubscribes from a provider call that is still
        // pending.
        mSubscriptions.add(subscription);
    }
}
