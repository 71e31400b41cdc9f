/*
 * Adds two payment operations to the mvp presenter contract, checking in-app status and verifying
 * an order string, and restates the inherited lifecycle methods that BaseTsmFragment calls on any
 * presenter.
 */
package com.miui.tsmclient.presenter;

import android.content.Context;
import android.os.Bundle;

public interface PaymentPresenter extends mvp.IPresenter {

    @Override
    void attach(mvp.IView view);

    void checkInAppStatus();

    @Override
    void detach();

    @Override
    void init(Context context, Bundle arguments, Bundle savedInstanceState);

    @Override
    void onSaveInstanceState(Bundle outState);

    @Override
    void release();

    @Override
    void subscribe(mvp.ISubscription subscription);

    @Override
    void unsubscribe(mvp.ISubscription subscription);

    boolean verifyOrder(String order);

}
