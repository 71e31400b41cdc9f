/*
 * Masks every character except the first and last with '*', and reports '*' itself as an invalid
 * character.
 */
package com.miui.tsmclient.util;

import android.text.Editable;

/*
 * 除首尾外隐藏其余部分，名字格式
 */
public class StarFormatter extends Formatter {

    @Override
    public boolean isValidCharacter(char c) {
        return '*' != c;
    }

    @Override
    public void format(Editable editable) {
        // With exactly two characters only the second is masked, so "AB" becomes "A*"; text of
        // zero or one character is left unchanged.
        if (editable.length() == 2) {
            editable.replace(1, 2, Character.toString('*'));
        } else if (editable.length() > 2) {
            // Replaces indices 1 through length minus 2, so "ABCD" becomes "A**D".
            for (int i = 1; i < editable.length()-1;i++) {
                editable.replace(i, i+1 , Character.toString('*'));
            }
        }
    }

    @Override
    public boolean isValid(String cardNo) {
        return true;
    }
}
