/*
 * Runs each text formatter over a SpannableStringBuilder and compares the resulting string, and
 * checks the helpers that shorten stat values. The format helper hides that formatters edit their
 * input in place.
 */
package com.miui.tsmclient.util;

import android.text.SpannableStringBuilder;

import com.miui.tsmclient.analytics.TSMStatConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    /**
     * Formatters change the Editable they are given rather than returning text, so the helper
     * wraps the input and reads it back afterwards.
     */
    private static String format(Formatter formatter, String text) {
        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        formatter.format(editable);
        return editable.toString();
    }

    @Test
    public void qrCodeIsGroupedByFourAndReformatsCleanly() {
        QRCodeFormatter formatter = new QRCodeFormatter();
        assertEquals("1234  5678  90", format(formatter, "1234567890"));
        // Already grouped input comes out unchanged, and "12 34 5" becoming "1234  5" shows that
        // existing spaces are dropped before regrouping.
        assertEquals("1234  5678  90", format(formatter, "1234  5678  90"));
        assertEquals("1234  5", format(formatter, "12 34 5"));
        // Exactly four characters get no trailing separator.
        assertEquals("1234", format(formatter, "1234"));
    }

    @Test
    public void starKeepsOnlyFirstAndLastCharacters() {
        StarFormatter formatter = new StarFormatter();
        // One character is left untouched and two keep only the first, while "abcd" keeps both
        // ends and stars the middle two.
        assertEquals("a", format(formatter, "a"));
        assertEquals("a*", format(formatter, "ab"));
        assertEquals("a**d", format(formatter, "abcd"));
        // The star itself is refused as input, so masked text cannot be typed back in.
        assertFalse(formatter.isValidCharacter('*'));
    }

    @Test
    public void statValuesAreShortened() {
        assertEquals("100", TSMStatConvertUtils.getStatFormatTime(1024));
        // Values are cut to at most two decimals, and shorter values are kept without padding.
        assertEquals("39.12", TSMStatConvertUtils.getStatFormatLbs("39.12345"));
        assertEquals("39.1", TSMStatConvertUtils.getStatFormatLbs("39.1"));
        assertEquals("39", TSMStatConvertUtils.getStatFormatLbs("39"));
    }
}
