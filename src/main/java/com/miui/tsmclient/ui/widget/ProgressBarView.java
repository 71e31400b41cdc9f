/*
 * A vertical, centred loading overlay that inflates a layout containing a large progress bar, a
 * small progress bar and a description text. Both public show methods go through
 * updateLoadingState with the large bar. That sets the background, can swap the large bar's
 * drawable, fills the description and makes the view visible. hide sets it to GONE. The colour and
 * drawable setters only store resource ids, so they take effect on the next show call. applyDimens
 * resizes the children from dimension resources independently of showing or hiding.
 */
package com.miui.tsmclient.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.miui.tsmclient.R;

import app.tsm.util.UiHelper;

public class ProgressBarView extends LinearLayout {
    private ProgressBar largeProgressBar;
    private ProgressBar smallProgressBar;
    private TextView contentDescView;
    /**
     * 0 means keep the drawable the inflated layout gives the large bar.
     */
    @DrawableRes
    private int largeProgressBarIndeterminateRes;
    /**
     * 0 means keep the description's text colour from the layout.
     */
    @ColorRes
    private int contentDescTextColor;
    
    /**
     * Background used while the large bar is shown.
     */
    @ColorRes
    private int parentBgColorResId = R.color.progress_bar_view_parent_bg_color;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void hideSelf() {
        setVisibility(GONE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_loading, this, true);

        largeProgressBar = findViewById(R.id.large_progressbar);
        // Force-dark is turned off on both bars so the system's automatic dark theming does not
        // recolour their drawables.
        UiHelper.setViewForceDarkAllowed(largeProgressBar, false);
        smallProgressBar = findViewById(R.id.small_progressbar);
        UiHelper.setViewForceDarkAllowed(smallProgressBar, false);
        contentDescView = findViewById(R.id.content_desc);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Requires the view to already have layout params, which it gets from the inflated layout.
     */
    private void setViewHeight(View view, @DimenRes int dimen) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(dimen);
        view.setLayoutParams(params);
    }

    /**
     * Large mode uses parentBgColorResId as the background, and small mode is transparent.
     * Whichever bar is shown, the other is GONE.
     */
    private void updateLoadingState(boolean showLargeProgressView, String contentDesc) {
        setBackgroundColor(getResources().getColor(
                showLargeProgressView ? parentBgColorResId : R.color.transparent));
        // The drawable is fetched again on each show, so a later setter call takes effect on the
        // next showLoading.
        if (largeProgressBarIndeterminateRes != 0) {
            largeProgressBar.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(),
                    largeProgressBarIndeterminateRes, null));
            largeProgressBar.setIndeterminate(true);
        }
        largeProgressBar.setVisibility(showLargeProgressView ? VISIBLE: GONE);
        smallProgressBar.setVisibility(showLargeProgressView ? GONE : VISIBLE);
        setLoadingContentDesc(contentDesc);
        // The view is made visible last, after the bars and text have been set up.
        setVisibility(VISIBLE);
    }

    private void setLoadingContentDesc(String contentDesc) {
        if (contentDescView != null) {
            // An empty or null description hides the text view. The null check on contentDescView
            // lets the method work with a layout that has no description view.
            contentDescView.setVisibility(TextUtils.isEmpty(contentDesc) ? GONE : VISIBLE);
            contentDescView.setText(contentDesc);
            if (contentDescTextColor != 0) {
                contentDescView.setTextColor(ResourcesCompat
                        .getColor(getResources(), contentDescTextColor, null));
            }
        }
    }

    public void hide() {
        hideSelf();
    }

    /**
     * Heights, text size and margins come from dimension resources. This should be called after
     * inflation, because setViewHeight reads each child's layout params.
     */
    public void applyDimens() {
        setViewHeight(largeProgressBar, R.dimen.view_large_progressbar_height);
        setViewHeight(smallProgressBar, R.dimen.view_small_progressbar_height);
        UiHelper.setTextSizeFromDimen(contentDescView, R.dimen.view_loading_text_size);
        UiHelper.setTopMargin(contentDescView, R.dimen.view_loading_text_margin_top);
        UiHelper.setHorizontalMargin(contentDescView, R.dimen.view_loading_text_margin_horizontal);
    }

    public void showDefaultLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    public void showLoading(String contentDesc) {
        updateLoadingState(true, contentDesc);
    }

    public void setContentDescTextColor(@ColorRes int color) {
        contentDescTextColor = color;
    }

    public void setLargeProgressBarIndeterminateRes(@DrawableRes int drawableRes) {
        largeProgressBarIndeterminateRes = drawableRes;
    }
    
    public void setParentBgColorResId(@ColorRes int parentBgColorResId) {
        this.parentBgColorResId = parentBgColorResId;
    }
}
