package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Stand-in of dotsindicator's DotsIndicator (the served 5.1.0's POM imports a Compose BOM that only
 * Google's repository holds, so Maven can't resolve it here): one round dot per page of the attached
 * pager, the current page's dot dark, the others light; the dots follow the pager adapter's data as
 * it changes (an adapter data observer, as the library's attacher registers).
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun attachTo(pager: ViewPager2) {
        refresh(pager)
        pager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = refresh(pager)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh(pager)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh(pager)
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun refresh(pager: ViewPager2) {
        val count = pager.adapter?.itemCount ?: 0
        removeAllViews()
        repeat(count) {
            addView(View(context).apply {
                val size = (8 * resources.displayMetrics.density).toInt()
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
