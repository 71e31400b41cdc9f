/*
 * A LinearLayout that inflates a progress view with a progress bar, a summary text and a retry
 * button, and can swap the bar's spinner for an animated GIF loaded from the assets folder. The
 * constructor reads the retry flag (default true) and the GIF asset path from styled attributes
 * before it calls initView, which uses that path. If the path is empty or the GIF fails to load,
 * the bar keeps the indeterminate drawable from the layout. On success the bar is resized to the
 * drawable's intrinsic size.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miui.tsmclient.R;

import gif.GifAnimationDrawable;

public class GifAnimationProgressLayout extends LinearLayout {
    private boolean showRetryButton;
    private String loadingString;

    /**
     * Asset-relative path taken from the gifProgressDrawable attribute. It is read only during
     * construction.
     */
    private String gifDrawablePath;
    private ProgressBar progressBar;
    private TextView summaryView;
    private Button retryButton;

    public GifAnimationProgressLayout(Context context) {
        this(context, null);
    }

    public GifAnimationProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifAnimationProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifAnimationProgressLayout,
                defStyleAttr, 0);
        showRetryButton = a.getBoolean(R.styleable.GifAnimationProgressLayout_showRetry, true);
        gifDrawablePath = a.getString(R.styleable.GifAnimationProgressLayout_gifProgressDrawable);
        a.recycle();

        // Must run after the attributes are read, because initView depends on gifDrawablePath
        // being set.
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.gif_animation_progress_layout_view, this);
        progressBar = v.findViewById(R.id.progress);
        summaryView = v.findViewById(R.id.summary);

        retryButton = v.findViewById(R.id.button_retry);

        if (!TextUtils.isEmpty(gifDrawablePath)) {
            GifAnimationDrawable gifAnimationDrawable = new GifAnimationDrawable();
            // The drawable is applied only when loadFromAssets returns true, so a bad path leaves
            // the default spinner in place.
            if(gifAnimationDrawable.loadFromAssets(getContext(), getContext().getAssets(), gifDrawablePath)) {
                setProgressDrawable(gifAnimationDrawable);
            }
        }
    }

    private void setProgressDrawable(AnimationDrawable animationDrawable) {
        if(animationDrawable != null) {
            // The cast needs the bar's parent in the inflated layout to be a LinearLayout; any
            // other parent would throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            // The bar takes whatever intrinsic width and height the GIF drawable reports, so the
            // animation is not scaled.
            params.width = animationDrawable.getIntrinsicWidth();
            params.height = animationDrawable.getIntrinsicHeight();

            progressBar.setLayoutParams(params);
            progressBar.setIndeterminateDrawable(animationDrawable);
        }
    }

    public void setLoadingString(String loadingString) {
        this.loadingString = loadingString;
    }

    public void setShowRetryButton(boolean showRetryButton) {
        this.showRetryButton = showRetryButton;
    }
}
