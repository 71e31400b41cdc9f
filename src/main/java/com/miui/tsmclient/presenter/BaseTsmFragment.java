/*
 * A base fragment that ties an optional mvp presenter to the fragment lifecycle and wraps the
 * subclass's content view with layout handling. onCreate builds the presenter through
 * createPresenter and calls init on it. onResume attaches this view to it, onPause detaches it,
 * and onDestroy releases it. onInflateView tags the view from createView, may wrap it in a frame
 * to get a horizontal margin, and pads it for system bars and the keyboard. It can also place the
 * result in a scroll view, and a ConfigurationHelper made there reapplies the margin when the
 * screen layout changes.
 */
package com.miui.tsmclient.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.miui.tsmclient.R;
import com.miui.tsmclient.entity.ConfigurationHelper;

import app.tsm.util.UiHelper;
import app.tsm.util.Logger;

import miuix.appcompat.app.AppCompatActivity;
import miuix.appcompat.app.Fragment;
import miuix.appcompat.app.t0_2;
import miuix.core.widget.NestedScrollView;

public class BaseTsmFragment extends Fragment implements mvp.IView, ConfigurationHelper.ConfigurationChangeListener {

    /**
     * Holds the runtime subclass's simple name, so every log line names the concrete fragment.
     */
    protected final String tag = getClass().getSimpleName();
    protected AppCompatActivity activity;
    /**
     * Created in onCreate, which runs before any view exists, so onDestroyView can read it without
     * a null check.
     */
    protected t0_2 loadingDialog;
    /**
     * Filled lazily by getPresenter and stays null when createPresenter returns null; every
     * lifecycle forward below is then skipped.
     */
    protected mvp.IPresenter presenter;
    protected Context appContext;
    private ConfigurationHelper configHelper;
    /**
     * If margins are enabled and setting the margin on the bare view reports failure, the view is
     * put inside a FrameLayout and the margin is set again. The frame is returned as the new root,
     * and the result of the second call is not checked.
     */
    private View applyHorizontalMargin(View view) {
        if (isHorizontalMarginEnabled() && !UiHelper.setHorizontalMargin(view, R.dimen.common_margin_horizontal)) {
            View frame = wrapInFrame(view);
            UiHelper.setHorizontalMargin(view, R.dimen.common_margin_horizontal);
            return frame;
        }
        return view;
    }
    private View wrapInFrame(View view) {
        // Uses the activity field set in onCreate, which the fragment lifecycle runs before
        // onInflateView.
        ViewGroup frame = new FrameLayout(activity);
        frame.addView(view);
        return frame;
    }
    /**
     * Handles only the home (up) item, whose result comes from onNavigateUp; any other id returns
     * false.
     */
    public boolean handleOptionsItem(MenuItem item) {
        return item.getItemId() == android.R.id.home && onNavigateUp();
    }
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
    protected int getBottomSpace() {
        return 0;
    }
    protected View getBottomView() {
        return null;
    }
    protected ViewGroup getContentGroup(View view) {
        return (ViewGroup) view;
    }
    /**
     * When createPresenter returns null, it is called again on each later call.
     */
    protected mvp.IPresenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }
    protected boolean isScrollable() {
        return false;
    }

    protected boolean isHorizontalMarginEnabled() {
        return false;
    }
    protected mvp.IPresenter createPresenter() {
        return null;
    }
    /**
     * findViewWithTag also matches the root itself, so it finds the content view whether or not it
     * was wrapped in a frame or a scroll view.
     */
    protected void applyMargins() {
        if (isHorizontalMarginEnabled() && getView() != null) {
            UiHelper.setHorizontalMargin(
                    getView().findViewWithTag("tsm_content_container"),
                    R.dimen.common_margin_horizontal
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        Logger.info(tag + " onAttach");
        super.onAttach(context);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(tag + " onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Stays null until the first inflation, so configuration changes before then only reach
        // super.
        if (configHelper != null) {
            configHelper.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(tag + " onCreate");
        super.onCreate(savedInstanceState);
        // The cast needs the host to be a miuix AppCompatActivity, or a ClassCastException is
        // thrown.
        appContext = getActivity().getApplication();
        activity = (AppCompatActivity) getActivity();
        loadingDialog = new t0_2(getActivity());
        // The presenter is created and initialized before initData, so subclasses can use it
        // there.
        mvp.IPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.init(getActivity(), getArguments(), savedInstanceState);
        }
        initData(savedInstanceState);
    }
    protected void initData(Bundle savedInstanceState) {}
    @Override
    public void onDestroy() {
        Logger.info(tag + " onDestroy");
        if (presenter != null) {
            presenter.release();
        }
        // Cleared after the presenter is released, so the fragment keeps no activity reference
        // once it is destroyed.
        if (activity != null) {
            activity = null;
        }
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        Logger.info(tag + " onDestroyView");
        if (loadingDialog.isShowing()) {
            loadingDialog.n();
        }
        super.onDestroyView();
    }
    @Override
    public final View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(tag + " doInflateView");
        // A new helper is made on each inflation, replacing the previous one.
        configHelper = new ConfigurationHelper(this.activity, this);
        View view = createView(inflater, container, savedInstanceState);
        if (view != null) {
            // The tag goes on the content view before any wrapping, so applyMargins can find it
            // later.
            view.setTag("tsm_content_container");
            view = applyHorizontalMargin(view);
            // The listener sits on the outermost view after the frame wrap but before any scroll
            // wrap. The default getContentGroup casts that view, so a root that is not a ViewGroup
            // needs an override.
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @NonNull
                public WindowInsets onApplyWindowInsets(@NonNull View view, @NonNull WindowInsets windowInsets) {
                    // Reads the root window's insets rather than the dispatched ones; when these
                    // are unavailable, the dispatched insets pass through untouched.
                    WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(view);
                    if (windowInsetsCompat == null) {
                        return windowInsets;
                    }
                    // The combined mask takes the larger value on each side, e.g. a 48px
                    // navigation bar and a 300px keyboard give a bottom of 300.
                    Insets insets = windowInsetsCompat.getInsets(
                            WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.systemBars()
                    );
                    ViewGroup group = getContentGroup(view);
                    if (group != null) {
                        group.setClipToPadding(false);
                        // Only the bottom padding is replaced, so repeated dispatches overwrite it
                        // rather than add up; turning off clipping lets content draw into that
                        // padding.
                        group.setPadding(group.getPaddingLeft(),
                                group.getPaddingTop(),
                                group.getPaddingRight(),
                                insets.bottom);
                    }
                    View bottomView = getBottomView();
                    if (bottomView != null) {
                        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                        // Only margin layout params can hold the offset: a bottom space of 16 with
                        // a 48 inset gives a 64 margin.
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) params).bottomMargin =
                                    getBottomSpace() + insets.bottom;
                            bottomView.setLayoutParams(params);
                        }
                    }
                    // Returns the insets unconsumed, so children still receive them.
                    return windowInsets;
                }
            });
            if (isScrollable()) {
                // fillViewport stretches short content to the viewport height; the scroll view
                // becomes the root while the inset listener stays on the inner view.
                NestedScrollView scrollView = new NestedScrollView(appContext);
                scrollView.setFillViewport(true);
                scrollView.addView(view);
                return scrollView;
            }
        }
        return view;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItem(item);
    }

    @Override
    public void onPause() {
        Logger.info(tag + " onPause");
        if (presenter != null) {
            // Detaching before super.onPause and attaching after super.onResume means the
            // presenter holds the view only while the fragment is resumed.
            presenter.detach();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        Logger.info(tag + " onResume");
        super.onResume();
        if (presenter != null) {
            presenter.attach(this);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }
    @Override
    public void onScreenLayoutChanged() {
        applyMargins();
    }

    @Override
    public void onStart() {
        Logger.info(tag + " onStart");
        super.onStart();
    }
    @Override
    public void onStop() {
        Logger.info(tag + " onStop");
        super.onStop();
    }
    /**
     * Returning null makes onInflateView skip all tagging and wrapping and return null.
     */
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return null;
    }
    /**
     * Always finishes the host activity and reports the event as handled.
     */
    public boolean onNavigateUp() {
        finishActivity();
        return true;
    }
}
