/*
 * Splits text into groups of four characters separated by two spaces, and accepts any input as
 * valid.
 */
package com.miui.tsmclient.util;

import android.text.Editable;

public class QRCodeFormatter extends Formatter{

    private static final String SEPARATOR = "  ";

    @Override
    public void format(Editable editable) {
        if (editable == null) {
            return;
        }
        clean(editable);
        // insert the separator after every group of 4 characters
        for (int i = 4; i < editable.length(); i += 4 + SEPARATOR.length()) {
            // The step is 4 plus the separator length because each insertion shifts later text:
            // for "12345678" it inserts at 4, giving "1234  5678", and the next index, 10, is not
            // below the new length of 10, so the loop stops.
            editable.insert(i, SEPARATOR);
        }
    }

    @Override
    public boolean isValid(String cardNo) {
        return true;
    }
}
