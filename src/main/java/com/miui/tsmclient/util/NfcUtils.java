/*
 * Static NFC helpers that look up the default adapter on each call and skip the adapter work when
 * none exists. startPoll and stopPoll turn foreground dispatch on and off for an activity.
 * disableAndroidBeamAndShowToast turns off NDEF push and shows a toast only when that fails.
 */
package com.miui.tsmclient.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.miui.nfc.MiuiNfcAdapter;
import com.miui.tsmclient.R;

public class NfcUtils {

    public static void startPoll(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null && adapter.isEnabled()) {
            // The intent targets the same activity class with single-top, so a discovered tag
            // reaches the running instance instead of starting a new copy on top of it.
            Intent intent = new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // With null filters and tech lists, every tag discovered while this activity is in the
            // foreground is dispatched to it.
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public static void stopPoll(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    public static void disableAndroidBeamAndShowToast(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter != null) {
            boolean result = MiuiNfcAdapter.disableNdefPush(adapter);
            if (!result) {
                UiUtils.showToast(context, R.string.close_android_beam_failed);
            }
            LogUtils.d("disable android beam " + result);
        } else {
            LogUtils.d("disable android beam failed, NfcAdapter is null ");
        }
    }
}
