package com.miui.tsmclient.common.mvp;

/**
 * The older pay UI's name for a presenter's view: the same as mvp.IView.
 */
public interface IView extends mvp.IView {
}
