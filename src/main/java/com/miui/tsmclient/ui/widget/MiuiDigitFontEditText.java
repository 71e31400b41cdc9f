/*
 * An EditText whose typeface is chosen once, in the constructor, from the textFontStyle attribute;
 * the integer goes through DigitFont.fromInt and then TypefaceCache.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.miui.tsmclient.R;

public class MiuiDigitFontEditText extends EditText {

    public MiuiDigitFontEditText(Context context) {
        this(context, null);
    }

    public MiuiDigitFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MiuiDigitFontTextView);
        TypefaceCache.DigitFont fontStyle =  TypefaceCache.DigitFont.fromInt(
                ta.getInteger(R.styleable.MiuiDigitFontTextView_textFontStyle, 0));
        setTypeface(TypefaceCache.getTypeface(context, fontStyle));
        ta.recycle();
    }
}
