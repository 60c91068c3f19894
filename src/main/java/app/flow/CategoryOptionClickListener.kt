/*
 * Handles a tap on a category option: when showSelectedType is nonzero it hides the category
 * picker row, shows the selected-category panel with categoryName and loads categoryImage with a
 * placeholder image.
 */
package app.flow

import android.view.View
import app.ui.binding.FormScreenBinding as SellPostBinding
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class CategoryOptionClickListener(
    private val showSelectedType: Int,
    private val binding: SellPostBinding,
    private val categoryName: String,
    private val categoryImage: String,
    private val fragment: CreateSellPostFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A zero showSelectedType skips every view change, so the tap only closes the dialog.
        if (showSelectedType != 0) {
            binding.llSelectCategoryType.visibility = View.GONE
            binding.parentSelectedCategoryType.visibility = View.VISIBLE
            binding.notesLabel.text = categoryName
            ImageLoader.loadImage(binding.ivSelectedCategory, categoryImage, R.drawable.placeholder_img, context = fragment.requireContext())
        }
        // Runs in every case, so the fragment's categoryDialog must already exist.
        fragment.categoryDialog.dismiss()
    }
}
