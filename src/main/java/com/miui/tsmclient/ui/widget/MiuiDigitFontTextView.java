/*
 * An AppCompatTextView whose typeface is set at construction from the textFontStyle attribute,
 * which is mapped through DigitFont.fromInt and TypefaceCache.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.miui.tsmclient.R;

public class MiuiDigitFontTextView extends AppCompatTextView {

    public MiuiDigitFontTextView(Context context) {
        this(context, null);
    }

    public MiuiDigitFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiuiDigitFontTextView);
        TypefaceCache.DigitFont mTextFontStyle = TypefaceCache.DigitFont.fromInt(
                a.getInteger(R.styleable.MiuiDigitFontTextView_textFontStyle, 5));
        setTypeface(TypefaceCache.getTypeface(context, mTextFontStyle));
        a.recycle();
    }
}
