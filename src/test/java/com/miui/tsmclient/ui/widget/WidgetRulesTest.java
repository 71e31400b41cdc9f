/*
 * Checks small UI helpers under Robolectric, each test building its widget on the application
 * context or a started activity and asserting what it shows: the pager indicator's dots and
 * selection, the progress view's visibility rules, a click listener that drops repeated taps, the
 * digit typeface lookup and the context menu positioner's sizing and placement. The tests share no
 * fields, and the typeface test relies on getTypeface returning one object for repeated calls with
 * the same font.
 */
package com.miui.tsmclient.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.miui.tsmclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.popup.MenuPositioner;
import positioning.PositionParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void indicatorBarClampsSelectionAndIgnoresOutOfRange() {
        ViewPagerIndicatorBar bar = new ViewPagerIndicatorBar(RuntimeEnvironment.getApplication());
        // The requested selection of 5 is past the three dots, and the next assertion shows it is
        // clamped to the last index, 2.
        bar.setIndicatorNum(3, 5);
        assertEquals(3, bar.getChildCount());
        assertTrue(bar.getChildAt(2).isSelected());
        bar.setSelected(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(2).isSelected());
        // Index 3 is out of range for three dots, so the selection stays on 1 instead of moving or
        // being cleared.
        bar.setSelected(3);
        assertTrue(bar.getChildAt(1).isSelected());
        // one page shows no dots
        bar.setIndicatorNum(1);
        assertEquals(0, bar.getChildCount());
    }

    @Test
    public void progressViewShowsLargeBarAndOnlyNonEmptyDescription() {
        ProgressBarView view = new ProgressBarView(RuntimeEnvironment.getApplication());
        // With an empty description the large spinner shows while the small spinner and the
        // description view stay gone.
        view.showLoading("");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.large_progressbar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.small_progressbar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.content_desc).getVisibility());
        // Unlike the empty string above, the default loading call leaves the description view
        // visible.
        view.showDefaultLoading();
        assertEquals(View.VISIBLE, view.findViewById(R.id.content_desc).getVisibility());
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void validClickListenerDropsRepeatedTaps() {
        // The view is created on a set-up activity, so its click goes through a live activity
        // context.
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        int[] clicks = new int[1];
        view.setOnClickListener(new OnValidClickListener() {
            @Override
            protected void onValidClick(View v) {
                clicks[0]++;
            }
        });
        // Two clicks back to back count once, because the second falls inside the window in which
        // OnValidClickListener drops repeats.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void digitFontsLoadFromAssetsOnce() {
        for (TypefaceCache.DigitFont font : TypefaceCache.DigitFont.values()) {
            assertNotNull(TypefaceCache.getTypeface(RuntimeEnvironment.getApplication(), font));
            // Both calls must return the identical instance, so each font is loaded from assets
            // once and then reused.
            assertSame(TypefaceCache.getTypeface(RuntimeEnvironment.getApplication(), font),
                    TypefaceCache.getTypeface(RuntimeEnvironment.getApplication(), font));
        }
        assertEquals(TypefaceCache.DigitFont.NORMAL, TypefaceCache.DigitFont.fromInt(5));
    }

    @Test
    public void contextMenuStaysOnScreen() {
        MenuPositioner positioner = new MenuPositioner(RuntimeEnvironment.getApplication(), 100, 1000);
        PositionParams params = new PositionParams();
        params.itemSizes = new int[][] {{300, 50}, {500, 60}};
        params.maxWidth = 400;
        params.maxHeight = 100;
        params.screen = new Rect(0, 0, 1080, 1000);
        params.anchor = new Rect(0, 0, 10, 10);
        // The layout takes the widest item, 500, and cuts it to maxWidth 400, sums the item
        // heights, 50 + 60 = 110, as the full height, and caps only visibleHeight at maxHeight
        // 100.
        positioner.layout(params);
        assertEquals(400, params.width);
        assertEquals(110, params.height);
        assertEquals(100, params.visibleHeight);
        int margin = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(
                miuix.appcompat.R.dimen.miuix_appcompat_context_menu_window_margin_screen);
        // With the anchor at the screen's left edge, the menu is placed at the screen margin from
        // the miuix dimen resource, not at 0.
        assertEquals(margin, positioner.getHorizontalPosition(params));
        // touch at the bottom: the menu ends at 90% of the screen
        assertEquals(900 - 110, positioner.getVerticalPosition(params));
    }
}
