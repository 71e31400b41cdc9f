package com.miui.tsmclient.ui.scanpay;

import android.content.Intent;
import android.os.Bundle;

import com.miui.tsmclient.entity.CTAHelper;
import com.miui.tsmclient.ui.BaseActivity;

import app.tsm.util.ActionBarStateHelper;
import app.tsm.util.UiHelper;
import app.unionpay.ScanCodePayFragment;

/**
 * Hosts the scan-code payment fragment, which is created only after the CTA check is confirmed.
 */
public class ScanPayActivity extends BaseActivity {

    private ScanCodePayFragment scanPayFragment;

    private CTAHelper ctaHelper;
    private CTAHelper.CTAListener ctaListener = new CTAHelper.CTAListener() {
        @Override
        public void onCTAConfirmed() {
            showScanPayFragment();
        }

        @Override
        public void onCTACanceled() {
            // Canceling consent removes the whole task, not just this activity.
            finishAndRemoveTask();
        }
    };

    private void showScanPayFragment() {
        scanPayFragment = new ScanCodePayFragment();
        // The launching intent's extras become the fragment's arguments unchanged.
        scanPayFragment.setArguments(getIntent().getExtras());
        UiHelper.replaceContentFragment(this, scanPayFragment, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The CTA helper consumes its own results first. Everything else goes to the fragment once
        // it exists.
        if ((ctaHelper == null || !ctaHelper.onActivityResult(requestCode, resultCode))
                && scanPayFragment != null) {
            scanPayFragment.onActivityResult(requestCode, resultCode, data);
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
        // New intents that arrive before consent are dropped, because the fragment is still null.
        if (scanPayFragment != null) {
            scanPayFragment.handleNewIntent(intent);
        }
    }
}
