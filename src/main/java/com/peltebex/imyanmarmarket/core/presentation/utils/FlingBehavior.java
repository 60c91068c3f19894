/*
 * AppBarLayout behavior that remembers which way the content last scrolled and uses that to adjust
 * fling velocities. p stores the direction of each scroll delta in scrollingDown, and n reads that
 * flag when a fling arrives. The flag reflects the most recent scroll only if p ran before n;
 * until p first runs it stays false.
 */
package com.peltebex.imyanmarmarket.core.presentation.utils;

import app.parcel.BaseViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * True when the last dy seen by p was positive; zero and negative deltas both count as not
     * scrolling down.
     */
    public boolean scrollingDown;

    public FlingBehavior() {}

    @Override
    public final void n(View child, View target, float velocityY) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        // Example: with scrollingDown false, a velocity of 1000 becomes -600; with it true, -500
        // becomes 300. A velocity of zero passes both tests untouched.
        if ((velocityY > 0.0F && !scrollingDown) || (velocityY < 0.0F && scrollingDown)) {
            // reverse and damp a velocity that runs against the scrolling direction
            velocityY *= -0.6F;
        }
        if (target instanceof RecyclerView) {
            ViewGroup recyclerView = (RecyclerView) target;
            if (velocityY < 0.0F) {
                BaseViewHolder holder = RecyclerView.J(recyclerView.getChildAt(0));
                if (holder != null) {
                    holder.getPosition();
                }
            }
        }
    }

    /**
     * Records the scrolling direction
     */
    @Override
    public final void p(View child, int dy) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        scrollingDown = dy > 0;
    }

    /**
     * Passes the context and attributes straight to the parent behavior, so the behavior can also
     * be set up with attributes.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
