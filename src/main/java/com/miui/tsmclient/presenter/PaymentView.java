package com.miui.tsmclient.presenter;

import android.graphics.drawable.Drawable;

public interface PaymentView extends mvp.IView {

    void dismissDialog();

    void hideLoading();

    void onError(String errorMessage);

    void showEmpty();

    void showHint(String str);

    void showImage(String imageUrl, Drawable placeholder);

    void showLoading();

    void showMessage(String message);

    void showRetry();

    void showTitle(String title);

}
