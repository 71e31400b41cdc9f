/*
 * Checks the signed-in account on each resume and lets subclasses run their first load only when
 * that check shows no account change. onResume calls checkLoginStatus, which either shows a
 * non-cancelable account-changed dialog that finishes the activity, or runs a background login
 * check whose negative result launches a login intent through IntentLauncher. Results of launched
 * intents come back through the launcher callback to onActivityResultReceived. initData must have
 * run before any callback that uses loginChecker, permissionHelper, intentLauncher or mainHandler.
 * The fragment also owns a lazily attached ProgressBarView, a loading dialog dismissed after a
 * short delay, and a thread pool shut down in onDestroy.
 */
package com.miui.tsmclient.ui;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.scheduler.SchedulerProvider;

import com.miui.tsmclient.R;
import com.miui.tsmclient.presenter.BaseTsmFragment;
import com.miui.tsmclient.ui.widget.ProgressBarView;

import dialog.AlertDialogFragment;

import app.tsm.util.AccountUtils;
import app.tsm.util.IntentLauncher;
import app.tsm.util.Logger;
import app.tsm.util.PermissionRequester;
import app.tsm.util.UiHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import login.LoginChecker;
import login.LoginResult;

import miuix.appcompat.app.t0_2;

import stats.PageStats;

public class BaseAccountFragment extends BaseTsmFragment {
    /**
     * onDestroy calls shutdownNow on this pool, so running tasks are asked to stop by interruption
     * and later submissions are rejected.
     */
    protected ExecutorService executor = Executors.newCachedThreadPool();
    protected PermissionRequester permissionHelper;
    protected ProgressBarView progressBar;
    protected LoginChecker loginChecker;
    /**
     * Read from the extra_source_channel argument in initData; stays null when there are no
     * arguments or the key is absent.
     */
    protected String sourceChannel;
    private IntentLauncher intentLauncher;
    private Handler mainHandler;
    private AlertDialogFragment accountDialog;

    /**
     * Hash of the account name accepted at the last check; AccountUtils.isAccountChanged compares
     * the current account against it.
     */
    private String lastAccountKey;

    /**
     * Set once a login intent has been launched; while it is true, later resumes still compare
     * accounts but skip the background login check.
     */
    private boolean loginCheckPending;

    /**
     * Cleared when the account-changed dialog is shown; since nothing here sets it back, onResume
     * stops calling onInitialLoad from then on.
     */
    private boolean needsInitialLoad = true;

    private int parentBgColorRes = R.color.progress_bar_view_parent_bg_color;

    @DrawableRes
    private int indeterminateDrawableRes;

    @ColorRes
    private int contentDescColorRes;

    private Runnable refreshTask;

    public BaseAccountFragment() {
        refreshTask = () -> dismissLoadingDialog();
    }

