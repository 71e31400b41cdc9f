/*
 * Binds the generic Presenter base to views of type mvp.IView and adds no members.
 */
package com.miui.tsmclient.presenter;

public class BasePresenter<T extends mvp.IView> extends Presenter<T> {
}
