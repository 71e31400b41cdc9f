/*
 * A number pad view that sends key events to the InputConnection of the field it is attached to,
 * in place of the system keyboard. attachToView takes the field's connection and sets the special
 * key from an extra in its EditorInfo. showFor then shows the pad at once, or, while the
 * KeyboardVisibilityObserver reports the system keyboard up, defers showing until that keyboard is
 * gone. Each key's tag holds its key code as a decimal string. Keys send down on press and up on
 * release, or a down/up pair per click while TalkBack is on; holding delete repeats it on a
 * Handler until release.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.tsmclient.R;

import app.tsm.util.TalkBackDetector;
import app.tsm.util.UiHelper;

public class SafeKeyboardView extends LinearLayout {
    /**
     * Index i receives the i-th entry of R.array.keyboard_num_key_text_array in setupKeys;
     * key_special is last, and updateSpecialKey may later replace its text.
     */
    private static final int[] keyIds = {
            R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8, R.id.key9, R.id.key_special
    };
    private Drawable barBackground;
    private InputConnection inputConnection;
    /**
     * Whether the system soft keyboard is up, as last reported by visibilityObserver; not this
     * view's own visibility.
     */
    private boolean keyboardShown;
    private ImageView hideIcon;
    private ImageButton deleteKey;
    private MiuiDigitFontTextView specialKey;
    private View focusedView;
    private boolean hideEnabled;
    /**
     * Set by showFor while the system keyboard is up; the observer's next hidden report shows this
     * pad and clears the flag.
     */
    private boolean pendingShow;
    /**
     * Non-null only while a long press on delete repeats; while it is set, another long press does
     * not start a second repeat.
     */
    private Handler repeatHandler;
    private KeyboardVisibilityObserver visibilityObserver;
    /**
     * Sends one delete down/up pair and posts itself again after the key repeat delay, so deletes
     * continue until the delete key's touch listener removes it.
     */
    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, getKeyCode(deleteKey));
            inputConnection.sendKeyEvent(keyEvent);
            keyEvent = new KeyEvent(KeyEvent.ACTION_UP, getKeyCode(deleteKey));
            inputConnection.sendKeyEvent(keyEvent);
            repeatHandler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
        }
    };
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            KeyEvent keyEvent = null;
            // Down on press, up on release or cancel, so the field sees a held key; returning
            // false still lets the button handle its press state and clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, getKeyCode(v));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                keyEvent = new KeyEvent(KeyEvent.ACTION_UP, getKeyCode(v));
            }
            if (keyEvent != null && inputConnection != null) {
                inputConnection.sendKeyEvent(keyEvent);
            }
            return false;
        }
    };
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Used while TalkBack is on, where a key is activated by a click, so both events are
            // sent together.
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, getKeyCode(v));
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, getKeyCode(v));
            if (inputConnection != null) {
                inputConnection.sendKeyEvent(downEvent);
                inputConnection.sendKeyEvent(upEvent);
            }
        }
    };
    private OnClickListener hideClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };
    private KeyboardVisibilityObserver.KeyboardVisibilityListener visibilityListener =
            new KeyboardVisibilityObserver.KeyboardVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                keyboardShown = true;
            } else {
                keyboardShown = false;
                // The deferred show runs only after the system keyboard has gone away, so the two
                // do not appear together.
                if (pendingShow) {
                    show();
                    pendingShow = false;
                }
            }
        }
    };

    public SafeKeyboardView(Context context) {
        this(context, null);
    }

    public SafeKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SafeKeyboardView);
        barBackground = array.getDrawable(R.styleable.SafeKeyboardView_keyboardBarBackground);
        // keyboardHideEnabled defaults to true; it decides whether the bar hides the pad and
        // whether Back closes it in SafeKeyboardHelper.
        hideEnabled = array.getBoolean(R.styleable.SafeKeyboardView_keyboardHideEnabled, true);
        array.recycle();
        visibilityObserver = new KeyboardVisibilityObserver(this);
        // Registered here and removed again in onDetachedFromWindow.
        visibilityObserver.addListener(visibilityListener);
    }

    private int getKeyCode(View v) {
        String tag = (String) v.getTag();
        // Parses the tag as a decimal key code: the dot key's tag is
        // String.valueOf(KEYCODE_NUMPAD_DOT), which parses back to that code; a tag that is not a
        // number throws NumberFormatException.
        return Integer.parseInt(tag);
    }

    private void setupKeys() {
        String[] keyTextArray = getContext().getResources().getStringArray(R.array.keyboard_num_key_text_array);
        for (int i = 0; i < keyIds.length; i++) {
            View v = findViewById(keyIds[i]);
            // Keys past the end of the array keep their inflated text.
            if (i < keyTextArray.length) {
                ((MiuiDigitFontTextView) v).setText(keyTextArray[i]);
            }
            // TalkBack state is read once, at inflation; turning it on or off later does not swap
            // the listeners.
            if (TalkBackDetector.getInstance().isTalkBackEnabled(getContext())) {
                v.setOnClickListener(clickListener);
            } else {
                v.setOnTouchListener(touchListener);
                v.setOnClickListener(null);
            }
        }
        View bar = findViewById(R.id.keyboard_bar);
        specialKey = findViewById(R.id.key_special);
        deleteKey = findViewById(R.id.key_del);
        hideIcon = findViewById(R.id.hide_icon);
        if (barBackground != null) {
            bar.setBackground(barBackground);
        }

        // When hiding is disabled the icon is INVISIBLE rather than GONE, so it keeps its space,
        // and the bar gets no click listener.
        if (isHideEnabled()) {
            bar.setOnClickListener(hideClickListener);
            hideIcon.setVisibility(VISIBLE);
        } else {
            hideIcon.setVisibility(View.INVISIBLE);
        }
        deleteKey.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (repeatHandler == null) {
                    repeatHandler = new Handler();
                    repeatHandler.post(repeatRunnable);
                }
                return true;
            }
        });
        // Under TalkBack the long-press repeat set just above is removed, and delete sends one
        // down/up pair per click.
        if (TalkBackDetector.getInstance().isTalkBackEnabled(getContext())) {
            deleteKey.setOnLongClickListener(null);
            deleteKey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, getKeyCode(v));
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, getKeyCode(v));
                    inputConnection.sendKeyEvent(downEvent);
                    inputConnection.sendKeyEvent(upEvent);
                }
            });
        } else {
            deleteKey.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, getKeyCode(v));
                            inputConnection.sendKeyEvent(keyEvent);
                            break;
                        case MotionEvent.ACTION_UP:
                        // Release or cancel also stops the repeat started by a long press and
                        // drops its handler, so the next long press can start a new one.
                        case MotionEvent.ACTION_CANCEL:
                            keyEvent = new KeyEvent(KeyEvent.ACTION_UP, getKeyCode(v));
                            inputConnection.sendKeyEvent(keyEvent);
                            if (repeatHandler != null) {
                                repeatHandler.removeCallbacks(repeatRunnable);
                                repeatHandler = null;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private void show() {
        // Does nothing until attachToView has set a field; resets translationY so the pad sits in
        // place, and returns focus to the field.
        if (focusedView != null) {
            setVisibility(VISIBLE);
            setTranslationY(0);
            setEnabled(true);
            focusedView.requestFocus();
            SafeKeyboardHelper.notifyStateChanged(true);
        }
    }

    // 0: no special key, 1: "x" key, 2: dot key
    private void updateSpecialKey(int inputType) {
        // Any other value matches no case and leaves the special key as it was.
        switch (inputType) {
            case 0: {
                specialKey.setEnabled(false);
                specialKey.setText("");
                break;
            }
            case 2: {
                specialKey.setEnabled(true);
                specialKey.setText(getContext().getString(R.string.key_text_dot));
                specialKey.setTag(String.valueOf(KeyEvent.KEYCODE_NUMPAD_DOT));
                break;
            }
            case 1: {
                specialKey.setEnabled(true);
                specialKey.setText(getContext().getString(R.string.key_text_x));
                specialKey.setTag(String.valueOf(KeyEvent.KEYCODE_X));
                break;
            }
        }
    }

    void attachToView(View view) {
        focusedView = view;
        EditorInfo editorInfo = new EditorInfo();
        // Asks the field itself for its connection, which fills editorInfo; Bundle.getInt gives 0
        // when the extended input type is missing.
        inputConnection = view.onCreateInputConnection(editorInfo);
        int inputType = 0;
        if (editorInfo.extras != null) {
            inputType = editorInfo.extras.getInt("com.tsmclient.input_extra.extended_input_type");
        }
        updateSpecialKey(inputType);
    }

    void detach() {
        focusedView = null;
    }

    void hide() {
        // GONE rather than INVISIBLE, so the container's LayoutTransition plays the exit slide
        // and, in the vertical layout, the content gets the space back.
        setVisibility(GONE);
        setEnabled(false);
        SafeKeyboardHelper.notifyStateChanged(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        visibilityObserver.removeListener();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupKeys();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // When the window becomes visible again, the pad re-attaches to its field to take a fresh
        // connection, and reports itself shown if it is on screen.
        if (visibility == VISIBLE && focusedView != null) {
            SafeKeyboardHelper.attachKeyboard(focusedView);
            if (isShown()) {
                SafeKeyboardHelper.notifyStateChanged(true);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    boolean isAttachedTo(View view) {
        // A reference comparison; after detach it is false for every view.
        return focusedView != null && focusedView == view;
    }

    boolean isHideEnabled() {
        return hideEnabled;
    }

    void showFor(View view) {
        attachToView(view);

        // While the system keyboard is up the show is deferred: pendingShow is set and
        // UiHelper.toggleSoftInput is called with false, and visibilityListener shows the pad once
        // the observer reports that keyboard hidden.
        if (keyboardShown) {
            pendingShow = true;
            UiHelper.toggleSoftInput(view.getContext(), view, false);
        } else {
            show();
        }
    }
}
