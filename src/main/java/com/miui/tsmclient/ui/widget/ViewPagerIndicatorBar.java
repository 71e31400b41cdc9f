/*
 * Draws a row of dot indicators for paged content. setIndicatorNum rebuilds one ImageView per page
 * from the indicator drawable, and setSelected later resizes the current dot and marks it
 * selected. Sizes come from dimension resources and can be changed with setItemDimenAndInterval
 * and setSelectedDimen; the new sizes reach the dots only at the next rebuild or selection.
 */
package com.miui.tsmclient.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.tsmclient.R;

public class ViewPagerIndicatorBar extends LinearLayout {
    private int indicatorCount;
    private int indicatorResources;
    private int itemWidth;
    private int itemInterval;
    private int selectedWidth;
    private int selectedHeight;

    private Context context;

    public ViewPagerIndicatorBar(Context context) {
        this(context, null);
    }

    public ViewPagerIndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Without attributes, or without indicatorResources among them, the grey selector drawable
        // is used.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ViewPagerIndicatorBar);
            indicatorResources = a.getResourceId(R.styleable.ViewPagerIndicatorBar_indicatorResources,R.drawable.viewpager_indicator_item_bg_shape_selector_grey);
            a.recycle();
        } else {
            indicatorResources = R.drawable.viewpager_indicator_item_bg_shape_selector_grey;
        }
        applyDefaultDimens();
    }


    private void applyDefaultDimens() {
        // All three sizes start equal, so until setSelectedDimen is called the selected dot is as
        // large as the others.
        itemWidth = selectedWidth = selectedHeight = getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_item_dimen);
        itemInterval = getResources().getDimensionPixelSize(R.dimen.viewpager_indicator_item_interval);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setImageResource(int imageResource) {
        // 0 keeps the current drawable; existing dots keep theirs until setIndicatorNum rebuilds
        // them.
        if (imageResource != 0) {
            indicatorResources = imageResource;
        }
    }

    public void setIndicatorNum(int num) {
        setIndicatorNum(num, 0);
    }

    public void setIndicatorNum(int num, int selected) {
        // One page or fewer shows no dots, and indicatorCount keeps its earlier value.
        if (num <= 1) {
            removeAllViews();
            return;
        }
        indicatorCount = num;
        // Clamps the selection into range: with num 4, selected 7 becomes 3 and -2 becomes 0.
        if (selected <= 0) {
            selected = 0;
        } else if (selected >= num) {
            selected = num-1;
        }
        removeAllViews();
        // A single params object serves every dot; weight 1 spreads the dots when the bar is wider
        // than their total width.
        ViewGroup.MarginLayoutParams lp = new LayoutParams(itemWidth, itemWidth, 1.0f);
        lp.setMargins(itemInterval, 0, itemInterval, 0);
        for (int i = 0; i < num; ++i) {
            ImageView indicatorItem = new ImageView(context);
            indicatorItem.setImageResource(indicatorResources);
            indicatorItem.setSelected(i == selected);
            addView(indicatorItem,lp);
        }
    }

    /**
     * Takes dimension resource ids, not pixel sizes; 0 leaves that value unchanged.
     */
    public void setItemDimenAndInterval(int indicatorItemDimen, int indicatorItemInterval) {
        Resources res = getResources();
        if (indicatorItemDimen != 0) {
            itemWidth = res.getDimensionPixelOffset(indicatorItemDimen);
        }
        if (indicatorItemInterval != 0) {
            itemInterval = res.getDimensionPixelOffset(indicatorItemInterval);
        }
    }

    public void setSelected(int selectPosition) {
        // Out-of-range positions are ignored. The selected dot gets selectedWidth x
        // selectedHeight, the others itemWidth x itemWidth.
        if (selectPosition >= 0 &&  selectPosition < indicatorCount) {
            for (int i = 0; i < getChildCount(); ++i) {
                ImageView iv = (ImageView)getChildAt(i);
                ViewGroup.MarginLayoutParams lp = i == selectPosition ? new LayoutParams(selectedWidth, selectedHeight, 1.0f) : new LayoutParams(itemWidth, itemWidth, 1.0f);
                lp.setMargins(itemInterval, 0, itemInterval, 0);
                iv.setLayoutParams(lp);
                iv.setSelected(i == selectPosition);
            }
        }
    }

    /**
     * Takes dimension resource ids, not pixel sizes; 0 leaves that value unchanged.
     */
    public void setSelectedDimen(int width, int height) {
        Resources res = getResources();
        if (width != 0) {
            selectedWidth = res.getDimensionPixelOffset(width);
        }
        if (height != 0) {
            selectedHeight = res.getDimensionPixelOffset(height);
        }
    }
}
