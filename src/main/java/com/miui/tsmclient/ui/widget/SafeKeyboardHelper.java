/*
 * Manages one custom number keyboard per window, shared by every bound input view. bindKeyboard
 * hooks focus, key, touch and attach listeners on a view. Gaining focus creates the keyboard if
 * the window has none, attaches it, saves the window's soft input mode and forces the system
 * keyboard hidden, then shows it; losing focus restores the saved mode and hides it. The keyboard
 * is looked up by R.id.keyboard from the root view, and the saved mode travels in its tag between
 * setAdjustPanMode and restoreSoftInputMode. notifyStateChanged forwards show and hide to the
 * static stateListeners list.
 */
package com.miui.tsmclient.ui.widget;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.miui.tsmclient.R;

import app.tsm.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SafeKeyboardHelper {
    private static List<KeyboardStateListener> stateListeners;

    /**
     * Delegates to setAdjustPanMode, which saves the current mode and applies
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN.
     */
    static void adjustWindowForInput(View view) {
        setAdjustPanMode(view);
    }

    /**
     * The second lookup finds the keyboard that createKeyboard has just inserted under the root,
     * then points it at view.
     */
    static void attachKeyboard(View view) {
        SafeKeyboardView keyboard = findKeyboard(view);
        if (keyboard == null) {
            createKeyboard(view);
            keyboard = findKeyboard(view);
        }
        keyboard.attachToView(view);
    }

    private static SafeKeyboardView findKeyboard(View view) {
        // Searching from the root means any view in the same window finds the same keyboard.
        return view.getRootView().findViewById(R.id.keyboard);
    }

    /**
     * Unwraps only one level of ContextThemeWrapper; a context wrapped twice, or one with no
     * activity behind it, yields null, and callers then leave the window mode alone.
     */
    private static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    private static int getSoftInputMode(Activity activity) {
        return activity.getWindow().getAttributes().softInputMode;
    }

    private static void hideKeyboard(View view) {
        SafeKeyboardView keyboard = findKeyboard(view);
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.hide();
        }
    }

    private static void createKeyboard(View view) {
        Context context = view.getContext();
        // Stays 0 when no activity is found; 0 masked with SOFT_INPUT_MASK_ADJUST is not
        // ADJUST_NOTHING, so the container takes the vertical LinearLayout path.
        int softInputMode = 0;
        Activity activity = getActivity(context);
        if (activity != null) {
            softInputMode = getSoftInputMode(activity);
        }

        KeyboardContainer container = new KeyboardContainer(context, softInputMode);
        container.install(view);
    }

    public static boolean isKeyboardShown(View view) {
        View keyboard = view.getRootView().findViewById(R.id.keyboard);
        return keyboard != null && keyboard.getVisibility() == View.VISIBLE;
    }
    public static void notifyStateChanged(boolean shown) {
        // The loop is skipped when CollectionUtils.isListEmpty reports the list empty; otherwise
        // listeners are called in list order.
        if (!CollectionUtils.isListEmpty(stateListeners)) {
            for (KeyboardStateListener l : stateListeners) {
                l.onStateChanged(shown);
            }
        }
    }

    /**
     * Undoes setAdjustPanMode: applies the mode saved in the keyboard's tag, then clears the tag
     * so the next focus saves the mode afresh. Without a saved mode nothing changes.
     */
    private static void restoreSoftInputMode(View view) {
        View keyboard = findKeyboard(view);
        if (keyboard == null) {
            return;
        }
        SavedInputMode mode = (SavedInputMode) keyboard.getTag();
        if (mode == null) {
            return;
        }

        Activity activity = getActivity(view.getContext());
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode.softInputMode);
        }
        keyboard.setTag(null);
    }

    private static void setAdjustPanMode(View view) {
        Activity activity = getActivity(view.getContext());
        if (activity != null) {
            View keyboard = findKeyboard(view);
            // The tag check keeps the first saved mode when this runs again before
            // restoreSoftInputMode, so ALWAYS_HIDDEN is never saved as the mode to restore.
            if (keyboard != null && keyboard.getTag() == null) {
                SavedInputMode mode = new SavedInputMode();
                mode.softInputMode = getSoftInputMode(activity);
                keyboard.setTag(mode);
            }
            // Applied even when no keyboard is found, so the system keyboard stays hidden while a
            // bound field has focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static void bindKeyboard(View contentView) {
        // These setters each hold a single listener, so any focus, key or touch listener already
        // on contentView is replaced; the attach listener is added alongside others.
        contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Order matters: attach first, so the keyboard exists and holds the field's
                    // connection; then save the mode in its tag and swap the mode; then show.
                    attachKeyboard(v);
                    adjustWindowForInput(v);
                    showKeyboard(v);
                } else {
                    restoreSoftInputMode(v);
                    hideKeyboard(v);
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SafeKeyboardView keyboard = findKeyboard(v);
                    // Back is consumed only when the keyboard is visible and hiding is enabled;
                    // otherwise false lets normal back handling run.
                    if (keyboard != null && keyboard.isHideEnabled() && isKeyboardShown(v)) {
                        hideKeyboard(v);
                        return true;
                    }
                }
                return false;
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping a field that already has focus brings no focus change, so ACTION_UP
                // reopens a hidden keyboard; returning false leaves the touch to the view's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard(v);
                }
                return false;
            }
        });
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                View currentFocus = v.getRootView().findFocus();
                SafeKeyboardView existing = findKeyboard(v);
                // Re-attaches unless the keyboard already serves the focused view, then asks that
                // view for focus again.
                if (existing == null || currentFocus == null || !existing.isAttachedTo(currentFocus)) {
                    attachKeyboard(v);
                }
                if (currentFocus != null) {
                    currentFocus.requestFocus();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SafeKeyboardView keyboard = findKeyboard(v);
                // Detaches only when the keyboard still serves this view, so a leaving view does
                // not clear another field's connection.
                if (keyboard != null && keyboard.isAttachedTo(v)) {
                    keyboard.detach();
                }
            }
        });
    }

    /**
     * Needs the keyboard to exist already, as after attachKeyboard. Returns early when it serves
     * this view and is already shown on screen; otherwise showFor re-attaches it to the view and
     * shows it.
     */
    public static void showKeyboard(View view) {
        SafeKeyboardView keyboard = findKeyboard(view);
        if (keyboard.isAttachedTo(view)) {
            if (keyboard.isShown()) {
                return;
            }
        }
        keyboard.showFor(view);
    }

    /**
     * Stored as the keyboard view's tag; its presence means the window mode is overridden and not
     * yet restored.
     */
    private static class SavedInputMode {
        private int softInputMode;
    }

    /**
     * Builds the group that holds the relocated content and the keyboard; both layout params
     * objects are kept so wrapContent and addKeyboardView use the variant picked for the adjust
     * mode.
     */
    private static class KeyboardContainer {
        private ViewGroup container;
        private ViewGroup.MarginLayoutParams keyboardParams;
        private ViewGroup.MarginLayoutParams contentParams;

        public KeyboardContainer(Context context, int softInputMode) {
            // ADJUST_NOTHING gives a FrameLayout that lays the keyboard over the content at the
            // bottom; any other mode gives a vertical LinearLayout where the content takes the
            // height left over (weight 1) above the keyboard. Example: 0x32 masked with 0xf0 is
            // 0x30, ADJUST_NOTHING.
            if ((softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                container = new FrameLayout(context);
                keyboardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                container = linearLayout;
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                keyboardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            }
            container.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @NonNull
                public WindowInsets onApplyWindowInsets(@NonNull View view, @NonNull WindowInsets insets) {
                    WindowInsetsCompat compat = ViewCompat.getRootWindowInsets(view);
                    if (compat == null) {
                        return insets;
                    }
                    // IME and system bar insets together set the keyboard's bottom margin, so it
                    // sits above whichever reaches higher; the insets themselves are passed on
                    // unchanged.
                    Insets imeInsets = compat.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.systemBars());
                    keyboardParams.bottomMargin = imeInsets.bottom;
                    return insets;
                }
            });
        }

        // Moves the existing content into a new container so the keyboard can sit below it
        private void wrapContent(View decor) {
            // The old content view stays in the tree but loses its id, margins, padding and
            // background to a new FrameLayout that takes the android.R.id.content id, so later
            // lookups of that id find the new frame inside the container.
            ViewGroup content = decor.getRootView().findViewById(android.R.id.content);
            ArrayList<View> contentChildren = new ArrayList<>();
            for (int i = 0; i < content.getChildCount(); ++i) {
                contentChildren.add(content.getChildAt(i));
            }
            content.removeAllViews();
            // Cleared before the new frame takes the id, so only one view in the window carries
            // android.R.id.content.
            content.setId(View.NO_ID);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            int left = layoutParams.leftMargin;
            int right = layoutParams.rightMargin;
            int top = layoutParams.topMargin;
            int bottom = layoutParams.bottomMargin;
            layoutParams.setMargins(0, 0, 0, 0);

            // The old margins move onto the content's slot in the container, so the content keeps
            // its inset while the keyboard is laid out without it.
            contentParams.setMargins(left, top, right, bottom);
            content.addView(container);

            int paddingLeft = content.getPaddingLeft();
            int paddingRight = content.getPaddingRight();
            int paddingTop = content.getPaddingTop();
            int paddingBottom = content.getPaddingBottom();
            content.setPadding(0, 0, 0, 0);

            Drawable background = content.getBackground();
            // The original background moves to the new frame, which holds only the content, not
            // the keyboard.
            content.setBackground(new ColorDrawable(Color.TRANSPARENT));

            FrameLayout newContent = new FrameLayout(decor.getContext());
            for (View v : contentChildren) {
                newContent.addView(v);
            }

            newContent.setId(android.R.id.content);
            newContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            newContent.setBackground(background);

            // Index 0 puts the content before the keyboard added earlier: above it in the vertical
            // LinearLayout, beneath it in the FrameLayout.
            container.addView(newContent, 0, contentParams);
        }

        private void addKeyboardView(View decor) {
            // Inflated without a parent, so keyboardParams decide its size; the layout's root must
            // carry R.id.keyboard, since findKeyboard looks that id up.
            SafeKeyboardView keyboardView = (SafeKeyboardView) LayoutInflater.from(decor.getContext()).inflate(R.layout.mi_safe_keyboard, null);
            container.addView(keyboardView, keyboardParams);
        }

        private LayoutTransition createLayoutTransition(Context context) {
            LayoutTransition layoutTransition = new LayoutTransition();
            // Only the keyboard's own appearance and disappearance slide; change animations are
            // off, so the content resizes at once.
            layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
            layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
            ObjectAnimator appearing = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.safe_keyboard_slide_bottom_enter);
            layoutTransition.setAnimator(LayoutTransition.APPEARING, appearing);
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            ObjectAnimator disappearing = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.safe_keyboard_slide_bottom_exit);
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearing);
            layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
            return layoutTransition;
        }

        /**
         * Keyboard first, then content at index 0; the transition is set last, so neither
         * insertion is animated.
         */
        public void install(View decor) {
            addKeyboardView(decor);
            wrapContent(decor);
            container.setLayoutTransition(createLayoutTransition(decor.getContext()));
        }
    }

    public interface KeyboardStateListener {
        void onStateChanged(boolean isKeyboardShow);
    }
}
