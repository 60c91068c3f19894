/*
 * Rebuilds the search-history chip group from a list of history items. It clears the group, then
 * creates one chip per item in list order and attaches a click listener built from code 10, the
 * item and the fragment. Each chip is single-line, checkable and ellipsized. A null item still
 * gets a chip, with no text.
 */
package app.search

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.ui.MenuActionClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchHistoryChipsUpdater(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(value: List<SearchHistoryVO?>) {
        val historyList = value
        val commentFragment = fragment

        val cgSearchS: ChipGroup = commentFragment.binding.cgSearchHistory
        // Clearing first stops chips from earlier calls from piling up, and an empty list leaves
        // the group empty.
        cgSearchS.removeAllViews()

        val historyChipsList = arrayListOf<com.google.android.material.chip.Chip>()

        for (localSearchHistory in historyList) {
            val context: Context = commentFragment.requireContext()
            val resources: Resources = commentFragment.resources
            val chipText = localSearchHistory?.desc
            val truncateAt = TextUtils.TruncateAt.END
            val chip = Chip(context, null)
            chip.gravity = Gravity.CENTER
            chip.chipStrokeWidth = 0.0f
            chip.setTextAppearance(2132017449)
            chip.text = chipText
            // Chips can be checked but start unchecked and show no check icon once checked.
            chip.isChecked = false
            chip.isCheckable = true
            chip.checkedIcon = null
            chip.ellipsize = truncateAt
            chip.maxLines = 1
            chip.isClickable = true
            chip.setEnsureMinTouchTargetSize(false)
            chip.setTextColor(ContextCompat.getColor(context, 2131034925))
            chip.setChipBackgroundColorResource(2131034916)
            chip.setChipStrokeColorResource(android.R.color.transparent)
            // maxWidth is in pixels, so together with one line and END ellipsizing, long queries
            // are cut off with an ellipsis instead of wrapping.
            chip.maxWidth = 270
            // The same dimension is used for left and right padding, and another for top and
            // bottom.
            chip.setPadding(
                resources.getDimensionPixelSize(2131100524),
                resources.getDimensionPixelSize(2131100553),
                resources.getDimensionPixelSize(2131100524),
                resources.getDimensionPixelSize(2131100553)
            )
            cgSearchS.addView(chip)
            historyChipsList.add(chip)
            chip.setOnClickListener(MenuActionClickListener(10, localSearchHistory, commentFragment))
        }
    }
}
