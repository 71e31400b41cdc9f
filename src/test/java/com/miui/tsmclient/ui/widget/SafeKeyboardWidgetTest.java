/*
 * Checks the secure keypad that a SafeEditText shows in its window when it gains focus. Digits and
 * the special key type into the field, delete removes the last character, and back hides the
 * keypad. The special key is enabled only when an extended input type is set.
 */
package com.miui.tsmclient.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miui.tsmclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardWidgetTest {

    /**
     * A down and an up at the same point make one tap; idling then runs what the key posts to the
     * main looper.
     */
    private static void press(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keypadTypesIntoFocusedFieldAndHidesOnBack() {
        // The window is given focus before the field requests it, so the keypad can appear on
        // focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        SafeEditText edit = new SafeEditText(activity);
        edit.setExtendedInputType(1);
        activity.setContentView(edit);
        edit.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        // The keypad is found through the window's decor view.
        View keyboard = activity.getWindow().getDecorView().findViewById(R.id.keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertTrue(SafeKeyboardHelper.isKeyboardShown(edit));
        // key texts come from keyboard_num_key_text_array in keyIds order
        assertEquals("7", ((TextView) keyboard.findViewById(R.id.key7)).getText().toString());
        // extended input type 1 turns the special key into "X"
        TextView special = keyboard.findViewById(R.id.key_special);
        assertTrue(special.isEnabled());

        // Typing 1, 0 and the special key gives "10x"; delete then drops the last character,
        // leaving "10".
        press(keyboard.findViewById(R.id.key1));
        press(keyboard.findViewById(R.id.key0));
        press(special);
        assertEquals("10x", edit.getText().toString());
        press(keyboard.findViewById(R.id.key_del));
        assertEquals("10", edit.getText().toString());

        // The field consumes back while the keypad is shown, and the keypad is hidden.
        assertTrue(edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(SafeKeyboardHelper.isKeyboardShown(edit));
    }

    @Test
    public void noExtendedTypeDisablesSpecialKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        SafeEditText edit = new SafeEditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        // Without an extended input type, the special key is disabled and has no text.
        TextView special = activity.findViewById(R.id.key_special);
        assertFalse(special.isEnabled());
        assertEquals("", special.getText().toString());
    }
}
