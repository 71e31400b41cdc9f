/*
 * Hosts the tag pay fragment in a plain activity with an account and a parsed NDEF tag, then
 * checks which page it ends on. The IO scheduler is made immediate so the fragment's background
 * steps finish inside setup. The pay status comes from the nextpay.mipayStatus system property,
 * which tearDown clears along with the provider and Rx hooks.
 */
package com.miui.tsmclient.ui.inapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.MiPayTagInfo;
import com.miui.tsmclient.provider.NextPayProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older tag pay page (unrouted), hosted here directly: tag → pay-string check → pay status →
 * pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTagPayFragmentTest {

    @Before
    public void setUp() {
        // Rx work meant for the IO scheduler runs on the calling thread, so results exist before
        // the assertions.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Robolectric.setupContentProvider(NextPayProvider.class, NextPayProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        NextPayProvider.reset();
        System.clearProperty("nextpay.mipayStatus");
    }

    private static MiPayTagInfo tag(String type) {
        // The payload is read by position. As the loaded URL shows, the 14 digits become nfcTagID,
        // the six after the single 0 become nfcTagCount, and the trailing letters become nfcTag.
        byte[] payload = ("000" + "12345678901234" + "0" + "000007" + "ABCDEF").getBytes(StandardCharsets.UTF_8);
        MiPayTagInfo info = new MiPayTagInfo();
        // The first record's MIME type decides the tag kind; the second record holds the payload.
        info.parseMessage(new NdefMessage(NdefRecord.createMime(type, new byte[0]),
                NdefRecord.createMime("text/plain", payload)));
        return info;
    }

    private static Activity host(MiPayTagInfo info) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment runs with an account of type com.xiaomi present.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("1234", "com.xiaomi"));
        TagPayFragment fragment = new TagPayFragment();
        Bundle args = new Bundle();
        args.putParcelable(TagPayFragment.EXTRA_TAG_INFO, info);
        fragment.setArguments(args);
        // The fragment goes into the activity's content view through the framework fragment
        // manager. commitNow adds it before the looper is idled.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void payTagOpensTheTagRequestPage() {
        // With pay status 2, a pay tag loads the tag request page built from the payload fields.
        System.setProperty("nextpay.mipayStatus", "2");
        Activity activity = host(tag("application/com.tag.tagpay"));
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://qr.95516.com/nfctag/getNfcTagInfo?nfcTag=ABCDEF&nfcTagID=12345678901234"
                + "&nfcTagCount=000007&isOpen=110003", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherTagsAndMissingPayStatusShowErrors() {
        // A tag whose first record is not the pay type shows the not-supported message.
        Activity activity = host(tag("text/plain"));
        assertEquals(activity.getString(R.string.nextpay_tag_not_support),
                ((TextView) activity.findViewById(R.id.error_description)).getText().toString());

        // no pay status from the card service: in-app pay is not supported
        activity = host(tag("application/com.tag.tagpay"));
        assertEquals(activity.getString(R.string.nextpay_inapp_not_support),
                ((TextView) activity.findViewById(R.id.error_description)).getText().toString());
    }
}
