package com.miui.tsmclient.model;

import android.content.Context;
import android.os.Bundle;

/**
 * A model on the application context: init keeps the context and runs onInit; release frees what
 * the model holds.
 */
public abstract class BaseModel {
    private Context mContext;

    /** arguments: what the model is set up with; BulletinModel takes none. */
    public void init(Context context, Bundle arguments) {
        mContext = context.getApplicationContext();
        onInit();
    }

    protected void onInit() {
    }

    public void release() {
    }

    public Context getContext() {
        return mContext;
    }
}
