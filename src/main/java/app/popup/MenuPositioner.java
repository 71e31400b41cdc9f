/*
 * Sizes a context menu window from its item sizes and places it near a touch offset relative to
 * the anchor, keeping it on screen. The position methods read the height and contentWidth that
 * layout writes into the shared PositionParams, so layout runs first. getVerticalPosition may also
 * lower visibleHeight.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;

import miuix.appcompat.R;

import positioning.PositionParams;
import positioning.Positioner;

public class MenuPositioner implements Positioner {
    private float offsetX;
    private float offsetY;
    private int margin;

    public MenuPositioner(Context c, float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.margin = c.getResources().getDimensionPixelSize(R.dimen.miuix_appcompat_context_menu_window_margin_screen);
    }

    @Override
    public void layout(PositionParams params) {
        // Each width is capped at maxWidth and the widest is kept, while the heights are summed.
        // Example: sizes (200,50) and (500,60) with maxWidth 400, minWidth 300 and maxHeight 100
        // give width 400, height 110 and visibleHeight 100.
        int[][] sizes = params.itemSizes;
        if (sizes != null) {
            final int maxWidth = params.maxWidth;
            int totalHeight = 0;
            int largestWidth = 0;
            for (int[] size : sizes) {
                int width = size[0];
                int height = size[1];

                if (width > maxWidth) {
                    width = maxWidth;
                }

                largestWidth = Math.max(width, largestWidth);
                totalHeight += height;
            }

            final int maxHeight = params.maxHeight;
            params.height = totalHeight;
            params.visibleHeight = totalHeight <= maxHeight ? totalHeight : maxHeight;
            params.width = params.contentWidth = Math.max(largestWidth, params.minWidth);

        } else {
            Rect content = params.content;
            params.height = content.height();
            params.width = content.width();
            params.visibleHeight = content.height();
        }
    }

    @Override
    public boolean exceedsBounds(int posX, PositionParams params) {
        // Returns true when params.height is greater than the given posX value or greater than
        // maxHeight.
        return params.height > posX || params.height > params.maxHeight;
    }

    @Override
    public int getHorizontalPosition(PositionParams params) {
        Rect anchor = params.anchor;
        Rect screen = params.screen;
        // Example on a 1080-wide screen with contentWidth 400 and margin 20: x 300 is pinned to
        // 20, x 700 is moved to 660, and x 500 stays.
        int x = anchor.left + (int) offsetX;
        boolean atLeft = x <= params.contentWidth;
        boolean atEnd = x >= screen.width() - params.contentWidth;
        if (atLeft) {
            x = margin;
        } else if (atEnd) {
            x = screen.width() - margin - params.contentWidth;
        }

        return x;
    }

    @Override
    public int getVerticalPosition(PositionParams params) {
        Rect anchor = params.anchor;
        Rect screen = params.screen;
        // Center on the touch point, then keep within 10%..90% of the screen height
        float y = anchor.top + (int) offsetY - params.height / 2;
        if (y < screen.height() * 0.1f) {
            y = screen.height() * 0.1f;
        }

        if (y + params.height > screen.height() * 0.9f) {
            y = screen.height() * 0.9f - params.height;
        }

        // This branch is reached only when the window is taller than 80% of the screen. The window
        // is pinned to the top bound and visibleHeight is cut to just under 80% of the height, for
        // example 1599 on a 2000-pixel screen.
        if (y < screen.height() * 0.1f) {
            y = screen.height() * 0.1f;
            params.visibleHeight = (int)(screen.height() * 0.79999995f);
        }

        return (int) y;
    }
}
