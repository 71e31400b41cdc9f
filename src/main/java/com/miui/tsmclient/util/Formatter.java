package com.miui.tsmclient.util;

import android.text.Editable;

/**
 * Formats text in place as it is typed; clean() first strips what an earlier format() added.
 */
public abstract class Formatter {

    /** Whether input may hold this character; whitespace is left to the formatting. */
    public boolean isValidCharacter(char c) {
        return !Character.isWhitespace(c);
    }

    /** Removes every character that isValidCharacter refuses. */
    protected void clean(Editable editable) {
        for (int i = editable.length() - 1; i >= 0; i--) {
            if (!isValidCharacter(editable.charAt(i))) {
                editable.delete(i, i + 1);
            }
        }
    }

    public abstract void format(Editable editable);

    public abstract boolean isValid(String text);
}
