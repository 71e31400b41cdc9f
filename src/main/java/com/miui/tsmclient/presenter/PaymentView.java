/*
 * Lists the display callbacks a payment screen provides as an mvp.IView: loading and dialog
 * control, error, empty and retry states, and text or image content.
 */
package com.miui.tsmclient.presenter;

import android.graphics.drawable.Drawable;

public interface PaymentView extends mvp.IView {

    void dismissDialog();

    void hideLoading();

    void onError(String errorMessage);

    void showEmpty();

    void showHint(String frontUrl);

    void showImage(String errorMessage, Drawable icon);

    void showLoading();

    void showMessage(String payUrl);

    void showRetry();

    void showTitle(String domainUrl);

}
