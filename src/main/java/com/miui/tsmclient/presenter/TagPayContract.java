/*
 * Contract between the tag-pay screen and its presenter: the view receives readiness, errors and
 * check results, and the presenter exposes the status check.
 */
package com.miui.tsmclient.presenter;

import com.miui.tsmclient.common.mvp.IPresenter;
import com.miui.tsmclient.common.mvp.IView;

public interface TagPayContract {
    interface View extends IView {
        void onInAppReady();

        void onInAppNotSupport();

        void onError(String msg);

        void onAddUserAuthCodeSucceed(String payUrl);

        void onCheckPayStringSucceed(String payString);
    }

    interface Presenter extends IPresenter<View> {
        void checkInAppStatus();
    }
}
