/*
 * Sets up configuration handling, window cutout mode, action bar state and padding for every
 * activity built on it, and logs each lifecycle step with the runtime class name. onCreate fixes
 * the order: orientation is set before super.onCreate, then cutout mode, action bar state, the
 * extra padding policy, and an insets listener that pads the bottom of getPaddingTarget by the
 * system bar and keyboard inset. The activity is registered as ConfigurationHelper's listener, and
 * onScreenLayoutChanged reapplies orientation and action bar state according to two overridable
 * flags. Activity results pass first through an optional ActivityResultHandler, which can consume
 * them and records the outcome in a shared bundle.
 */
package com.miui.tsmclient.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.miui.tsmclient.entity.ConfigurationHelper;

import app.tsm.util.ActionBarStateHelper;
import app.tsm.util.Logger;
import app.tsm.util.UiHelper;

import miuix.appcompat.app.AppCompatActivity;
import miuix.appcompat.app.n0_2;

public class BaseActivity extends AppCompatActivity implements ConfigurationHelper.ConfigurationChangeListener {

    public static final int mainPadding = dimen.Dimens.DEFAULT_PADDING;
    public static final int sideWidthLimit = dimen.Dimens.PADDING_UNIT * 14;

    protected ConfigurationHelper configurationHelper;

    /**
     * Uses the runtime class, so a subclass's log lines carry its own name.
     */
    protected String logTag = getClass().getName();
    /**
     * Optional; while null, every result goes straight to super.onActivityResult.
     */
    private ActivityResultHandler resultHandler;

    /**
     * Returns the view whose bottom padding follows the system bar insets.
     * Override this method in subclasses to provide the target view.
     *
     * @return the view to apply padding to, or null if no padding is needed
     */
    protected ViewGroup getPaddingTarget() {
        return null;
    }

    /**
     * Creates the extra padding policy for the activity.
     * Override this method in subclasses to customize padding behavior.
     *
     * @return the extra padding policy, or null if no padding is needed
     */
    protected padding.PaddingPolicy createExtraPaddingPolicy() {
        return new padding.PaddingPolicy.Builder()
                .setDefaultPadding(mainPadding)
                .setWidthBreakpoint(600)
                .setPaddings(new int[]{mainPadding, sideWidthLimit})
                .build();
    }

    /**
     * Whether to re-apply the action bar state on screen layout changes.
     * Default is true.
     */
    protected boolean isCutoutAdjustEnabled() {
        return true;
    }

    /**
     * Whether to adjust the orientation on create and on screen layout changes.
     * Default is true.
     */
    protected boolean isOrientationAdjustEnabled() {
        return true;
    }

    public void setResultHandler(ActivityResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.i(logTag + " onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (resultHandler != null) {
            boolean handled = resultHandler.handleResult(requestCode, resultCode, data);
            if (handled) {
                // A consumed result returns before super.onActivityResult, and the outcome is
                // stored in the bundle shared by all handlers.
                resultHandler.getResultBundle().putBoolean("isHandled", true);
                return;
            }
            resultHandler.getResultBundle().putBoolean("isHandled", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An extra in the launch intent decides whether back also removes the task instead of the
        // default back handling.
        if (UiHelper.isRemoveTaskForRootActivity(getIntent().getExtras())) {
            finishAndRemoveTask();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationHelper.onConfigurationChanged(newConfig);
        n0_2.a(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(logTag + " onCreate");
        // This activity is both the context and the ConfigurationChangeListener, and orientation
        // is requested before super.onCreate builds the activity.
        configurationHelper = new ConfigurationHelper(this, this);
        if (isOrientationAdjustEnabled()) {
            configurationHelper.setOrientation(this);
        }
        super.onCreate(savedInstanceState);
        setWindowAttributes();
        ActionBarStateHelper.applyActionBarState(this);
        n0_2.a(this);
        applyExtraPaddingPolicy();

        // Apply the system bar bottom inset as bottom padding of the target view
        View contentView = findViewById(android.R.id.content);
        contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                // Root insets of the view
                WindowInsetsCompat compatInsets = ViewCompat.getRootWindowInsets(v);
                // No root insets available
                if (compatInsets == null) {
                    return insets;
                }

                // Combining ime and systemBars gives the larger inset per side, e.g. a 48 px
                // navigation bar with a 300 px keyboard open gives bottom 300, then 48 once the
                // keyboard closes.
                Insets systemBarInsets = compatInsets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.systemBars());

                // Looked up on every inset pass, so an override may return a different view, or
                // null, later on.
                ViewGroup target = getPaddingTarget();
                if (target != null) {
                    // Children may draw into the padded bottom area, and only the bottom padding
                    // is replaced while the other sides keep their values.
                    target.setClipToPadding(false);
                    target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), systemBarInsets.bottom);
                }
                // The insets are returned unchanged, so they are not consumed here.
                return insets;
            }
        });
    }

    private void applyExtraPaddingPolicy() {
        padding.PaddingPolicy policy = createExtraPaddingPolicy();
        // A null policy from an override means setExtraPaddingPolicy is never called.
        if (policy != null) {
            setExtraPaddingPolicy(policy);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i(logTag + " onDestroy");
        super.onDestroy();
        Logger.i(logTag + " onDestroyed");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button takes the same path as back, including the remove-task rule.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Logger.i(logTag + " onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Logger.i(logTag + " onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.i(logTag + " onResume");
        super.onResume();
        n0_2.a(this);
    }

    @Override
    public void onScreenLayoutChanged() {
        // Gated by the same overridable flags as onCreate; the cutout flag decides whether the
        // action bar state is reapplied.
        if (isOrientationAdjustEnabled()) {
            configurationHelper.setOrientation(this);
        }
        if (isCutoutAdjustEnabled()) {
            ActionBarStateHelper.applyActionBarState(this);
        }
    }

    @Override
    protected void onStart() {
        Logger.i(logTag + " onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.i(logTag + " onStop");
        super.onStop();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // SHORT_EDGES lets the window lay out into display cutout areas on the short edges of the
        // screen.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    public interface ActivityResultHandler {
        /**
         * Interface fields are implicitly static and final, so this one Bundle is shared by every
         * implementation and keeps the last isHandled value written by onActivityResult.
         */
        Bundle resultBundle = new Bundle();

        /**
         * Returning true consumes the result, so onActivityResult stops before calling super.
         */
        boolean handleResult(int requestCode, int resultCode, Intent data);

        default Bundle getResultBundle() {
            return resultBundle;
        }
    }
}
