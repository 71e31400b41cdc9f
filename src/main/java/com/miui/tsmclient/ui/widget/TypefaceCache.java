/*
 * Loads digit fonts from the app's assets and keeps one Typeface per DigitFont in a static map, so
 * each font file is read at most once while the map holds it. DigitFont maps stored ints to fonts
 * and back.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    /**
     * Shared by all callers; entries are only added, never removed.
     */
    private static HashMap<DigitFont, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(Context context, DigitFont digitFont) {
        Typeface typeface = typefaceCache.get(digitFont);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), digitFont.getFontFile());
            typefaceCache.put(digitFont, typeface);
        }
        return typeface;
    }

    public enum DigitFont {
        NORMAL("fonts/miui_digit_normal.ttf"),
        JINRONG01_BOLD("fonts/miui_jinrong01_bold.ttf"),
        SEMI_BOLD("fonts/Mitype-SemiBold.otf");

        private String mTTF;

        DigitFont(String ttf) {
            mTTF = ttf;
        }

        /**
         * Inverse of toInt for 0, 1 and 2, since those are the ordinals; any other code falls back
         * to NORMAL.
         */
        public static DigitFont fromInt(int code) {
            switch (code) {
                case 1: {
                    return JINRONG01_BOLD;
                }
                case 2: {
                    return SEMI_BOLD;
                }
                default: {
                    return NORMAL;
                }
            }
        }

        public String getFontFile() {
            return mTTF;
        }

        public int toInt() {
            return ordinal();
        }
    }
}
