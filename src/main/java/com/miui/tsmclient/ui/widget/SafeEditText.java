/*
 * An EditText that, unless the useSafeKeyboard attribute is false, binds itself to
 * SafeKeyboardHelper, stops the system soft keyboard from opening on focus, and stores an extended
 * input type in its input extras. For accessibility, the node info reports the content description
 * or hint instead of the raw text, and text is stripped from accessibility events. When TalkBack
 * is on, performClick sends a synthetic down/up pair to the stored touch listener before the
 * normal click.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.miui.tsmclient.R;

import app.tsm.util.TalkBackDetector;

public class SafeEditText extends EditText {
    private String hintForAccessibility;

    /**
     * Kept here because View has no getter for its touch listener, and performClick needs it.
     */
    private View.OnTouchListener touchListener;

    public SafeEditText(Context context) {
        this(context, null, 0);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SafeEditText);
        boolean useSafeKeyboard = typedArray.getBoolean(R.styleable.SafeEditText_useSafeKeyboard, true);
        // Defaults to 0 and is written to the input extras only when the safe keyboard is enabled.
        int extendedInputType = typedArray.getInt(R.styleable.SafeEditText_extendedInputType, 0);
        typedArray.recycle();
        if (useSafeKeyboard) {
            setupSafeKeyboard(extendedInputType);
        }
    }

    public void setupSafeKeyboard(int extendedInputType) {
        SafeKeyboardHelper.bindKeyboard(this);
        setFocusableInTouchMode(true);
        setTextIsSelectable(true);
        setExtendedInputType(extendedInputType);
        // With this off, focusing the field does not open the system keyboard; input comes through
        // the keyboard bound above.
        setShowSoftInputOnFocus(false);
    }

    public void setExtendedInputType(int extendedInputType) {
        // Passing true makes the framework create the extras bundle if none exists; the null check
        // covers a null return anyway.
        BaseBundle bundle = getInputExtras(true);
        if (bundle == null) {
            return;
        }
        bundle.putInt("com.tsmclient.input_extra.extended_input_type", extendedInputType);
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setText(getTextForAccessibility());
        info.setHintText(getHintText());
        // The max length is the reported text length plus one. For example, text "1234" with no
        // content description reports a max of 5.
        info.setMaxTextLength(getTextForAccessibility().length() + 1);
    }

    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Events carry no text, so screen readers get the field's content only through the node
        // info above.
        event.getText().clear();
    }


    public boolean performClick() {
        Context context = getContext();
        if (touchListener != null && TalkBackDetector.getInstance().isTalkBackEnabled(context)) {
            // The synthetic events use time 0 and position (0,0). Down is sent before up to mimic
            // a tap, and each event is recycled after it is delivered.
            MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
            touchListener.onTouch(this, event);
            event.recycle();

            event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
            touchListener.onTouch(this, event);
            event.recycle();
        }
        return super.performClick();
    }

    /**
     * The content description replaces the text when it is non-empty, and an empty text replaces
     * both with the hint. For example, text "12" with description "card" gives "card", while empty
     * text gives the hint.
     */
    private CharSequence getTextForAccessibility() {
        String text = getEditableText().toString();
        CharSequence result = text;
        if (!TextUtils.isEmpty(getContentDescription())) {
            result = getContentDescription();
        }
        if (TextUtils.isEmpty(text)) {
            result = getHintText();
        }
        return result;
    }

    private CharSequence getHintText() {
        // A non-empty hint set through setHintForAccessibility overrides the view's normal hint.
        return TextUtils.isEmpty(this.hintForAccessibility) ? getHint() : this.hintForAccessibility;
    }

    public void setHintForAccessibility(String hint) {
        this.hintForAccessibility = hint;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        // The listener is stored as well as registered, so that performClick can call it directly.
        touchListener = l;
    }
}
