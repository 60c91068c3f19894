/*
 * Customises a Material navigation bar item by returning fixed resource ids for its default margin
 * dimension and its item layout, and adds no other behaviour.
 */
package app.navigation.ui;

import com.google.android.material.navigation.NavigationBarItemView;

import android.content.Context;

public final class BottomNavigationCustomItemView extends NavigationBarItemView {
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
