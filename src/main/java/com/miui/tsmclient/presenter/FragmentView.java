/*
 * Base fragment that logs each lifecycle step and ties an optional presenter to that lifecycle.
 * The presenter is created lazily through onCreatePresenter and initialized in onCreate. It is
 * attached to this view on each resume, detached on each pause and released on destroy. Subclasses
 * plug in through the do* hooks (doCreate, doInflateView, doOptionsItemSelected, doBackPressed)
 * because the matching entry points are final or call the hooks. Finish and result calls are
 * forwarded to the hosting activity.
 */
package com.miui.tsmclient.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.miui.tsmclient.common.mvp.IPresenter;
import com.miui.tsmclient.common.mvp.IView;
import com.miui.tsmclient.util.LogUtils;

import miui.app.Fragment;
import miui.app.ProgressDialog;

public class FragmentView extends Fragment implements IView {
    protected final String TAG = this.getClass().getSimpleName();

    protected Context mContext;
    protected Activity mActivity;

    protected ProgressDialog mProgressDialog;
    protected IPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        LogUtils.v(TAG + " onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.v(TAG + " onCreate");
        super.onCreate(savedInstanceState);
        // Stores the application context rather than the activity, so mContext stays usable after
        // the activity is gone; mActivity is cleared separately in onDestroy.
        mContext = getActivity().getApplication();
        mActivity = getActivity();
        mProgressDialog = new ProgressDialog(getActivity());

        // getPresenter creates and caches the presenter on its first call. If onCreatePresenter
        // returns null, the fragment makes no init, attach, detach or release calls.
        IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.init(getActivity(), getArguments());
        }
        // Runs after the presenter is initialized, so a subclass can already use the presenter
        // inside doCreate.
        doCreate(savedInstanceState);
    }

    protected void doCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG + " onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG + " onResume");
        super.onResume();
        // Attaches after super.onResume and is paired with the detach in onPause, so attach and
        // detach alternate with each resume and pause.
        if (null != mPresenter) {
            mPresenter.attach(this);
        }
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG + " onPause");
        // Detaches before super.onPause, which mirrors the attach that follows super.onResume.
        if (null != mPresenter) {
            mPresenter.detach();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.v(TAG + " onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.v(TAG + " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG + " onDestroy");
        if (null != mPresenter) {
            mPresenter.release();
        }
        // After this point mActivity is null, so setResult no longer does anything.
        if (null != mActivity) {
            mActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Final wrapper that logs and then delegates to doInflateView; the default hook returns null,
     * which means no view.
     */
    public final View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.v(TAG + " doInflateView");
        return doInflateView(inflater, container, savedInstanceState);
    }

    public View doInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return doOptionsItemSelected(item);
    }

    /**
     * The home item is handled as a back action; any other item returns false, so it is not
     * consumed here.
     */
    public boolean doOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return doBackPressed();
        }

        return false;
    }

    /**
     * By default, back finishes the host activity and reports the event as handled.
     */
    protected boolean doBackPressed() {
        finish();
        return true;
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    /**
     * Uses the cached mActivity rather than getActivity, so the call is a no-op before onCreate
     * sets it and after onDestroy clears it.
     */
    public final void setResult(int resultCode, Intent intent) {
        if (mActivity != null) {
            mActivity.setResult(resultCode, intent);
        }
    }

    /**
     * True only while the fragment is attached to an activity that is not finishing, and the
     * fragment is neither being removed nor detached.
     */
    public boolean isFragmentValid() {
        return getActivity() != null && !getActivity().isFinishing() && !isRemoving() && !isDetached();
    }

    protected IPresenter onCreatePresenter() {
        return null;
    }

    /**
     * While onCreatePresenter keeps returning null, every call to getPresenter calls it again.
     */
    protected IPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = onCreatePresenter();
        }
        return mPresenter;
    }
}