    private void checkLoginStatus() {
        if (!shouldCheckLogin()) {
            return;
        }
        Account account = loginChecker.getAccount(getActivity());
        boolean needShowAccountDialog = account == null
                || account.name == null
                || AccountUtils.isAccountChanged(appContext, lastAccountKey);
        // A null account, an account with no name, or a name whose hash differs from
        // lastAccountKey all end here, before any background work starts.
        if (needShowAccountDialog) {
            needsInitialLoad = false;
            showAccountChangedDialog();
            return;
        }
        // Reached only with a non-null name, so this hash becomes the baseline for the next resume
        // even if the async check below is skipped.
        lastAccountKey = AccountUtils.hashAccountName(account.name);
        if (loginCheckPending) {
            return;
        }

        // checkLogin runs on a new-thread scheduler and the result is delivered on the main
        // thread; failures go to LoggingObserver with the given message.
        rx.Observable.fromCallable(new Callable<LoginResult>() {
            @Override
            public LoginResult call() throws Exception {
                Logger.log("start to check account");
                return loginChecker.checkLogin(getActivity().getApplicationContext());
            }
        })
                .subscribeOn(SchedulerProvider.getNewThreadScheduler())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new observer.LoggingObserver<LoginResult>("checkLoginStatus failed") {
                    @Override
                    public void onResult(LoginResult result) {
                        // The fragment may have been detached or its activity finished while the
                        // check ran, so late results are dropped.
                        if (!isFragmentActive()) {
                            return;
                        }
                        // A null result is ignored; only an explicit not-logged-in result launches
                        // its intent with request code 1024 and marks the check pending.
                        if (result != null && !result.isLoggedIn()) {
                            loginCheckPending = true;
                            Intent intent = result.getIntent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            launchIntent(intent, 1024);
                        }
                    }
                });
    }

    private void ensureProgressBar() {
        // Created at most once, and only after the fragment has a view, because the bar is added
        // to that view's parent.
        if (progressBar != null || getView() == null) {
            return;
        }
        progressBar = new ProgressBarView(getContext());
        progressBar.setParentBgColorResId(parentBgColorRes);
        progressBar.setLargeProgressBarIndeterminateRes(indeterminateDrawableRes);
        progressBar.setContentDescTextColor(contentDescColorRes);
        ViewParent parent = getView().getParent();
        // If the parent is not a ViewGroup, the bar is still kept in progressBar but never
        // attached to the hierarchy.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(progressBar);
        }
    }

    /**
     * Target of the IntentLauncher callback registered in initData.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultReceived(requestCode, resultCode, data);
    }

    private void dismissLoadingDialog() {
        UiHelper.dismissIfShowing(loadingDialog);
    }

    @Override
    protected void applyMargins() {
        super.applyMargins();
        // Re-applies dimensions to an existing bar; a loading dialog that is showing is replaced
        // by a new t0_2 built on the activity and shown.
        if (progressBar != null) {
            progressBar.applyDimens();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.n();
            loadingDialog = new t0_2(activity);
            loadingDialog.show();
        }
    }

    protected void scheduleRefresh() {
        // Needs mainHandler from initData; refreshTask dismisses the loading dialog 250 ms after
        // this call.
        mainHandler.postDelayed(refreshTask, 250);
    }

    /**
     * Hook called from onResume while needsInitialLoad is still true; the default does nothing.
     */
    protected void onInitialLoad() {}

    /**
     * Passed to IntentLauncher.create in initData, so an override must be ready before initData
     * runs.
     */
    protected int getLauncherMode() {
        return 2;
    }

    public void hideProgress() {
        if (progressBar == null) {
            return;
        }
        progressBar.hide();
    }

    public boolean isFragmentActive() {
        // All four conditions must hold: an attached activity that is not finishing, and a
        // fragment that is neither being removed nor detached.
        return getActivity() != null
                && !getActivity().isFinishing()
                && !isRemoving()
                && !isDetached();
    }

    public void launchIntent(Intent intent, int requestCode) {
        // Results return through the callback set in initData, then handleActivityResult and
        // onActivityResultReceived.
        intentLauncher.launch(intent, requestCode);
    }

    protected boolean shouldCheckLogin() {
        // Subclasses return false to skip both the account comparison and the background login
        // check on resume.
        return true;
    }

    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        Logger.logWithTag(tag, "onActivityForResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    /**
     * Called from initData for each restored AlertDialogFragment with its tag; the default ignores
     * them.
     */
    protected void restoreChildFragment(AlertDialogFragment fragment, String tag) {}

    public void showAccountChangedDialog() {
        // Built once and reused, so the listeners set here stay attached across later calls.
        if (accountDialog == null) {
            accountDialog = new AlertDialogFragment.Builder(1)
                    .setTitle(getString(R.string.alert_title_default))
                    .setMessage(getString(R.string.error_account_changed))
                    .create();
            accountDialog.setPositiveButton(
                    getString(R.string.alert_button_roger),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the button and cancel finish the host activity only while the
                            // dialog reports itself active.
                            if (accountDialog.isActive()) {
                                finishActivity();
                            }
                        }
                    });
            accountDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (accountDialog.isActive()) {
                                finishActivity();
                            }
                        }
                    });
            accountDialog.setCancelable(false);
        }
        // Skipped when already added, so repeated resumes after an account change do not add the
        // same fragment twice.
        if (!accountDialog.isAdded()) {
            accountDialog.show(getFragmentManager(), "miuix");
        }
    }

    public void showProgress() {
        // Before the fragment has a view, ensureProgressBar leaves progressBar null and nothing is
        // shown.
        ensureProgressBar();
        if (progressBar != null) {
            progressBar.showDefaultLoading();
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        scheduleRefresh();
        // Removes every pending runnable and message on mainHandler, including any refresh task
        // posted by scheduleRefresh.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UiHelper.dismissIfShowing(loadingDialog);
    }

    @Override
    public void onPause() {
        // Ends page timing keyed by the simple class name, pairing with onPageStart in onResume.
        PageStats.getInstance().onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the needsInitialLoad test, so an account-changed dialog shown during this
        // call already suppresses onInitialLoad.
        checkLoginStatus();
        PageStats.getInstance().onPageStart(this.getClass().getSimpleName());
        if (needsInitialLoad) {
            onInitialLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored state is handed back to IntentLauncher.create through savedInstanceState when
        // initData runs on recreation.
        intentLauncher.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setThemeRes(R.style.TSMClient_Theme_NoTitle);
        loginChecker = new LoginChecker();
        permissionHelper = PermissionRequester.forFragment(this);
        // The callback routes results to handleActivityResult, and savedInstanceState lets the
        // launcher restore what onSaveInstanceState stored.
        intentLauncher =
                IntentLauncher.create(
                        this,
                        getLauncherMode(),
                        (requestCode, resultCode, data) -> {
                            handleActivityResult(requestCode, resultCode, data);
                        },
                        savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());

        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceChannel = arguments.getString("extra_source_channel");
        }

        if (savedInstanceState != null) {
            // On recreation, dialogs restored by the parent fragment manager are passed with their
            // tags to restoreChildFragment.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof AlertDialogFragment) {
                    restoreChildFragment((AlertDialogFragment) fragment, fragment.getTag());
                }
            }
        }
    }
}
