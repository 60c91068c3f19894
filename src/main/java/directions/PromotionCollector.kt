/*
 * Renders a promotion UI state into HomeFragment's binding. It first sets a localized section
 * title. It then shows the post list together with its title and see-more text, or hides all three
 * when the list is null or empty.
 */
package directions

import android.view.View
import databinding.HomeBinding as FragmentHomeBinding
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment
import state.PromotionUiState

class PromotionCollector(val fragment: HomeFragment) {
    suspend fun collect(event: PromotionUiState?) {
        // Only the language code "my" selects the Myanmar name; every other code uses the English
        // one.
        val isMyanmar = (fragment.languagePreferences.getLanguage() == "my")
        val binding: FragmentHomeBinding = fragment.binding!!


        // Falls back to the sample_post string when the state carries no data or no name.
        binding.tvPromotionPosts.text =
            if (isMyanmar) event!!.data?.nameMn ?: fragment.getString(R.string.sample_post)
            else event!!.data?.nameEn ?: fragment.getString(R.string.sample_post)

        if (!event!!.data?.data.isNullOrEmpty()) {
            fragment.promotionPostListAdapter
                .submitList(
                    event!!.data?.data
                )
            binding.tvPromotionPosts.setVisibility(View.VISIBLE)
            binding.tvSeeMoreHome2.setVisibility(View.VISIBLE)
            binding.rvPromotionPosts.setVisibility(View.VISIBLE)
        } else {
            binding.tvPromotionPosts.setVisibility(View.GONE)
            binding.tvSeeMoreHome2.setVisibility(View.GONE)
            binding.rvPromotionPosts.setVisibility(View.GONE)
        }
    }
}
