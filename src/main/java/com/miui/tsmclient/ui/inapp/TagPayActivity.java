/*
 * Runs a payment screen for an NFC tag, holding off all tag handling until the CTAHelper consent
 * check is confirmed; cancelling the check finishes the activity. On confirmation it creates a
 * TagReader and handles the stored intent's NDEF message, so the parsed tag info reaches a
 * TagPayResultFragment. The tagReader field works as the consent-granted flag: it decides whether
 * a new intent is handled now or just stored, and whether polling starts and stops with resume and
 * pause. Activity results reach the fragment only when the consent helper does not consume them.
 */
package com.miui.tsmclient.ui.inapp;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.CTAHelper;
import com.miui.tsmclient.presenter.MiPayTagInfo;
import com.miui.tsmclient.ui.BaseActivity;
import com.tsmclient.smartcard.handler.TagReader;

import app.tsm.util.ActionBarStateHelper;
import app.tsm.util.Logger;
import app.tsm.util.UiHelper;
import payresult.TagPayResultFragment;

public class TagPayActivity extends BaseActivity{

    /**
     * Stays null until consent is confirmed, so the lifecycle and new-intent paths do nothing with
     * tags before then.
     */
    private TagReader tagReader;
    /**
     * Created for the first tag and then reused, so a later tag updates the same fragment rather
     * than replacing it.
     */
    private TagPayResultFragment tagPayResultFragment;

    private CTAHelper ctaHelper;
    private CTAHelper.CTAListener ctaListener = new CTAHelper.CTAListener() {
        @Override
        public void onCTAConfirmed() {
            startTagReader();
        }

        @Override
        public void onCTACanceled() {
            finish();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("TagPayActivity onNewIntent");
        // Before consent the newest tag waits in place of the launching one.
        setIntent(intent);
        if (tagReader != null) {
            handleTagIntent(intent);
        }
    }

    /**
     * A missing NDEF extra ends the activity. Otherwise only the first message in the array is
     * parsed.
     */
    private void handleTagIntent(Intent intent) {
        Parcelable[] msgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (msgs == null) {
            finish();
            return;
        }

        MiPayTagInfo tagInfo = new MiPayTagInfo();
        tagInfo.parseMessage((NdefMessage) msgs[0]);

        // The first tag passes its info through fragment arguments. Later tags go to the existing
        // fragment through setTagInfoAndPay.
        if (tagPayResultFragment == null) {
            Bundle args = new Bundle();
            args.putParcelable("extra_tag_msg", tagInfo);
            tagPayResultFragment = new TagPayResultFragment();
            tagPayResultFragment.setArguments(args);
            UiHelper.replaceContentFragment(this, tagPayResultFragment, false);
        } else {
            tagPayResultFragment.setTagInfoAndPay(tagInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tagReader != null) {
            tagReader.startPoll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tagReader != null) {
            tagReader.stopPoll();
        }
    }

    private void startTagReader() {
        tagReader = new TagReader(this);
        // The launching intent, or the newest tag since, is handled here, after consent.
        handleTagIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The consent helper gets the result first; the fragment sees it only if the helper is
        // absent or returns false.
        if ((ctaHelper == null || !ctaHelper.onActivityResult(requestCode, resultCode))
                && tagPayResultFragment != null) {
            tagPayResultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        setContentView(R.layout.tag_pay_activity);
        ctaHelper = new CTAHelper(this, ctaListener);
        ctaHelper.check();
        ActionBarStateHelper.setCollapseStateStrategy(getAppCompatActionBar());
    }
}
