/*
 * Keeps a local record of bulletins the user has chosen not to be prompted about, and fetches the
 * bulletin list from the server. The record lives in a content provider table keyed by
 * bulletin_id, which the check, save and async save methods read or write. getBulletinListAsync
 * runs getAllBulletin on the io scheduler, can drop recorded bulletins, and reports to the
 * listener on the main thread. Pending fetches are held in mSubscriptions, which onInit creates
 * and release cancels, so onInit must have run before a fetch starts.
 */
package com.miui.tsmclient.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.miui.tsmclient.common.net.HttpClient;
import com.miui.tsmclient.common.task.SimpleSubscriber;
import com.miui.tsmclient.database.DatabaseConstants;
import com.miui.tsmclient.entity.BulletinResponseInfo;
import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclient.net.request.BulletinListSyncRequest;
import com.miui.tsmclient.util.IOUtils;
import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclientsdk.MiTsmCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BulletinModel extends BaseModel {
    /**
     * Holds each fetch started by getBulletinListAsync so that release can cancel it and stop a
     * late callback to the listener.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected void onInit() {
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void release() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    public static BulletinModel create(Context context) {
        BulletinModel bulletinModel = new BulletinModel();
        bulletinModel.init(context, null);
        return bulletinModel;
    }

    /**
     * Returns true only when the query gives at least one row for this id. An empty id returns
     * false without a query, and a null cursor also counts as not recorded.
     */
    public boolean isBulletinNoPrompt(String bulletinId) {
        if (TextUtils.isEmpty(bulletinId)) {
            return false;
        }
        boolean readed = false;
        Cursor cursor = getContext().getContentResolver().query(DatabaseConstants.CONTENT_URI_NO_PROMPT_BULLETIN, null, "bulletin_id=?", new String[]{bulletinId}, null);
        if (cursor != null && cursor.moveToNext()) {
            readed = true;
        }
        // Runs whether or not a row was found, so the cursor is closed on both outcomes.
        IOUtils.closeQuietly(cursor);
        return readed;
    }

    /**
     * Writes a single bulletin_id row. An empty id is ignored, which matches the check above,
     * where an empty id never reads as recorded.
     */
    public void saveBulletinNoPrompt(String bulletinId) {
        if (TextUtils.isEmpty(bulletinId)) {
            return;
        }
        ContentValues values = new ContentValues(1);
        values.put("bulletin_id", bulletinId);
        getContext().getContentResolver().insert(DatabaseConstants.CONTENT_URI_NO_PROMPT_BULLETIN, values);
    }

    /**
     * Does the same insert on the io scheduler. The caller gets no result and is not told when the
     * write finishes.
     */
    public void saveBulletinNoPromptAsync(final String bulletinId) {
        if (TextUtils.isEmpty(bulletinId)) {
            return;
        }
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                saveBulletinNoPrompt(bulletinId);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<Void>());
    }

    /**
     * Any exception from the HTTP call is logged and turns into a null return. The CPLC lookup
     * comes before the try block, so its failures reach the caller.
     */
    public BulletinResponseInfo getAllBulletin(String serviceId, CardInfo cardInfo, Map<String, String> sourceInfo) throws IOException, InterruptedException {
        String cplc;
        if (cardInfo != null) {
            cplc = cardInfo.getTerminal().getCPLC();
        } else {
            // With no card, a CardInfo built from "DUMMY" still supplies a terminal CPLC for the
            // request.
            cplc = new CardInfo("DUMMY").getTerminal().getCPLC();
        }
        BulletinListSyncRequest request = new BulletinListSyncRequest(serviceId, cardInfo, cplc, sourceInfo);
        BulletinResponseInfo bulletinResponseInfo = null;
        try {
            bulletinResponseInfo = HttpClient.getInstance(getContext()).execute(request).getResult();
        } catch (Exception e) {
            LogUtils.e("BulletinListSyncRequest Exception occurred", e);
        }
        return bulletinResponseInfo;
    }

    /**
     * A null listener is rejected at once rather than failing later on the main thread.
     */
    public void getBulletinListAsync(final String serviceId, final CardInfo cardInfo, final Map<String, String> sourceInfo, final boolean isFilterNoPrompt, final MiTsmCallback listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null");
        }
        Subscription subscription = Observable.fromCallable(new Callable<List<BulletinResponseInfo.BulletinInfo>>() {
            @Override
            public List<BulletinResponseInfo.BulletinInfo> call() throws Exception {
                BulletinResponseInfo bulletinResponseInfo = getAllBulletin(serviceId, cardInfo, sourceInfo);
                // A null response produces a null list, and onNext then skips the listener, so a
                // failed fetch calls nothing on the listener.
                if (bulletinResponseInfo == null) {
                    return null;
                }
                List<BulletinResponseInfo.BulletinInfo> bulletinInfos = new ArrayList<>();
                List<BulletinResponseInfo.BulletinInfo> bulletins = bulletinResponseInfo.getBulletinList();
                // A response with no list still counts as a success and gives the listener an
                // empty list.
                if (bulletins == null) {
                    return bulletinInfos;
                }
                for (BulletinResponseInfo.BulletinInfo info : bulletinResponseInfo.getBulletinList()) {
                    // Null entries are always dropped. Recorded ids are dropped only when
                    // filtering is asked for, at the cost of one provider query per bulletin on
                    // the io thread. For example, [A, null, B] with B recorded and filtering on
                    // gives [A].
                    if (info == null || (isFilterNoPrompt && isBulletinNoPrompt(info.getId()))) {
                        continue;
                    }
                    bulletinInfos.add(info);
                }
                return bulletinInfos;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<BulletinResponseInfo.BulletinInfo>>() {
            @Override
            public void onNext(List<BulletinResponseInfo.BulletinInfo> bulletinInfos) {
                if (bulletinInfos != null) {
                    // Success is reported with code 0 and the filtered list.
                    listener.onSuccess(0, bulletinInfos);
                }
            }
        });
        mSubscriptions.add(subscription);
    }
}
