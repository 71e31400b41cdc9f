package com.miui.tsmclient.common.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * The older pay UI's name for a presenter: mvp.IPresenter, started with the host's arguments and
 * no saved state.
 */
public interface IPresenter<V extends IView> extends mvp.IPresenter {

    default void init(Context context, Bundle arguments) {
        init(context, arguments, null);
    }
}
