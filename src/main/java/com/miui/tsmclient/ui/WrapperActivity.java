/*
 * An activity with no UI of its own: onCreate starts the subclass's target and finishes at once.
 */
package com.miui.tsmclient.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import app.tsm.util.Logger;

/**
 * Forwards to the screen that getTargetIntent names, then finishes.
 */
public abstract class WrapperActivity extends Activity {

    protected abstract Intent getTargetIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getTargetIntent();
        try {
            startActivity(target);
        } catch (ActivityNotFoundException e) {
            // A missing target is only logged; the wrapper still finishes, so the user goes back
            // to the previous screen.
            Logger.error("no activity for " + target, e);
        }
        finish();
    }
}
