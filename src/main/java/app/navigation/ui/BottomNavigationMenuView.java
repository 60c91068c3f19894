/*
 * Sizes and places the items of a bottom navigation menu in a single row. onMeasure computes one
 * width per child into itemWidths. It uses either equal slots or, in shifting mode with horizontal
 * translation enabled, a wider slot for the selected item. It then measures each visible child
 * exactly and reports the sum as its own width. onLayout later places the children side by side
 * from those measured widths, mirrored for right-to-left layouts. The four width limits are read
 * from dimension resources once, in the constructor.
 */
package app.navigation.ui;

import R.T_2;

import R2.f_2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import l.l_2;

public final class BottomNavigationMenuView extends f_2 {
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public boolean itemHorizontalTranslationEnabled;
    public final int itemMaxWidth;
    public final int itemPadding;
    /**
     * After each onMeasure this holds exactly one entry per child, with 0 for gone children, so it
     * can be indexed by child position.
     */
    public final ArrayList itemWidths = new ArrayList();

    public BottomNavigationMenuView(Context context) {
        super(context);
        // Wraps content in both directions and centres the view in a FrameLayout parent; -2 is
        // WRAP_CONTENT and 17 is Gravity.CENTER.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        setLayoutParams(params);
        Resources resources = getResources();
        itemMaxWidth = resources.getDimensionPixelSize(2131100050);
        itemPadding = resources.getDimensionPixelSize(2131100051);
        activeItemMaxWidth = resources.getDimensionPixelSize(2131100044);
        activeItemMinWidth = resources.getDimensionPixelSize(2131100045);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int offset = 0;
        int index = 0;
        while (index < childCount) {
            View childAt = getChildAt(index);
            // Visibility 8 is View.GONE, so gone children get no position and do not advance the
            // offset.
            if (childAt.getVisibility() != 8) {
                WeakHashMap weakHashMap = T_2.a;
                // In right-to-left direction children are placed from the right edge. With width
                // 400 and children 100 and 120 wide, the first spans 300 to 400 and the second 180
                // to 300.
                if (getLayoutDirection() == 1) {
                    int childRight = width - offset;
                    childAt.layout(childRight - childAt.getMeasuredWidth(), 0, childRight, height);
                } else {
                    childAt.layout(offset, 0, childAt.getMeasuredWidth() + offset, height);
                }
                offset += childAt.getMeasuredWidth();
            }
            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        l_2 menu = getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int visibleItemCount = menu.l().size();
        int childCount = getChildCount();
        this.itemWidths.clear();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
        // Shifting is on when the label mode is 0, or when it is -1 and there are more than three
        // items. Any other mode turns it off.
        int shifting = getLabelVisibilityMode() == -1 ? visibleItemCount > 3 ? 1 : 0 : getLabelVisibilityMode() == 0 ? 1 : 0;
        if (shifting == 0 || !this.itemHorizontalTranslationEnabled) {
            // Slots are equal and capped at activeItemMaxWidth, with a count of zero treated as 1
            // to avoid dividing by zero. Leftover pixels go one per visible child, from the first,
            // while any remain. For example, width 1000 with three items and a cap above 333 gives
            // widths 334, 333 and 333.
            int itemWidth = Math.min(width / (visibleItemCount != 0 ? visibleItemCount : 1), this.activeItemMaxWidth);
            int extra = width - (visibleItemCount * itemWidth);
            int index = 0;
            while (index < childCount) {
                View childAt = getChildAt(index);
                int childWidth;
                if (childAt.getVisibility() != 8) {
                    childWidth = itemWidth;
                    if (extra > 0) {
                        childWidth = itemWidth + 1;
                        extra--;
                    }
                } else {
                    childWidth = 0;
                }
                this.itemWidths.add(Integer.valueOf(childWidth));
                index++;
            }
        } else {
            // Shifting mode: the selected item gets a wider slot than the others.
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != 8) {
                // The selected child is measured at most activeItemMaxWidth wide
                // (Integer.MIN_VALUE is MeasureSpec.AT_MOST) to learn its natural width. That
                // width may raise activeWidth above activeItemMinWidth.
                activeChild.measure(MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, Integer.MIN_VALUE), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            int inactiveCount = visibleItemCount - (activeChild.getVisibility() != 8 ? 1 : 0);
            // The selected slot is its natural width, capped by activeItemMaxWidth and by what
            // remains after reserving itemPadding for each inactive item. For example, take width
            // 1000, four items, natural width 150, minimum 120, cap 200, padding 50 and
            // itemMaxWidth 300. The active slot is 150, the remaining 850 gives 283 per inactive
            // item, and the one leftover pixel goes to the first visible child.
            int activeItemWidth = Math.min(width - (this.itemPadding * inactiveCount), Math.min(activeWidth, this.activeItemMaxWidth));
            int remaining = width - activeItemWidth;
            int inactiveItemWidth = Math.min(remaining / (inactiveCount == 0 ? 1 : inactiveCount), this.itemMaxWidth);
            int extra = remaining - (inactiveCount * inactiveItemWidth);
            int index = 0;
            while (index < childCount) {
                View childAt = getChildAt(index);
                int childWidth;
                if (childAt.getVisibility() != 8) {
                    childWidth = inactiveItemWidth;
                    if (index == getSelectedItemPosition()) {
                        childWidth = activeItemWidth;
                    }
                    if (extra > 0) {
                        childWidth++;
                        extra--;
                    }
                } else {
                    childWidth = 0;
                }
                this.itemWidths.add(Integer.valueOf(childWidth));
                index++;
            }
        }
        int totalWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                // 1073741824 is MeasureSpec.EXACTLY, so each child is forced to its computed
                // width, and the layout params width is then set to match.
                childAt.measure(MeasureSpec.makeMeasureSpec(((Integer) this.itemWidths.get(index)).intValue(), 1073741824), heightSpec);
                childAt.getLayoutParams().width = childAt.getMeasuredWidth();
                totalWidth += childAt.getMeasuredWidth();
            }
        }
        // The reported width is the children's total, which can be less than the available width
        // when the caps apply. The height is the spec size, whatever the spec mode.
        setMeasuredDimension(totalWidth, height);
    }

    /**
     * The flag is read only by onMeasure, so a change takes effect at the next measure pass.
     */
    public void setItemHorizontalTranslationEnabled(boolean z) {
        this.itemHorizontalTranslationEnabled = z;
    }
}
