/*
 * Gives presenters a lifecycle: init stores the application context and runs onInit, attach and
 * detach set the view, subscribe records subscriptions, and release unsubscribes each of them
 * before calling onRelease.
 */
package com.miui.tsmclient.presenter;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base presenter: keeps the application context from init, the view while it is attached, and the
 * subscriptions that release stops.
 */
public class Presenter<T extends mvp.IView> implements mvp.IPresenter {
    protected Context mContext;
    private T view;
    private final List<mvp.ISubscription> subscriptions = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void attach(mvp.IView view) {
        // The cast is unchecked, so a view of the wrong type fails only where a subclass uses what
        // getView returns.
        this.view = (T) view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void init(Context context, Bundle arguments, Bundle savedInstanceState) {
        // The application context outlives any activity passed in.
        mContext = context.getApplicationContext();
        onInit();
    }

    protected void onInit() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void release() {
        // Loops over a copy because unsubscribe removes from the list, which would break iteration
        // over the list itself.
        for (mvp.ISubscription subscription : new ArrayList<>(subscriptions)) {
            unsubscribe(subscription);
        }
        onRelease();
    }

    protected void onRelease() {
    }

    @Override
    public void subscribe(mvp.ISubscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe(mvp.ISubscription subscription) {
        // Only a subscription still on the list is unsubscribed, so a second call, or one for a
        // subscription never added, does nothing.
        if (subscriptions.remove(subscription)) {
            subscription.unsubscribe();
        }
    }

    public T getView() {
        return view;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Delivers results and errors on the main thread, and only while a view is attached.
     */
    protected <R> Observable.Transformer<R, R> bindToPresenter() {
        return observable -> observable.observeOn(AndroidSchedulers.mainThread())
                .filter(result -> view != null)
                .onErrorResumeNext(e -> view == null ? Observable.<R>empty() : Observable.<R>error(e));
    }
}
