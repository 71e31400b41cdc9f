/*
 * Shows the scan-code payment screen only after the CTAHelper consent check is confirmed;
 * cancelling finishes the activity and removes its task. On confirmation a ScanCodePayFragment is
 * built from the launching intent's extras. New intents reach the fragment once it exists and are
 * dropped before that. Activity results go to the consent helper first and reach the fragment only
 * when the helper doesn't consume them.
 */
package com.miui.tsmclient.ui.scanpay;

import android.content.Intent;
import android.os.Bundle;

import com.miui.tsmclient.entity.CTAHelper;
import com.miui.tsmclient.ui.BaseActivity;

import app.tsm.util.ActionBarStateHelper;
import app.tsm.util.UiHelper;
import app.unionpay.ScanCodePayFragment;

public class ScanPayActivity extends BaseActivity {

    /**
     * Null until consent is confirmed; both forwarding paths check for it.
     */
    private ScanCodePayFragment scanCodePayFragment;

    private CTAHelper ctaHelper;
    private CTAHelper.CTAListener ctaListener = new CTAHelper.CTAListener() {
        @Override
        public void onCTAConfirmed() {
            showScanPayFragment();
        }

        @Override
        public void onCTACanceled() {
            finishAndRemoveTask();
        }
    };

    private void showScanPayFragment() {
        scanCodePayFragment = new ScanCodePayFragment();
        scanCodePayFragment.setArguments(getIntent().getExtras());
        UiHelper.replaceContentFragment(this, scanCodePayFragment, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((ctaHelper == null || !ctaHelper.onActivityResult(requestCode, resultCode))
                && scanCodePayFragment != null) {
            scanCodePayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctaHelper = new CTAHelper(this, ctaListener);
        ctaHelper.check();
        ActionBarStateHelper.setCollapseStateStrategy(getAppCompatActionBar());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (scanCodePayFragment != null) {
            scanCodePayFragment.handleNewIntent(intent);
        }
    }
}
