/*
 * Base fragment for screens that need a signed-in account, wrapping FragmentView with shared
 * account, dialog and background-work helpers. Each resume first runs checkLoginStatus, which
 * compares the current account with a name snapshot from the previous passing resume. A missing or
 * changed account shows a non-cancelable alert that finishes the screen and stops doResume from
 * then on. Otherwise account info is loaded on a new thread and, if invalid, the login intent it
 * carries is started. The fragment owns a cached thread pool for runOnBackground, progress-dialog
 * helpers, a Handler that drops messages after detach, and a fingerprint-enrollment prompt.
 */
package com.miui.tsmclient.ui;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miui.tsmclient.R;
import com.miui.tsmclient.account.AccountInfo;
import com.miui.tsmclient.account.TSMAccountManager;
import com.miui.tsmclient.analytics.AnalyticManager;
import com.miui.tsmclient.common.task.SimpleSubscriber;
import com.miui.tsmclient.entity.AddAccountCallback;
import com.miui.tsmclient.finger.TsmFingerprintManager;
import com.miui.tsmclient.framework.DialogFragment;
import com.miui.tsmclient.presenter.FragmentView;
import com.miui.tsmclient.ui.widget.SimpleDialogFragment;
import com.miui.tsmclient.util.AccountUtils;
import com.miui.tsmclient.util.ActionBarUtils;
import com.miui.tsmclient.util.LogUtils;
import com.miui.tsmclient.util.UiUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import miui.app.ActionBar;
import miui.app.Activity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseFragment extends FragmentView {
    /**
     * Request code used when starting the re-login intent returned by loadAccountInfo in
     * checkLoginStatus.
     */
    private static final int REQUEST_CODE_ACCOUNT_LOGIN = 1024;
    /**
     * Threads are created on demand and reused; shutdownNow in onDestroy interrupts running tasks,
     * and any later submit is rejected by the executor.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Set only after an invalid account info has launched the login screen; while false, every
     * resume with an unchanged account repeats the background account check.
     */
    private boolean mIsAccountTokenChecked;
    /**
     * Cleared when the account-changed alert is shown and never set back, so doResume is skipped
     * on every later resume of this instance.
     */
    private boolean mIsDoResume = true;
    private SimpleDialogFragment mAccountAlertDialog;
    private SimpleDialogFragment mFingerprintDialog;
    private TSMAccountManager mTSMAccountManager;
    /**
     * Snapshot built from the account name at the last resume that passed the check; null before
     * the first one, and handed to AccountUtils.isChanged on the next resume.
     */
    private String mAccountSnapshot;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setThemeRes(R.style.Theme_Light_NoTitle);
        // Created here because onResume, which always follows doCreate, uses it through
        // checkLoginStatus.
        mTSMAccountManager = new TSMAccountManager();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = (ActionBar) getActivity().getActionBar();
        ActionBarUtils.setActionBarSmallMode(actionBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the mIsDoResume test below so that a missing or changed account clears the
        // flag and the subclass's doResume is skipped on this same resume.
        checkLoginStatus();
        AnalyticManager.getInstance().recordPageStart(getClass().getSimpleName());
        if (mIsDoResume) {
            doResume();
        }
    }

    @Override
    public void onPause() {
        AnalyticManager.getInstance().recordPageEnd(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops pending and running background work before the fragment goes away; tasks submitted
        // through runOnBackground after this point are rejected.
        mExecutor.shutdownNow();
        dismissDialog();
        super.onDestroy();
    }

    protected void onBackPressed() {
        // do nothing;
    }

    @Override
    public boolean isFragmentValid() {
        // True only while attached to an activity that is not finishing and the fragment is
        // neither being removed nor detached; callbacks check this before touching the activity.
        return getActivity() != null && !getActivity().isFinishing() && !isRemoving() && !isDetached();
    }

    /**
     * Unlike the String overload below, this one does nothing when the fragment is no longer
     * valid.
     */
    protected void showDialog(int msgRes) {
        if (isFragmentValid()) {
            UiUtils.showProgressDialog(getActivity(), mProgressDialog, msgRes);
        }
    }

    protected void showDialog(String msg) {
        UiUtils.showProgressDialog(mProgressDialog, msg);
    }

    protected void setDialogCancelable(boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
    }

    protected void dismissDialog() {
        UiUtils.dismissProgressDialog(mProgressDialog);
    }

    protected boolean needLogin() {
        return true;
    }

    /**
     * With an existing account the callback gets it synchronously through onSuccess; with none,
     * the add-account flow is started and the callback is handed to it.
     */
    protected void login(AddAccountCallback callback) {
        Account account = mTSMAccountManager.getAccount(getActivity());
        if (account == null) {
            mTSMAccountManager.addAccount(getActivity(), callback);
        } else {
            callback.onSuccess(account);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the creating
     * thread; messages reach handleMessage only while the fragment is still valid.
     */
    public class CardHandler extends Handler {
        public CardHandler() {
            super();
        }

        @Override
        public void handleMessage(Message message) {
            if (!UiUtils.isFragmentValid(BaseFragment.this)) {
                LogUtils.d("This fragment:" + TAG + " has been detached, do not handle message.");
                return;
            }
            BaseFragment.this.handleMessage(message, (Activity) getActivity());
        }
    }
    protected void handleMessage(Message message, Activity activity) {
    }

    protected void runOnBackground(Runnable runnable) {
        mExecutor.submit(runnable);
    }

    protected void doResume() {
    }

    private void checkLoginStatus() {
        // Subclasses that return false from needLogin skip both the account-change alert and the
        // token check.
        if (!needLogin()) {
            return;
        }

        Account account = mTSMAccountManager.getAccount(getActivity());
        // Fails when there is no account, no name, or the name differs from the snapshot; on the
        // first resume the snapshot is still null.
        if (account == null || account.name == null || AccountUtils.isChanged(mContext, mAccountSnapshot)) {
            mIsDoResume = false;
            showAccountChangedAlert();
            return;
        }
        // Snapshot is refreshed on every passing resume, so a later change is caught on the
        // following resume.
        mAccountSnapshot = AccountUtils.getSnapshot(account.name);
        if (mIsAccountTokenChecked) {
            return;
        }
        // The account info is loaded on a new thread and delivered on the main thread, where the
        // fragment's validity is checked before the login screen is started.
        Observable.fromCallable(new Callable<AccountInfo>() {
            @Override
            public AccountInfo call() throws Exception {
                LogUtils.d("start to check account");
                return mTSMAccountManager.loadAccountInfo(getActivity().getApplicationContext());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AccountInfo>("checkLoginStatus failed") {
                    @Override
                    public void onNext(AccountInfo account) {
                        // Nothing happens for a detached fragment, a null result or a valid
                        // account; only an invalid account sets the flag and starts the login
                        // activity.
                        if (!isFragmentValid() || account == null || account.isValid()) {
                            return;
                        }
                        mIsAccountTokenChecked = true;
                        Intent intent = account.getIntent();
                        // SINGLE_TOP keeps the login activity from being stacked twice if it is
                        // already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_LOGIN);
                    }
                });
    }

    private void showAccountChangedAlert() {
        // Built once and reused; the isAdded test below keeps a second resume from showing the
        // same dialog twice.
        if (mAccountAlertDialog == null) {
            mAccountAlertDialog = new SimpleDialogFragment.SimpleDialogFragmentBuilder(SimpleDialogFragment.TYPE_ALERT)
                    .setTitle(getString(R.string.alert_title_default))
                    .setMessage(getString(R.string.error_account_changed))
                    .create();
            mAccountAlertDialog.setPositiveButton(getString(R.string.alert_button_roger), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both the button and cancel finish the screen, since the account no longer
                    // matches; setCancelable(false) means the button is the normal way out.
                    if (mAccountAlertDialog.isFragmentValid()) {
                        finish();
                    }
                }
            });
            mAccountAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mAccountAlertDialog.isFragmentValid()) {
                        finish();
                    }
                }
            });
            mAccountAlertDialog.setCancelable(false);
        }
        if (!mAccountAlertDialog.isAdded()) {
            mAccountAlertDialog.show(getFragmentManager(), null);
        }
    }

    protected boolean checkFingerStatus(DialogInterface.OnClickListener negativeClickListener, String alertMessage) {
        // Returns true when the fingerprint manager's check passes; otherwise shows the enrollment
        // prompt and returns false so the caller stops its flow.
        TsmFingerprintManager fingerprintManager = new TsmFingerprintManager(mContext);
        if (fingerprintManager.checkFingerStatus()) {
            return true;
        }
        showFingerprintAlertDialog(negativeClickListener, alertMessage);
        return false;
    }

    protected void showFingerprintAlertDialog(DialogInterface.OnClickListener negativeClickListener, String alertMessage) {
        // The dialog is built only on the first call, so the message and negative listener passed
        // then are kept for all later calls.
        if (mFingerprintDialog == null) {
            mFingerprintDialog = new SimpleDialogFragment.SimpleDialogFragmentBuilder(SimpleDialogFragment.TYPE_ALERT)
                    .setTitle(getString(R.string.add_fingerprint))
                    .setMessage(alertMessage)
                    .setCancelable(false)
                    .create();

            mFingerprintDialog.setPositiveButton(R.string.to_add_fingerprint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isFragmentValid()) {
                        Intent intent = new Intent();
                        // Opens the system settings fingerprint screen by explicit package and
                        // class name.
                        intent.setClassName("com.android.settings", "com.android.settings.NewFingerprintActivity");
                        getActivity().startActivity(intent);
                    }
                }
            });
            mFingerprintDialog.setNegativeButton(R.string.cancel, negativeClickListener);
        }
        if (!mFingerprintDialog.isAdded()) {
            // Shown through DialogFragment.showAllowingStateLoss, while the account alert uses
            // plain show.
            DialogFragment.showAllowingStateLoss(mFingerprintDialog, getFragmentManager(), null);
        }
    }
}
