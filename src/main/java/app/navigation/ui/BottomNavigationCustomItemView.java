package app.navigation.ui;

import R2.d_2;

import android.content.Context;

/**
 * Item view that only supplies its own layout and default margin resources to the base class.
 */
public final class BottomNavigationCustomItemView extends d_2 {
    @Override
    public int getItemDefaultMarginResId() {
        return 2131100053;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131492906;
    }

    public BottomNavigationCustomItemView(Context context) {
        super(context);
    }
}
